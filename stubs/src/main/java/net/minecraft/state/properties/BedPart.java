// Stand-in for the game's BedPart: which half of a bed a block is.
package net.minecraft.state.properties;

public enum BedPart {
    HEAD,
    FOOT
}
