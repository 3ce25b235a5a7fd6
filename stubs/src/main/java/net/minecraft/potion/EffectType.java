// Stand-in for the game's EffectType: whether an effect helps or harms.
package net.minecraft.potion;

public enum EffectType {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
