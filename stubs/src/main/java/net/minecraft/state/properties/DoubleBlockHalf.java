// Stand-in for the game's DoubleBlockHalf: which half of a two-block-high block (a door) this is.
package net.minecraft.state.properties;

public enum DoubleBlockHalf {
    UPPER,
    LOWER
}
