// Stand-in for the game's ServerPlayerEntity: the server's player, in a ServerWorld, with its
// server, its connection and the game's own bed rule.
package net.minecraft.entity.player;

import net.minecraft.block.BedBlock;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
    public final ServerPlayNetHandler field_71135_a = new ServerPlayNetHandler(this);
    private final MinecraftServer server;

    public ServerPlayerEntity(MinecraftServer server, ServerWorld world) {
        super(world);
        this.server = server;
    }

    public ServerWorld func_71121_q() {
        return (ServerWorld) field_70170_p;
    }

    public MinecraftServer func_184102_h() {
        return server;
    }

    /** Sleeps only in a bed at that position, and only at night. */
    public boolean func_213819_a(BlockPos pos) {
        ServerWorld world = func_71121_q();
        long time = world.func_72820_D() % 24000L;
        if (!(world.func_180495_p(pos).func_177230_c() instanceof BedBlock) || time < 12542L || time > 23458L) {
            return false;
        }
        func_213342_e(pos);
        return true;
    }
}
