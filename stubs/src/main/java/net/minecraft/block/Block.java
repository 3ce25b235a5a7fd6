// Stand-in for the game's Block: a kind of block, known by identity, with its material.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;

public class Block {
    private final String name;
    private final Material material;
    private final BlockState defaultState;

    public Block(String name, Material material) {
        this.name = name;
        this.material = material;
        this.defaultState = new BlockState(this);
    }

    public BlockState func_176223_P() {
        return defaultState;
    }

    public Material getMaterial() {
        return material;
    }

    /** The block entity that placing this block makes, or null. */
    public TileEntity newTileEntity() {
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
