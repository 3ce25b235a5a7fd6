// Stand-in for the game's ClientWorld: the client's copy of a server world (the same blocks and
// day time), where sounds play locally and particles are counted by type.
package net.minecraft.client.world;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.particles.BasicParticleType;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraft.world.gen.Heightmap;

public class ClientWorld extends World {
    private final World server;
    private final Map<String, Integer> particles = new TreeMap<>();

    public ClientWorld(World server) {
        super(server);
        this.server = server;
    }

    @Override
    public long func_72820_D() {
        return server.func_72820_D();
    }

    @Override
    public int func_201676_a(Heightmap.Type type, int x, int z) {
        return server.func_201676_a(type, x, z);
    }

    public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean distanceDelay) {
        logSound("client sound", sound, category, x, y, z, volume, pitch);
    }

    public void func_195594_a(BasicParticleType particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.merge(particle.toString(), 1, Integer::sum);
    }

    /** The particles spawned since the last call, by type. */
    public Map<String, Integer> takeParticleCounts() {
        Map<String, Integer> counts = new TreeMap<>(particles);
        particles.clear();
        return counts;
    }
}
