// Stand-in for the game's PlayerInventory: numbered slots of item stacks.
package net.minecraft.entity.player;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    public PlayerInventory() {
        Arrays.fill(slots, ItemStack.field_190927_a);
    }

    /**
     * Main slots only; the game adds armour and offhand.
     */
    public int func_70302_i_() {
        return slots.length;
    }

    public ItemStack func_70301_a(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        slots[slot] = stack;
    }
}
