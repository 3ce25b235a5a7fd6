// Stand-in for the game's FluidState: the fluid in a block; the example world has none.
package net.minecraft.fluid;

public class FluidState {
    public static final FluidState EMPTY = new FluidState();

    public boolean func_206888_e() {
        return this == EMPTY;
    }
}
