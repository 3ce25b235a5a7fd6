// Stand-in for the game's Effects: the game's own effects that the mod applies.
package net.minecraft.potion;

public final class Effects {
    /** Blinding. */
    public static final Effect field_76440_q = new Effect(EffectType.HARMFUL, 0x1F1F23);
    /** Slowing. */
    public static final Effect field_76421_d = new Effect(EffectType.HARMFUL, 0x5A6C81);

    private Effects() {
    }
}
