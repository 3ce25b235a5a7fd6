// Stand-in for the game's Effect: a status effect kind, with its type and colour.
package net.minecraft.potion;

public class Effect {
    private final EffectType type;
    private final int color;

    public Effect(EffectType type, int color) {
        this.type = type;
        this.color = color;
    }

    /** Whether the effect does its work on this tick of its duration. */
    public boolean func_76397_a(int duration, int amplifier) {
        return false;
    }

    public EffectType getType() {
        return type;
    }

    public int getColor() {
        return color;
    }
}
