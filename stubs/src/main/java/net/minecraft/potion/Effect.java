// Stand-in for the game's Effect: a kind of status effect (its type and colour only show in the game).
package net.minecraft.potion;

public class Effect {
    public Effect(EffectType type, int color) {
    }

    /** Whether the effect does its work on this tick of its duration. */
    public boolean func_76397_a(int duration, int amplifier) {
        return false;
    }
}
