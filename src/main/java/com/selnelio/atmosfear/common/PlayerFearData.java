/*
 * Provides typed access to the "atmosfear" compound inside a player's persistent data: the fear
 * meters, tick counters, manor position and per-structure generation flags. get adds an empty
 * compound when it is absent and builds a new wrapper on every call, so all values live in that
 * compound and nothing is cached. Setters enforce ranges: stress and paranoia are clamped to
 * 0..100, and every tick counter to 0 or above. copy carries the compound over to a replacement
 * player entity.
 */
package com.selnelio.atmosfear.common;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;

public final class PlayerFearData {
    /**
     * Key of the sub-compound; changing it leaves previously saved values under the old key, where
     * this code no longer reads them.
     */
    private static final String ROOT = "atmosfear";
    private static final String STRESS = "Stress";
    private static final String PARANOIA = "Paranoia";
    private static final String HIGH_STRESS_TICKS = "HighStressTicks";
    private static final String AUTO_SLEEP_COOLDOWN = "AutoSleepCooldown";
    private static final String WAS_NIGHT = "WasNight";
    private static final String CUTSCENE_TICKS = "CutsceneTicks";
    private static final String MANOR_REACHED = "ManorReached";
    private static final String MANOR_X = "ManorX";
    private static final String MANOR_Y = "ManorY";
    private static final String MANOR_Z = "ManorZ";
    private static final String GENERATED_HOUSE = "GeneratedHouse";
    private static final String GENERATED_ANOMALY = "GeneratedAnomaly";
    private static final String GENERATED_VILLAGE = "GeneratedVillage";
    private static final String GENERATED_MANOR = "GeneratedManor";
    private static final String MANOR_FINALE_TICKS = "ManorFinaleTicks";
    private static final String MANOR_FINALE_DONE = "ManorFinaleDone";

    /**
     * The only state; each accessor reads or writes one key of this compound.
     */
    private final CompoundNBT tag;

    private PlayerFearData(CompoundNBT tag) {
        this.tag = tag;
    }

    /**
     * The root is created before wrapping so that later writes have a compound to land in.
     */
    public static PlayerFearData get(PlayerEntity player) {
        CompoundNBT persistent = player.getPersistentData();
        if (!persistent.func_74764_b(ROOT)) {
            persistent.func_218657_a(ROOT, new CompoundNBT());
        }
        return new PlayerFearData(persistent.func_74775_l(ROOT));
    }

    public static void copy(PlayerEntity original, PlayerEntity replacement) {
        CompoundNBT sourceRoot = original.getPersistentData().func_74775_l(ROOT);
        // An empty source root is not copied, so the replacement keeps whatever root it already
        // has.
        if (!sourceRoot.isEmpty()) {
            replacement.getPersistentData().func_218657_a(ROOT, sourceRoot.func_74737_b());
        }
    }

    public float getStress() {
        return tag.func_74760_g(STRESS);
    }

    public void setStress(float value) {
        tag.func_74776_a(STRESS, clampMeter(value));
    }

    /**
     * Reads, adds, then clamps through setStress. For example, adding 0.18 at 99.9 stores 100, and
     * subtracting 0.5 at 0.2 stores 0.
     */
    public void addStress(float value) {
        setStress(getStress() + value);
    }

    public float getParanoia() {
        return tag.func_74760_g(PARANOIA);
    }

    public void setParanoia(float value) {
        tag.func_74776_a(PARANOIA, clampMeter(value));
    }

    public void addParanoia(float value) {
        setParanoia(getParanoia() + value);
    }

    public int getHighStressTicks() {
        return tag.func_74762_e(HIGH_STRESS_TICKS);
    }

    /**
     * Negative values are stored as 0, so callers can subtract freely, as updateParanoia does with
     * 40.
     */
    public void setHighStressTicks(int ticks) {
        tag.func_74768_a(HIGH_STRESS_TICKS, Math.max(0, ticks));
    }

    public int getAutoSleepCooldown() {
        return tag.func_74762_e(AUTO_SLEEP_COOLDOWN);
    }

    public void setAutoSleepCooldown(int ticks) {
        tag.func_74768_a(AUTO_SLEEP_COOLDOWN, Math.max(0, ticks));
    }

    public boolean wasNight() {
        return tag.func_74767_n(WAS_NIGHT);
    }

    public void setWasNight(boolean value) {
        tag.func_74757_a(WAS_NIGHT, value);
    }

    public int getCutsceneTicks() {
        return tag.func_74762_e(CUTSCENE_TICKS);
    }

    public void setCutsceneTicks(int ticks) {
        tag.func_74768_a(CUTSCENE_TICKS, Math.max(0, ticks));
    }

    /**
     * CutsceneController sets the counter to 1 to begin the cutscene and to 0 to end it.
     */
    public boolean isCutsceneRunning() {
        return getCutsceneTicks() > 0;
    }

    public boolean hasReachedManor() {
        return tag.func_74767_n(MANOR_REACHED);
    }

    public void setManorReached(boolean value) {
        tag.func_74757_a(MANOR_REACHED, value);
    }

    /**
     * CommonEvents treats a result equal to BlockPos.field_177992_a as meaning no manor.
     */
    public BlockPos getManorPos() {
        return new BlockPos(tag.func_74762_e(MANOR_X), tag.func_74762_e(MANOR_Y), tag.func_74762_e(MANOR_Z));
    }

    public void setManorPos(BlockPos pos) {
        tag.func_74768_a(MANOR_X, pos.func_177958_n());
        tag.func_74768_a(MANOR_Y, pos.func_177956_o());
        tag.func_74768_a(MANOR_Z, pos.func_177952_p());
    }

    public boolean hasGeneratedHouse() {
        return tag.func_74767_n(GENERATED_HOUSE);
    }

    public void setGeneratedHouse(boolean value) {
        tag.func_74757_a(GENERATED_HOUSE, value);
    }

    public boolean hasGeneratedAnomaly() {
        return tag.func_74767_n(GENERATED_ANOMALY);
    }

    public void setGeneratedAnomaly(boolean value) {
        tag.func_74757_a(GENERATED_ANOMALY, value);
    }

    public boolean hasGeneratedVillage() {
        return tag.func_74767_n(GENERATED_VILLAGE);
    }

    public void setGeneratedVillage(boolean value) {
        tag.func_74757_a(GENERATED_VILLAGE, value);
    }

    public boolean hasGeneratedManor() {
        return tag.func_74767_n(GENERATED_MANOR);
    }

    public void setGeneratedManor(boolean value) {
        tag.func_74757_a(GENERATED_MANOR, value);
    }

    public int getManorFinaleTicks() {
        return tag.func_74762_e(MANOR_FINALE_TICKS);
    }

    /**
     * Clamping keeps this counter at 0 or above while the finale drains it by 40 outside the
     * manor.
     */
    public void setManorFinaleTicks(int ticks) {
        tag.func_74768_a(MANOR_FINALE_TICKS, Math.max(0, ticks));
    }

    public boolean isManorFinaleDone() {
        return tag.func_74767_n(MANOR_FINALE_DONE);
    }

    public void setManorFinaleDone(boolean value) {
        tag.func_74757_a(MANOR_FINALE_DONE, value);
    }

    /**
     * Both meters share the 0..100 range, which the thresholds of 75 and 70 in CommonEvents sit
     * inside.
     */
    private static float clampMeter(float value) {
        return MathHelper.func_76131_a(value, 0.0F, 100.0F);
    }
}
