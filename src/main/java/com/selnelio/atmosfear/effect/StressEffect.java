/*
 * Harmful status effect with a fixed tint colour whose overridden check returns false for every
 * duration and amplifier.
 */
package com.selnelio.atmosfear.effect;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;

public final class StressEffect extends Effect {
    public StressEffect() {
        super(EffectType.HARMFUL, 0x69776B);
    }

    @Override
    public boolean func_76397_a(int duration, int amplifier) {
        return false;
    }
}
