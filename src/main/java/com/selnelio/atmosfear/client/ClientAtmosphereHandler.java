/*
 * Builds a client-side fear atmosphere from the stress and paranoia values held by
 * ClientFearState. Once per client tick, onClientTick advances a shared tick counter and then runs
 * the fog-wave, ambient-sound, paranoia-illusion and fog-particle steps. The fog color and density
 * handlers, and the HUD overlay handler, read the values those steps leave behind. fogWaveTicks
 * and fogWaveStrength are written by tickFogWave and read by getFogWaveDensity. silhouetteTicks
 * and silhouetteX are written by tickParanoiaIllusions and read by onOverlay. clientTicks drives
 * every scrolling or pulsing overlay pattern, so those patterns move only while ticks are running.
 */
package com.selnelio.atmosfear.client;

import com.selnelio.atmosfear.config.AtmosFearConfig;
import com.selnelio.atmosfear.registry.ModSounds;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Every field and method is static, so one set of timers serves whatever world is loaded. Nothing
 * in this class resets them when the world changes.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientAtmosphereHandler {
    /**
     * Only the tick-side steps use this generator. The overlay drawing derives its patterns from
     * clientTicks, so the same tick always gives the same frame layout.
     */
    private static final Random RANDOM = new Random();
    /**
     * This is the maximum panel width; drawMeters shrinks it toward 136 on narrow screens.
     */
    private static final int HUD_PANEL_WIDTH = 178;
    private static final int HUD_PANEL_HEIGHT = 54;

    /**
     * The cooldowns are counted in client ticks and decremented by tickSounds. The first wind
     * sound plays 40 ticks after ambient sounds become active.
     */
    private static int windCooldown = 40;
    private static int rareSoundCooldown = 120;
    private static int insideSoundCooldown = 100;
    /**
     * Remaining length of the current fog wave; zero means no wave is running and a new one may be
     * rolled.
     */
    private static int fogWaveTicks;
    /**
     * Remaining ticks the silhouette stays visible; it is drawn only while this is positive.
     */
    private static int silhouetteTicks;
    /**
     * This counter only grows. Because the patterns use Math.floorMod with positive divisors,
     * their positions stay non-negative even after the int wraps around.
     */
    private static int clientTicks;
    /**
     * Peak extra fog density of the current wave, set between 0.075 and 0.145 when the wave
     * starts.
     */
    private static float fogWaveStrength;
    /**
     * Used as an angle in radians for cos and sin. It accumulates without bound, which is harmless
     * because only its trigonometric values matter.
     */
    private static float guideAngle;
    /**
     * Fraction of the screen width where the silhouette is centered, from 0.15 to 0.85.
     */
    private static float silhouetteX;

    private ClientAtmosphereHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in both the START and END phases; filtering on END makes every
        // counter advance once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.func_71410_x();
        ClientWorld world = minecraft.field_71441_e;
        ClientPlayerEntity player = minecraft.field_71439_g;
        // Without a world or player nothing advances, including clientTicks, so the overlay
        // animations hold still on menus.
        if (world == null || player == null) {
            return;
        }

        clientTicks++;
        // ClientFearState advances first, so the steps below read its stress and paranoia in the
        // same tick.
        ClientFearState.clientTick();
        tickFogWave();
        tickSounds(world, player);
        tickParanoiaIllusions(world, player);
        tickLocalFogParticles(world, player);
    }

    @SubscribeEvent
    public static void onFogColors(EntityViewRenderEvent.FogColors event) {
        if (!AtmosFearConfig.ENABLE_FOG.get()) {
            return;
        }
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft.field_71441_e == null || minecraft.field_71439_g == null) {
            return;
        }

        // The biome at the player's position picks the BiomeMood whose fog channels tint the
        // color.
        Biome biome = minecraft.field_71441_e.func_226691_t_(minecraft.field_71439_g.func_233580_cy_());
        BiomeMood mood = BiomeMood.from(biome);
        // Stress and paranoia are divided by 100, so a value of 100 becomes 1.0.
        float stressFactor = ClientFearState.getStress() / 100.0F;
        float paranoiaFactor = ClientFearState.getParanoia() / 100.0F;
        // Night adds a flat 0.32 to each channel's weight below.
        float nightFactor = isNight(minecraft.field_71441_e) ? 0.32F : 0.0F;
        // Each channel passes a weight built from stress, paranoia and night, the event's current
        // channel value, and the mood channel scaled down. For example, stress 50 with no paranoia
        // in daytime gives a red weight of 0.41 before bounding to 0..1. Blue also takes paranoia,
        // and green does not.
        event.setRed(MathHelper.func_219799_g(MathHelper.func_76131_a(stressFactor * 0.82F + paranoiaFactor * 0.38F + nightFactor, 0.0F, 1.0F), event.getRed(), mood.fogRed * 0.58F));
        event.setGreen(MathHelper.func_219799_g(MathHelper.func_76131_a(stressFactor * 0.70F + nightFactor, 0.0F, 1.0F), event.getGreen(), mood.fogGreen * 0.56F));
        event.setBlue(MathHelper.func_219799_g(MathHelper.func_76131_a(stressFactor * 0.62F + paranoiaFactor * 0.42F + nightFactor, 0.0F, 1.0F), event.getBlue(), mood.fogBlue * 0.6F));
    }

    @SubscribeEvent
    public static void onFogDensity(EntityViewRenderEvent.FogDensity event) {
        if (!AtmosFearConfig.ENABLE_FOG.get()) {
            return;
        }
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft.field_71441_e == null) {
            return;
        }

        float stressFactor = ClientFearState.getStress() / 100.0F;
        float paranoiaFactor = ClientFearState.getParanoia() / 100.0F;
        // For example, stress 50 and paranoia 20 give 0.045 + 0.065 + 0.014 = 0.124; at night this
        // becomes 0.214.
        float density = 0.045F + stressFactor * 0.13F + paranoiaFactor * 0.07F;
        if (isNight(minecraft.field_71441_e)) {
            density += 0.09F;
        }
        // A running fog wave adds at most fogWaveStrength, and nothing while the wave's shape is
        // below zero.
        density += getFogWaveDensity();
        if (ClientFearState.isCutsceneRunning()) {
            density += 0.15F;
        }
        // The config multiplier scales the whole sum, including the night, wave and cutscene
        // additions.
        density *= AtmosFearConfig.FOG_DENSITY_MULTIPLIER.get().floatValue();
        event.setDensity(MathHelper.func_76131_a(density, 0.035F, 0.56F));
        // Forge uses a density set on this event only when the event is canceled.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onOverlay(RenderGameOverlayEvent.Post event) {
        // The ALL element type fires once after the whole HUD, so the layers are drawn once per
        // frame. Nothing is drawn while a cutscene runs.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL || ClientFearState.isCutsceneRunning()) {
            return;
        }

        float stress = ClientFearState.getStress() / 100.0F;
        float paranoia = ClientFearState.getParanoia() / 100.0F;
        Minecraft minecraft = Minecraft.func_71410_x();
        int width = minecraft.func_228018_at_().func_198107_o();
        int height = minecraft.func_228018_at_().func_198087_p();

        // The custom fog overlay needs both its own flag and the general fog flag.
        if (AtmosFearConfig.ENABLE_CUSTOM_FOG_OVERLAY.get() && AtmosFearConfig.ENABLE_FOG.get()) {
            drawCustomFogOverlay(event, minecraft, width, height, stress, paranoia);
        }

        if (stress > 0.05F || paranoia > 0.05F) {
            // For example, stress 0.5 and paranoia 0.5 give 18 + 27 + 36 = 81. Shifting into the
            // top byte with zero color channels produces a plain darkening tint over the whole
            // screen.
            int alpha = (int) MathHelper.func_76131_a(18.0F + stress * 54.0F + paranoia * 72.0F, 0.0F, 138.0F);
            AbstractGui.func_238467_a_(event.getMatrixStack(), 0, 0, width, height, alpha << 24);
        }

        // The silhouette needs both an active timer and paranoia above 0.45. A timer still running
        // after paranoia drops therefore hides the silhouette without ending it.
        if (silhouetteTicks > 0 && paranoia > 0.45F) {
            // For example, at width 400 with silhouetteX 0.5, sx is 200. The body spans 194 to
            // 208, from a quarter of the height down to 18 pixels above the bottom. A wider bar at
            // half alpha is drawn 35 to 60 pixels below the body's top.
            int sx = (int) (silhouetteX * width);
            int silhouetteAlpha = (int) (90.0F * paranoia);
            AbstractGui.func_238467_a_(event.getMatrixStack(), sx - 6, height / 4, sx + 8, height - 18, silhouetteAlpha << 24);
            AbstractGui.func_238467_a_(event.getMatrixStack(), sx - 15, height / 4 + 35, sx + 17, height / 4 + 60, (silhouetteAlpha / 2) << 24);
        }

        if (ClientFearState.hasReachedManor() && paranoia > 0.18F) {
            drawManorPressureOverlay(event, minecraft, width, height, paranoia);
        }

        if (AtmosFearConfig.ENABLE_HUD_METERS.get()) {
            drawMeters(event, minecraft, stress, paranoia);
        }
    }

    private static void tickFogWave() {
        // While a wave runs it only counts down; no new wave is rolled until it ends.
        if (fogWaveTicks > 0) {
            fogWaveTicks--;
            return;
        }
        float stress = ClientFearState.getStress();
        // The roll needs stress above 10 and succeeds with chance 1 in max(45, 260 - 2 * stress).
        // Stress 50 gives 1 in 160, and stress 100 gives 1 in 60.
        if (stress > 10.0F && RANDOM.nextInt(Math.max(45, (int) (260.0F - stress * 2.0F))) == 0) {
            // A wave lasts 150 to 259 ticks.
            fogWaveTicks = 150 + RANDOM.nextInt(110);
            fogWaveStrength = 0.075F + RANDOM.nextFloat() * 0.07F;
        }
    }

    private static float getFogWaveDensity() {
        if (fogWaveTicks <= 0) {
            return 0.0F;
        }
        // As fogWaveTicks counts down from at most 259, the argument falls from about 1.3π to near
        // 0. Math.max then drops negative results, so the wave contributes only over part of its
        // run.
        float wave = MathHelper.func_76126_a(fogWaveTicks / 200.0F * (float) Math.PI);
        return Math.max(0.0F, wave) * fogWaveStrength;
    }

    private static void drawCustomFogOverlay(RenderGameOverlayEvent.Post event, Minecraft minecraft, int width, int height, float stress, float paranoia) {
        if (minecraft.field_71441_e == null || minecraft.field_71439_g == null) {
            return;
        }
        BiomeMood mood = BiomeMood.from(minecraft.field_71441_e.func_226691_t_(minecraft.field_71439_g.func_233580_cy_()));
        float night = isNight(minecraft.field_71441_e) ? 1.0F : 0.0F;
        float overlayMultiplier = AtmosFearConfig.FOG_OVERLAY_MULTIPLIER.get().floatValue();
        // For example, stress 0.5 in daytime with no paranoia and multiplier 1 gives 28 + 47 = 75.
        // This base alpha also scales the bands and fog banks drawn below.
        int baseAlpha = (int) MathHelper.func_76131_a((28.0F + stress * 94.0F + paranoia * 58.0F + night * 46.0F) * overlayMultiplier, 24.0F, 212.0F);
        // The first layer is a full-screen tint in the biome mood's fog color.
        int color = argb(baseAlpha, mood.fogRed, mood.fogGreen, mood.fogBlue);
        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, 0, width, height, color);

        int bandHeight = Math.max(18, height / 7);
        for (int i = 0; i < 7; i++) {
            // Band i moves i + 1 pixels per tick. The wrap covers height plus two band heights, so
            // bands enter above the top and leave below the bottom. For example, at height 240 the
            // band height is 34, the modulus is 308, and band 0 at tick 10 sits at y = -24.
            int drift = Math.floorMod(clientTicks * (i + 1) + i * 43, height + bandHeight * 2);
            int y = drift - bandHeight;
            // Later bands take a larger share of the base alpha, from 0.20 for band 0 to 0.35 for
            // band 6.
            int alpha = (int) MathHelper.func_76131_a(baseAlpha * (0.20F + i * 0.025F), 12.0F, 54.0F);
            // The channels are scaled by 1.08, so the bands are slightly brighter than the base
            // tint.
            AbstractGui.func_238467_a_(event.getMatrixStack(), 0, y, width, y + bandHeight, argb(alpha, mood.fogRed * 1.08F, mood.fogGreen * 1.08F, mood.fogBlue * 1.08F));
        }

        drawLowFogBanks(event, width, height, mood, baseAlpha);
        drawDepthGrain(event, width, height, stress, paranoia);

        if (paranoia > 0.30F) {
            drawGuidanceTrace(event, width, height, paranoia);
        }

        // The vignette is drawn last, so it darkens the edges over the bands, banks, grain and
        // trace.
        drawAtmosphericVignette(event, width, height, stress, paranoia);
    }

    private static void drawLowFogBanks(RenderGameOverlayEvent.Post event, int width, int height, BiomeMood mood, int baseAlpha) {
        // The banks start at two thirds of the screen height. Each later bank sits half its own
        // height lower. For example, at height 240, bank 0 is 20 tall at y 160, and bank 5 is 14
        // tall at y 195.
        int horizon = height * 2 / 3;
        for (int i = 0; i < 6; i++) {
            int bankHeight = Math.max(10, height / (12 + i));
            // The wrap width is the screen width plus 160, minus 80, so the banks slide in and out
            // past both edges. Bank i moves i + 2 pixels per tick.
            int drift = Math.floorMod(clientTicks * (i + 2) + i * 71, width + 160) - 80;
            int y = horizon + i * bankHeight / 2;
            int alpha = (int) MathHelper.func_76131_a(baseAlpha * (0.22F + i * 0.035F), 18.0F, 72.0F);
            int color = argb(alpha, mood.fogRed * 1.16F, mood.fogGreen * 1.14F, mood.fogBlue * 1.12F);
            // Each bank is drawn as two overlapping rectangles. The second is shifted right by a
            // third of the width and down by half the bank height, so the bank edge looks uneven.
            AbstractGui.func_238467_a_(event.getMatrixStack(), drift, y, drift + width / 2 + 80, y + bankHeight, color);
            AbstractGui.func_238467_a_(event.getMatrixStack(), drift + width / 3, y + bankHeight / 2, drift + width, y + bankHeight + bankHeight / 2, color);
        }
    }

    private static void drawDepthGrain(RenderGameOverlayEvent.Post event, int width, int height, float stress, float paranoia) {
        // Paranoia counts fully and stress at three quarters. For example, stress 0.5 and paranoia
        // 0.2 give 0.575, which yields about 29 marks.
        float intensity = MathHelper.func_76131_a(stress * 0.75F + paranoia, 0.0F, 1.0F);
        int marks = (int) MathHelper.func_76131_a(10.0F + intensity * 34.0F, 10.0F, 44.0F);
        int alpha = (int) MathHelper.func_76131_a(18.0F + intensity * 48.0F, 18.0F, 66.0F);
        for (int i = 0; i < marks; i++) {
            // The seed changes every second tick, so the grain jumps to new positions every other
            // tick rather than every tick.
            int seed = i * 7919 + clientTicks / 2;
            // Math.max(1, ...) keeps the divisor positive; Math.floorMod throws on a zero divisor.
            int x = Math.floorMod(seed * 37, Math.max(1, width));
            int y = Math.floorMod(seed * 53, Math.max(1, height));
            int length = 1 + Math.floorMod(seed, 5);
            AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, x + length, y + 1, (alpha << 24) | 0xC9D4C8);
        }
    }

    private static void drawGuidanceTrace(RenderGameOverlayEvent.Post event, int width, int height, float paranoia) {
        int centerX = width / 2;
        // The trace starts at least 34 pixels above the bottom, or an eighth of the height on tall
        // screens, and its seven marks climb 9 pixels apart.
        int baseY = height - Math.max(34, height / 8);
        int alpha = (int) MathHelper.func_76131_a(paranoia * 92.0F, 28.0F, 92.0F);
        for (int i = 0; i < 7; i++) {
            int offset = i * 9;
            // Each mark sways sideways with a phase 11 ticks behind the one below it, so the
            // column ripples rather than moving as a block.
            int wobble = (int) (MathHelper.func_76126_a((clientTicks + i * 11) * 0.06F) * 9.0F);
            // The marks narrow from 9 to 3 pixels going up. Integer halving makes odd widths one
            // pixel narrower, so 9 draws as 8.
            int markWidth = Math.max(2, 9 - i);
            // The alpha drops by 9 per mark, but stays at least 12.
            AbstractGui.func_238467_a_(event.getMatrixStack(), centerX + wobble - markWidth / 2, baseY - offset, centerX + wobble + markWidth / 2, baseY - offset + 2, (Math.max(12, alpha - i * 9) << 24) | 0xBFD1BA);
        }
    }

    private static void drawManorPressureOverlay(RenderGameOverlayEvent.Post event, Minecraft minecraft, int width, int height, float paranoia) {
        int alpha = (int) MathHelper.func_76131_a(18.0F + paranoia * 48.0F, 18.0F, 72.0F);
        for (int i = 0; i < 4; i++) {
            // There are four 38-pixel streaks, 21 pixels apart starting at a third of the height.
            // Streak i moves i + 3 pixels per tick and wraps 40 pixels beyond each edge.
            int x = Math.floorMod(clientTicks * (i + 3) + i * 113, width + 80) - 40;
            int y = height / 3 + i * 21;
            AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, x + 38, y + 1, (alpha << 24) | 0xD8D0BA);
        }

        String text = "THE HOUSE IS LISTENING";
        int textWidth = minecraft.field_71466_p.func_78256_a(text);
        // The text is right-aligned 10 pixels from the edge using the width measured above, and
        // sits on a translucent box.
        int x = width - textWidth - 10;
        int y = height - 20;
        AbstractGui.func_238467_a_(event.getMatrixStack(), x - 6, y - 5, width - 4, y + 12, 0x6F000000);
        minecraft.field_71466_p.func_238405_a_(event.getMatrixStack(), text, x, y, 0xFFBEB7A5);
    }

    private static void drawMeters(RenderGameOverlayEvent.Post event, Minecraft minecraft, float stress, float paranoia) {
        int screenWidth = minecraft.func_228018_at_().func_198107_o();
        // For example, a 160-pixel screen gives min(178, max(136, 144)) = 144. Below 152 pixels
        // the panel stays 136 wide even if it passes the screen edge.
        int panelWidth = Math.min(HUD_PANEL_WIDTH, Math.max(136, screenWidth - 16));
        int x = 8;
        int y = 8;
        // This value goes into the top byte below, so it becomes the outer frame's alpha. It
        // scales with the larger of the two values at 22 times, pulsing with clientTicks.
        int pulse = (int) (Math.max(stress, paranoia) * 22.0F * (0.5F + MathHelper.func_76126_a(clientTicks * 0.08F) * 0.5F));

        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, x + panelWidth, y + HUD_PANEL_HEIGHT, 0x9A050707);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x + 1, y + 1, x + panelWidth - 1, y + HUD_PANEL_HEIGHT - 1, 0xB10B1010);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x + 2, y + 2, x + panelWidth - 2, y + 16, 0xB4151B1C);
        drawFrame(event, x, y, panelWidth, HUD_PANEL_HEIGHT, 0xAA61746A, 0x5530403A);
        if (pulse > 0) {
            // Passing 0 as the dim color makes drawFrame use the bright color on all four sides.
            drawFrame(event, x - 1, y - 1, panelWidth + 2, HUD_PANEL_HEIGHT + 2, (pulse << 24) | 0x7D9A88, 0);
        }

        minecraft.field_71466_p.func_238405_a_(event.getMatrixStack(), "ATMOSFEAR", x + 8, y + 5, 0xFFD8D6C8);
        String state = getStateLabel(stress, paranoia);
        int stateWidth = minecraft.field_71466_p.func_78256_a(state);
        minecraft.field_71466_p.func_238405_a_(event.getMatrixStack(), state, x + panelWidth - stateWidth - 8, y + 5, getStateColor(stress, paranoia));

        // The two meters are 16 pixels apart; each label sits 10 pixels above its bar.
        drawMeter(event, minecraft, x + 8, y + 23, panelWidth - 16, "STRESS", stress, 0xFF8BAE8C, 0xFFD5B46B);
        drawMeter(event, minecraft, x + 8, y + 39, panelWidth - 16, "PARANOIA", paranoia, 0xFF7995C9, 0xFFC87D9C);
        drawNoiseMarks(event, x, y, panelWidth, HUD_PANEL_HEIGHT, Math.max(stress, paranoia));
    }

    private static void drawMeter(RenderGameOverlayEvent.Post event, Minecraft minecraft, int x, int y, int width, String label, float value, int calmColor, int highColor) {
        int height = 6;
        // For example, width 146 and value 0.5 fill 73 pixels.
        int filled = (int) MathHelper.func_76131_a(value * width, 0.0F, width);
        // The fill color moves from the calm color toward the high color as the value rises.
        int fillColor = lerpArgb(calmColor, highColor, value);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x - 1, y - 1, x + width + 1, y + height + 1, 0xCC000000);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, x + width, y + height, 0xFF171C1C);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, x + filled, y + height, fillColor);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, x + filled, y + 1, 0x66FFFFFF);
        // The dividers sit at quarter points using integer division. Width 146 puts them at 36, 73
        // and 109.
        for (int i = 1; i < 4; i++) {
            int tickX = x + width * i / 4;
            AbstractGui.func_238467_a_(event.getMatrixStack(), tickX, y, tickX + 1, y + height, 0x66000000);
        }
        minecraft.field_71466_p.func_238405_a_(event.getMatrixStack(), label, x, y - 10, 0xFFB7BDB6);
        // The value is rounded, so 0.456 shows as 46%.
        String valueText = Math.round(value * 100.0F) + "%";
        minecraft.field_71466_p.func_238405_a_(event.getMatrixStack(), valueText, x + width - minecraft.field_71466_p.func_78256_a(valueText), y - 10, 0xFFE4E1D1);
    }

    private static void drawAtmosphericVignette(RenderGameOverlayEvent.Post event, int width, int height, float stress, float paranoia) {
        // The top band is a ninth of the height and the bottom band a seventh. The side strips are
        // a tenth of the width at a third of this alpha, with a minimum of 12.
        int edgeAlpha = (int) MathHelper.func_76131_a(36.0F + stress * 78.0F + paranoia * 92.0F, 32.0F, 168.0F);
        int softAlpha = Math.max(12, edgeAlpha / 3);
        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, 0, width, height / 9, edgeAlpha << 24);
        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, height - height / 7, width, height, edgeAlpha << 24);
        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, 0, width / 10, height, softAlpha << 24);
        AbstractGui.func_238467_a_(event.getMatrixStack(), width - width / 10, 0, width, height, softAlpha << 24);
        int scanAlpha = (int) MathHelper.func_76131_a(paranoia * 45.0F, 0.0F, 38.0F);
        if (scanAlpha > 0) {
            // Scanlines are 7 pixels apart. The start offset clientTicks mod 7 moves them down one
            // pixel per tick. Paranoia 0.5 gives a scan alpha of 22; paranoia 0 skips the loop.
            for (int y = Math.floorMod(clientTicks, 7); y < height; y += 7) {
                AbstractGui.func_238467_a_(event.getMatrixStack(), 0, y, width, y + 1, scanAlpha << 24);
            }
        }
    }

    /**
     * Each edge is one pixel thick. The top and left use bright, and the bottom and right use dim.
     * A dim of 0 is treated as "use bright", so a fully transparent dim edge cannot be requested.
     */
    private static void drawFrame(RenderGameOverlayEvent.Post event, int x, int y, int width, int height, int bright, int dim) {
        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, x + width, y + 1, bright);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y + height - 1, x + width, y + height, dim == 0 ? bright : dim);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, x + 1, y + height, bright);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x + width - 1, y, x + width, y + height, dim == 0 ? bright : dim);
    }

    private static void drawNoiseMarks(RenderGameOverlayEvent.Post event, int x, int y, int width, int height, float intensity) {
        // Between 2 and 10 marks are drawn. They are inset 5 pixels sideways and 4 vertically
        // inside the panel, and move every 9 ticks as the seed changes.
        int marks = (int) MathHelper.func_76131_a(2.0F + intensity * 8.0F, 2.0F, 10.0F);
        int alpha = (int) MathHelper.func_76131_a(24.0F + intensity * 62.0F, 20.0F, 86.0F);
        for (int i = 0; i < marks; i++) {
            int seed = i * 37 + clientTicks / 9;
            int markX = x + 5 + Math.floorMod(seed * 17, Math.max(1, width - 10));
            int markY = y + 4 + Math.floorMod(seed * 11, Math.max(1, height - 8));
            int markHeight = 1 + Math.floorMod(seed, 4);
            AbstractGui.func_238467_a_(event.getMatrixStack(), markX, markY, markX + 1, markY + markHeight, (alpha << 24) | 0xDAD6C8);
        }
    }

    private static String getStateLabel(float stress, float paranoia) {
        // The label follows the larger value. For example, stress 0.3 and paranoia 0.6 give
        // UNSTEADY.
        float value = Math.max(stress, paranoia);
        if (value >= 0.82F) {
            return "FRACTURED";
        }
        if (value >= 0.56F) {
            return "UNSTEADY";
        }
        if (value >= 0.25F) {
            return "WATCHED";
        }
        return "QUIET";
    }

    private static int getStateColor(float stress, float paranoia) {
        // These thresholds match getStateLabel; change both together so each label keeps its
        // color.
        float value = Math.max(stress, paranoia);
        if (value >= 0.82F) {
            return 0xFFFFB0A2;
        }
        if (value >= 0.56F) {
            return 0xFFE3C178;
        }
        if (value >= 0.25F) {
            return 0xFFB8C6A0;
        }
        return 0xFF8FA99B;
    }

    private static int lerpArgb(int from, int to, float delta) {
        float clamped = MathHelper.func_76131_a(delta, 0.0F, 1.0F);
        // The arithmetic shift copies the sign bit into the high bits for colors with alpha above
        // 127. Masking with 0xFF removes those copies before each channel is blended.
        int a = (int) MathHelper.func_219799_g(clamped, (from >> 24) & 0xFF, (to >> 24) & 0xFF);
        int r = (int) MathHelper.func_219799_g(clamped, (from >> 16) & 0xFF, (to >> 16) & 0xFF);
        int g = (int) MathHelper.func_219799_g(clamped, (from >> 8) & 0xFF, (to >> 8) & 0xFF);
        int b = (int) MathHelper.func_219799_g(clamped, from & 0xFF, to & 0xFF);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Color channels are floats where 1.0 maps to 255. The alpha must already be within 0 to 255,
     * because larger values lose their high bits in the shift.
     */
    private static int argb(int alpha, float red, float green, float blue) {
        int r = (int) MathHelper.func_76131_a(red * 255.0F, 0.0F, 255.0F);
        int g = (int) MathHelper.func_76131_a(green * 255.0F, 0.0F, 255.0F);
        int b = (int) MathHelper.func_76131_a(blue * 255.0F, 0.0F, 255.0F);
        return (alpha << 24) | (r << 16) | (g << 8) | b;
    }

    private static void tickSounds(ClientWorld world, ClientPlayerEntity player) {
        if (!AtmosFearConfig.ENABLE_AMBIENT_SOUNDS.get()) {
            return;
        }

        BiomeMood mood = BiomeMood.from(world.func_226691_t_(player.func_233580_cy_()));

        // The wind cooldown counts down on every tick while sounds are enabled.
        if (--windCooldown <= 0) {
            // For example, stress 50 gives 0.8, which lowers the mood's wind pitch by a fifth.
            float stressPitch = 1.0F - (ClientFearState.getStress() / 250.0F);
            localSound(world, player, ModSounds.AMBIENT_WIND.get(), 0.55F, mood.windPitch * stressPitch, 0.0D, 0.0D);
            windCooldown = 180 + RANDOM.nextInt(220);
        }

        boolean inside = isInsideBuiltSpace(world, player.func_233580_cy_());
        // Because of the short-circuit, this cooldown only counts down while the player is inside.
        // It pauses outdoors instead of running out.
        if (inside && --insideSoundCooldown <= 0) {
            localSound(world, player, ModSounds.AMBIENT_INSIDE.get(), 0.52F, 0.70F + RANDOM.nextFloat() * 0.25F, 0.0D, 0.0D);
            insideSoundCooldown = 180 + RANDOM.nextInt(260);
        }

        if (--rareSoundCooldown <= 0) {
            float paranoia = ClientFearState.getParanoia();
            int roll = RANDOM.nextInt(100);
            // Rolls below 34 play steps. Rolls from 34 to 66 play a whisper only when paranoia is
            // above 18; otherwise they fall through to a creak. With paranoia at 18 or below,
            // creaks take 66 of 100 rolls.
            if (roll < 34) {
                localSound(world, player, ModSounds.AMBIENT_STEPS.get(), 0.58F, 0.50F + RANDOM.nextFloat() * 0.35F, randomSideOffset(), randomSideOffset());
            } else if (roll < 67 && paranoia > 18.0F) {
                localSound(world, player, ModSounds.AMBIENT_WHISPER.get(), 0.50F, 0.85F + RANDOM.nextFloat() * 0.50F, randomSideOffset() * 0.45D, randomSideOffset() * 0.45D);
            } else {
                localSound(world, player, ModSounds.AMBIENT_CREAK.get(), 0.46F, 0.55F + RANDOM.nextFloat() * 0.45F, randomSideOffset(), randomSideOffset());
            }
            // The next rare sound waits 260 to 779 ticks, minus the paranoia value up to 160. For
            // example, paranoia 100 gives 160 to 679.
            rareSoundCooldown = 260 + RANDOM.nextInt(520) - (int) Math.min(160.0F, paranoia);
        }
    }

    private static void localSound(ClientWorld world, ClientPlayerEntity player, SoundEvent sound, float volume, float pitch, double offsetX, double offsetZ) {
        // The sound plays at the player's position, shifted by the two offsets and raised 1.0 on
        // the vertical coordinate. It uses the AMBIENT category, so the game's ambient volume
        // setting applies.
        world.func_184134_a(
                player.func_226277_ct_() + offsetX,
                player.func_226278_cu_() + 1.0D,
                player.func_226281_cx_() + offsetZ,
                sound,
                SoundCategory.AMBIENT,
                volume,
                pitch,
                false
        );
    }

    private static double randomSideOffset() {
        // Returns a value from -9 inclusive to 9 exclusive; the whisper scales it to about ±4.
        return (RANDOM.nextDouble() - 0.5D) * 18.0D;
    }

    private static void tickParanoiaIllusions(ClientWorld world, ClientPlayerEntity player) {
        float paranoia = ClientFearState.getParanoia();
        // Below paranoia 18, or with paranoia disabled, this returns early. The silhouette timer
        // then stops counting down as well.
        if (paranoia < 18.0F || !AtmosFearConfig.ENABLE_PARANOIA.get()) {
            return;
        }

        // For example, paranoia 50 turns the angle by 0.003 radians per tick, so the spawn
        // direction circles slowly around the player.
        guideAngle += 0.0025F + paranoia / 100000.0F;
        // The spawn chance is 1 in max(12, 64 - paranoia / 2). Paranoia 50 gives 1 in 39, and
        // paranoia 100 gives 1 in 14.
        if (RANDOM.nextInt(Math.max(12, 64 - (int) (paranoia / 2.0F))) == 0) {
            // The jitter of ±0.4 radians keeps spawns clustered around the rotating direction, at
            // 28 to 52 blocks away and 1.2 to 3.6 above the player.
            double angle = guideAngle + (RANDOM.nextDouble() - 0.5D) * 0.8D;
            double distance = 28.0D + RANDOM.nextDouble() * 24.0D;
            double x = player.func_226277_ct_() + Math.cos(angle) * distance;
            double z = player.func_226281_cx_() + Math.sin(angle) * distance;
            double y = player.func_226278_cu_() + 1.2D + RANDOM.nextDouble() * 2.4D;
            world.func_195594_a(ParticleTypes.field_239811_B_, x, y, z, 0.0D, 0.01D, 0.0D);
            if (RANDOM.nextBoolean()) {
                world.func_195594_a(ParticleTypes.field_197601_L, x, y - 0.4D, z, 0.0D, 0.02D, 0.0D);
            }
        }

        if (silhouetteTicks > 0) {
            silhouetteTicks--;
        } else if (paranoia > 45.0F && RANDOM.nextInt(220) == 0) {
            silhouetteTicks = 45 + RANDOM.nextInt(35);
            silhouetteX = 0.15F + RANDOM.nextFloat() * 0.70F;
        }
    }

    private static void tickLocalFogParticles(ClientWorld world, ClientPlayerEntity player) {
        if (!AtmosFearConfig.ENABLE_FOG.get()) {
            return;
        }

        float stress = ClientFearState.getStress() / 100.0F;
        float paranoia = ClientFearState.getParanoia() / 100.0F;
        float night = isNight(world) ? 0.35F : 0.0F;
        // For example, stress 0.5 and paranoia 0.2 in daytime with no wave give 0.10 + 0.275 +
        // 0.07 = 0.445. That allows 1 + 1 = 2 attempts.
        float intensity = MathHelper.func_76131_a(0.10F + stress * 0.55F + paranoia * 0.35F + night + getFogWaveDensity() * 2.4F, 0.0F, 1.0F);
        int attempts = 1 + (int) (intensity * 3.0F);
        for (int i = 0; i < attempts; i++) {
            // Each attempt spawns only when the roll falls at or below the intensity, so the
            // expected count grows with both the attempts and the chance.
            if (RANDOM.nextFloat() > intensity) {
                continue;
            }
            double angle = RANDOM.nextDouble() * Math.PI * 2.0D;
            // Particles appear in a ring 4 to 15 blocks from the player, 0.15 to 1.85 above the
            // player, with a faint random drift.
            double distance = 4.0D + RANDOM.nextDouble() * 11.0D;
            double x = player.func_226277_ct_() + Math.cos(angle) * distance;
            double y = player.func_226278_cu_() + 0.15D + RANDOM.nextDouble() * 1.7D;
            double z = player.func_226281_cx_() + Math.sin(angle) * distance;
            double driftX = (RANDOM.nextDouble() - 0.5D) * 0.012D;
            double driftZ = (RANDOM.nextDouble() - 0.5D) * 0.012D;
            world.func_195594_a(RANDOM.nextBoolean() ? ParticleTypes.field_197613_f : ParticleTypes.field_197601_L, x, y, z, driftX, 0.004D, driftZ);
        }
    }

    private static boolean isInsideBuiltSpace(ClientWorld world, BlockPos center) {
        // If func_175710_j is true for the center position, the player does not count as inside.
        if (world.func_175710_j(center)) {
            return false;
        }
        int builtBlocks = 0;
        // One mutable position is reused for all 75 samples: five offsets on each horizontal axis
        // and three vertical ones, all two blocks apart.
        BlockPos.Mutable mutable = new BlockPos.Mutable();
        for (int x = -4; x <= 4; x += 2) {
            for (int y = -1; y <= 4; y += 2) {
                for (int z = -4; z <= 4; z += 2) {
                    mutable.func_181079_c(center.func_177958_n() + x, center.func_177956_o() + y, center.func_177952_p() + z);
                    BlockState state = world.func_180495_p(mutable);
                    if (state.func_177230_c() == Blocks.field_196672_s
                            || state.func_177230_c() == Blocks.field_196664_o
                            || state.func_177230_c() == Blocks.field_150347_e
                            || state.func_177230_c() == Blocks.field_196700_dk
                            || state.func_177230_c() == Blocks.field_235411_nu_) {
                        builtBlocks++;
                    }
                }
            }
        }
        // At least 7 of the 75 samples must match the listed block types.
        return builtBlocks >= 7;
    }

    private static boolean isNight(ClientWorld world) {
        // The value is reduced modulo 24000 and checked against an inclusive window. A negative
        // value leaves a negative remainder, which falls outside the window.
        long time = world.func_72820_D() % 24000L;
        return time >= 12542L && time <= 23458L;
    }
}
