/*
 * Maps a biome's category to fixed fog colour channels and a wind pitch. Because the constructor
 * is private, from is the only way to build one.
 */
package com.selnelio.atmosfear.client;

import net.minecraft.world.biome.Biome;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class BiomeMood {
    public final float fogRed;
    public final float fogGreen;
    public final float fogBlue;
    public final float windPitch;

    private BiomeMood(float fogRed, float fogGreen, float fogBlue, float windPitch) {
        this.fogRed = fogRed;
        this.fogGreen = fogGreen;
        this.fogBlue = fogBlue;
        this.windPitch = windPitch;
    }

    /**
     * Related categories share one mood. Any category not listed falls to the default, so a
     * desert, for example, gets fog 0.58/0.61/0.62 and pitch 0.86.
     */
    public static BiomeMood from(Biome biome) {
        Biome.Category category = biome.func_201856_r();
        switch (category) {
            case FOREST:
            case TAIGA:
            case JUNGLE:
                return new BiomeMood(0.52f, 0.63f, 0.54f, 0.78f);
            case PLAINS:
            case SAVANNA:
                return new BiomeMood(0.67f, 0.68f, 0.64f, 0.92f);
            case SWAMP:
                return new BiomeMood(0.28f, 0.42f, 0.30f, 0.66f);
            case EXTREME_HILLS:
            case ICY:
                return new BiomeMood(0.47f, 0.60f, 0.76f, 1.05f);
            default:
                return new BiomeMood(0.58f, 0.61f, 0.62f, 0.86f);
        }
    }
}
