// Stand-in for the game's BedItem: the item that places a bed block.
package net.minecraft.item;

import net.minecraft.block.Block;

public class BedItem extends Item {
    private final Block block;

    public BedItem(Block block) {
        this.block = block;
    }

    public Block func_179223_d() {
        return block;
    }
}
