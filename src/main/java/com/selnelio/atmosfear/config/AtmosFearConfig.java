/*
 * Declares the mod's Forge configuration: a static initializer builds one ForgeConfigSpec in four
 * sections (toggles, atmosphere, psychology, world) and keeps a typed handle for each option in a
 * public static field. Other code reads these handles, and their values come from the config file
 * Forge loads against SPEC. Numeric options carry a default plus a minimum and maximum, so a rate
 * or tick count outside its range is not accepted as written.
 */
package com.selnelio.atmosfear.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class AtmosFearConfig {
    /**
     * Assigned last in the static block, after every option has been defined, so the built spec
     * covers all of them.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLE_FOG;
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_FOG_OVERLAY;
    public static final ForgeConfigSpec.BooleanValue ENABLE_HUD_METERS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_AMBIENT_SOUNDS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_STRUCTURES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_STRESS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_PARANOIA;
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUTSCENE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_AUTO_SLEEP;

    public static final ForgeConfigSpec.DoubleValue FOG_DENSITY_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue FOG_OVERLAY_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue LONELINESS_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue STRESS_GAIN_LONELY;
    public static final ForgeConfigSpec.DoubleValue STRESS_GAIN_NIGHT_FOG;
    public static final ForgeConfigSpec.DoubleValue STRESS_GAIN_ANOMALY;
    public static final ForgeConfigSpec.DoubleValue STRESS_DECAY_SAFE;
    public static final ForgeConfigSpec.DoubleValue PARANOIA_GAIN_HIGH_STRESS;
    public static final ForgeConfigSpec.DoubleValue PARANOIA_DECAY_LOW_STRESS;

    public static final ForgeConfigSpec.IntValue STRESS_EFFECT_THRESHOLD;
    public static final ForgeConfigSpec.IntValue AUTO_SLEEP_THRESHOLD;
    public static final ForgeConfigSpec.IntValue PARANOIA_START_THRESHOLD;
    public static final ForgeConfigSpec.IntValue PARANOIA_CUTSCENE_THRESHOLD;
    public static final ForgeConfigSpec.IntValue HIGH_STRESS_TICKS_FOR_PARANOIA;
    public static final ForgeConfigSpec.IntValue STRUCTURE_CHECK_INTERVAL_TICKS;
    public static final ForgeConfigSpec.IntValue CUTSCENE_LENGTH_TICKS;

    static {
        // Each push opens a named section and its matching pop closes it, so an option's full key
        // is section plus name, such as toggles.enableFog; a missing pop would nest the next
        // section inside the previous one.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("toggles");
        ENABLE_FOG = builder.comment("Client-side dynamic biome fog and fog waves.").define("enableFog", true);
        ENABLE_CUSTOM_FOG_OVERLAY = builder.comment("Extra custom screen-space fog layers. This makes the fog visibly thicker than vanilla fog alone.").define("enableCustomFogOverlay", true);
        ENABLE_HUD_METERS = builder.comment("Show Stress and Paranoia meters on the HUD.").define("enableHudMeters", true);
        ENABLE_AMBIENT_SOUNDS = builder.comment("Rare biome and structure ambient sound events.").define("enableAmbientSounds", true);
        ENABLE_STRUCTURES = builder.comment("Runtime placement of atmospheric structures near progressing players.").define("enableRuntimeStructures", true);
        ENABLE_STRESS = builder.comment("Stress meter, stress potion effect, and stress-driven behavior.").define("enableStress", true);
        ENABLE_PARANOIA = builder.comment("Paranoia meter, distant lights, silhouettes, and guide-like illusions.").define("enableParanoia", true);
        ENABLE_CUTSCENE = builder.comment("Loss-of-control psychological cutscene that leads to the manor.").define("enableCutscene", true);
        ENABLE_AUTO_SLEEP = builder.comment("Place a bed from inventory and try to sleep once when night starts, regardless of meters.").define("enableAutoSleep", true);
        builder.pop();

        builder.push("atmosphere");
        // Arguments are key, default, minimum and maximum: fog defaults to 1.55 times normal
        // density and may range from a quarter to three times it.
        FOG_DENSITY_MULTIPLIER = builder.comment("Beta test fog strength. 1.0 is normal AtmosFear density; higher values make the world much thicker.").defineInRange("fogDensityMultiplier", 1.55D, 0.25D, 3.0D);
        FOG_OVERLAY_MULTIPLIER = builder.comment("Screen-space custom fog strength. Higher values make the custom fog layer heavier.").defineInRange("fogOverlayMultiplier", 1.35D, 0.25D, 3.0D);
        builder.pop();

        builder.push("psychology");
        // The default radius is 96, and the allowed range is 16 to 512.
        LONELINESS_DISTANCE = builder.comment("If no other non-spectator player is within this radius, the player is considered alone.").defineInRange("lonelinessDistance", 96.0D, 16.0D, 512.0D);
        // These rates have no comment of their own, but their keys mark them as per-second values,
        // and each accepts zero as its lower bound.
        STRESS_GAIN_LONELY = builder.defineInRange("stressGainLonelyPerSecond", 0.08D, 0.0D, 5.0D);
        STRESS_GAIN_NIGHT_FOG = builder.defineInRange("stressGainNightFogPerSecond", 0.12D, 0.0D, 5.0D);
        STRESS_GAIN_ANOMALY = builder.defineInRange("stressGainNearAnomalyPerSecond", 0.30D, 0.0D, 10.0D);
        STRESS_DECAY_SAFE = builder.defineInRange("stressDecaySafePerSecond", 0.16D, 0.0D, 10.0D);
        PARANOIA_GAIN_HIGH_STRESS = builder.defineInRange("paranoiaGainHighStressPerSecond", 0.10D, 0.0D, 5.0D);
        PARANOIA_DECAY_LOW_STRESS = builder.defineInRange("paranoiaDecayLowStressPerSecond", 0.06D, 0.0D, 5.0D);
        // Stress and paranoia thresholds are integers on a 0 to 100 scale.
        STRESS_EFFECT_THRESHOLD = builder.defineInRange("stressEffectThreshold", 35, 0, 100);
        AUTO_SLEEP_THRESHOLD = builder.comment("Legacy option ignored in Beta 0.5.0. Bed placement now triggers once when night starts, regardless of meters.").defineInRange("autoSleepThreshold", 55, 0, 100);
        PARANOIA_START_THRESHOLD = builder.defineInRange("paranoiaStartStressThreshold", 70, 0, 100);
        // The minimum is 1 rather than 0, so this threshold can never be set to zero.
        PARANOIA_CUTSCENE_THRESHOLD = builder.defineInRange("paranoiaCutsceneThreshold", 100, 1, 100);
        // At 20 ticks per second the default of 900 is 45 seconds, and the range runs from 1
        // second to 24000 ticks, one full in-game day.
        HIGH_STRESS_TICKS_FOR_PARANOIA = builder.comment("How long stress must remain high before paranoia starts growing.").defineInRange("highStressTicksForParanoia", 900, 20, 24000);
        builder.pop();

        builder.push("world");
        // The default of 600 ticks is 30 seconds between attempts for each player.
        STRUCTURE_CHECK_INTERVAL_TICKS = builder.comment("Per-player interval for runtime structure placement attempts.").defineInRange("structureCheckIntervalTicks", 600, 100, 24000);
        // The default of 360 ticks is 18 seconds, and the allowed range is 5 to 60 seconds.
        CUTSCENE_LENGTH_TICKS = builder.comment("Length of the manor approach cutscene.").defineInRange("cutsceneLengthTicks", 360, 100, 1200);
        builder.pop();

        SPEC = builder.build();
    }

    /**
     * Holds static fields only, so it is never instantiated.
     */
    private AtmosFearConfig() {
    }
}
