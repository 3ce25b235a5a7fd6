// Stand-in for the game's PlayerAbilities: here only the creative-mode flag.
package net.minecraft.entity.player;

public class PlayerAbilities {
    public boolean field_75098_d;
}
