/*
 * Holds the client's copy of stress, paranoia, manor status and cutscene timing in static fields
 * that render handlers read each frame. sync, startCutscene and stopCutscene write them.
 * clientTick counts the cutscene down, and getCutsceneProgress turns the remaining ticks into a 0
 * to 1 fraction.
 */
package com.selnelio.atmosfear.client;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ClientFearState {
    private static float stress;
    private static float paranoia;
    private static boolean cutsceneRunning;
    private static boolean manorReached;
    private static int cutsceneTicksLeft;
    private static int cutsceneTotalTicks;
    private static BlockPos manorPos = BlockPos.field_177992_a;

    private ClientFearState() {
    }

    public static void sync(float syncedStress, float syncedParanoia, boolean syncedCutsceneRunning, boolean syncedManorReached) {
        stress = MathHelper.func_76131_a(syncedStress, 0.0f, 100.0f);
        paranoia = MathHelper.func_76131_a(syncedParanoia, 0.0f, 100.0f);
        // sync can switch the cutscene on but never off, so a sync reporting false during a
        // cutscene leaves it running; only stopCutscene clears it.
        cutsceneRunning = syncedCutsceneRunning || cutsceneRunning;
        manorReached = syncedManorReached;
    }

    public static void startCutscene(BlockPos syncedManorPos, int durationTicks) {
        manorPos = syncedManorPos;
        cutsceneRunning = true;
        // A duration of zero or less becomes one tick.
        cutsceneTotalTicks = Math.max(1, durationTicks);
        cutsceneTicksLeft = cutsceneTotalTicks;
    }

    public static void stopCutscene(BlockPos syncedManorPos) {
        manorPos = syncedManorPos;
        cutsceneRunning = false;
        cutsceneTicksLeft = 0;
        cutsceneTotalTicks = 0;
        manorReached = true;
    }

    public static void clientTick() {
        if (cutsceneRunning && cutsceneTicksLeft > 0) {
            cutsceneTicksLeft--;
        }
    }

    public static float getStress() {
        return stress;
    }

    public static float getParanoia() {
        return paranoia;
    }

    public static boolean isCutsceneRunning() {
        return cutsceneRunning;
    }

    public static boolean hasReachedManor() {
        return manorReached;
    }

    public static BlockPos getManorPos() {
        return manorPos;
    }

    public static float getCutsceneProgress() {
        if (!cutsceneRunning || cutsceneTotalTicks <= 0) {
            return 0.0f;
        }
        // Progress rises as ticks run out; with 200 total and 50 left it is 1 - 50/200 = 0.75.
        return 1.0f - ((float) cutsceneTicksLeft / cutsceneTotalTicks);
    }
}
