// Stand-in for the game's TileEntity: the extra data of one placed block.
package net.minecraft.tileentity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class TileEntity {
    protected World world;
    protected BlockPos pos;

    public void setPlaced(World world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
    }

    /** Marks the block entity changed. */
    public void func_70296_d() {
    }
}
