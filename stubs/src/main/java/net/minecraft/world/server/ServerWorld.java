// Stand-in for the game's ServerWorld: the server's world, where blocks are set and sounds played.
package net.minecraft.world.server;

import java.util.function.Consumer;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.FluidState;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

public class ServerWorld extends World {
    public ServerWorld(RegistryKey<World> key, Block ground, int groundTop, Biome biome, Consumer<String> log) {
        super(key, ground, groundTop, biome, log);
    }

    /**
     * The flags argument is ignored in this stub, while the game uses it to choose neighbor
     * updates and client syncing.
     */
    public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state);
    }

    /** Every position within the build height is loaded. */
    public boolean func_175667_e(BlockPos pos) {
        return pos.func_177956_o() >= 0 && pos.func_177956_o() < 256;
    }

    public FluidState func_204610_c(BlockPos pos) {
        return FluidState.EMPTY;
    }

    public void func_184148_a(PlayerEntity except, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        logSound("sound", sound, category, x, y, z, volume, pitch);
    }
}
