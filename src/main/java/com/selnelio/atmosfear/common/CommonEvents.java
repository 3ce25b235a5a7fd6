/*
 * Runs the server-side fear loop for each player from Forge events. At the end of each server
 * player tick, a running cutscene is advanced and synced every 5 ticks. Otherwise, once every 20
 * ticks, the loop checks whether night has just begun, updates stress and paranoia from the
 * player's surroundings, advances the manor finale and syncs the meters to the client. All values
 * are read through PlayerFearData.get on each event rather than kept in fields. Login, respawn and
 * dimension change resend the data, clone copies it onto the new entity, and waking up cuts both
 * meters sharply.
 */
package com.selnelio.atmosfear.common;

import com.selnelio.atmosfear.config.AtmosFearConfig;
import com.selnelio.atmosfear.network.NetworkHandler;
import com.selnelio.atmosfear.registry.ModEffects;
import com.selnelio.atmosfear.registry.ModSounds;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class CommonEvents {
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        AtmosFearCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, and nothing runs when field_72995_K is set on the
        // player's world; the ServerPlayerEntity cast below follows this check.
        if (event.phase != TickEvent.Phase.END || event.player.field_70170_p.field_72995_K) {
            return;
        }

        ServerPlayerEntity player = (ServerPlayerEntity) event.player;
        PlayerFearData data = PlayerFearData.get(player);

        // While a cutscene runs, psychology, the finale and StructureGenerator.tick are all
        // skipped, and the client is synced every 5th tick instead of every 20th.
        if (data.isCutsceneRunning()) {
            CutsceneController.tick(player, data);
            if (player.field_70173_aa % 5 == 0) {
                NetworkHandler.syncTo(player, data);
            }
            return;
        }

        // This 20-tick step is why updateParanoia and tickManorFinale add 20 per call; changing
        // the interval changes the meaning of every counter they keep.
        if (player.field_70173_aa % 20 == 0) {
            // If night has just begun and auto-sleep succeeds, the rest of this second's update is
            // skipped, so no stress is added as the player is put to bed.
            if (tryAutoSleepAtNightStart(player, data)) {
                NetworkHandler.syncTo(player, data);
                return;
            }

            updatePsychology(player, data);
            tickManorFinale(player, data);
            NetworkHandler.syncTo(player, data);
        }

        // Runs on every tick without a cutscene, not just every 20th.
        StructureGenerator.tick(player, data);
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Only copies the data onto the new entity; the client is synced later by the respawn
        // handler.
        PlayerFearData.copy(event.getOriginal(), event.getPlayer());
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!event.getPlayer().field_70170_p.field_72995_K) {
            ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
            NetworkHandler.syncTo(player, PlayerFearData.get(player));
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!event.getPlayer().field_70170_p.field_72995_K) {
            ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
            NetworkHandler.syncTo(player, PlayerFearData.get(player));
        }
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!event.getPlayer().field_70170_p.field_72995_K) {
            ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
            NetworkHandler.syncTo(player, PlayerFearData.get(player));
        }
    }

    @SubscribeEvent
    public void onPlayerWakeUp(PlayerWakeUpEvent event) {
        if (event.getPlayer().field_70170_p.field_72995_K) {
            return;
        }

        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        ServerWorld world = player.func_71121_q();
        // Nothing is reset when the wake-up did not update the world and BedAutoSleep still
        // reports night, so leaving bed mid-night keeps both meters.
        if (!event.updateWorld() && BedAutoSleep.isNight(world)) {
            return;
        }

        PlayerFearData data = PlayerFearData.get(player);
        // Stress is quartered and capped at 18, and paranoia is scaled by 0.3 and capped at 10.
        // For example, stress 60 becomes 15, stress 100 becomes 18, and paranoia 50 becomes 10.
        data.setStress(Math.min(18.0F, data.getStress() * 0.25F));
        data.setParanoia(Math.min(10.0F, data.getParanoia() * 0.3F));
        data.setHighStressTicks(0);
        player.func_195063_d(ModEffects.STRESS.get());
        player.func_195063_d(ModEffects.PARANOIA.get());
        NetworkHandler.syncTo(player, data);
    }

    /**
     * Builds a per-second stress delta by summing the configured gains for each condition that
     * holds, then passes the rounded stress to updateParanoia. For example, lonely at night adds
     * STRESS_GAIN_LONELY plus STRESS_GAIN_NIGHT_FOG. Disabling stress also stops paranoia updates,
     * because updateParanoia is only reached from here.
     */
    private void updatePsychology(ServerPlayerEntity player, PlayerFearData data) {
        if (!AtmosFearConfig.ENABLE_STRESS.get()) {
            return;
        }

        ServerWorld world = player.func_71121_q();
        BlockPos pos = player.func_233580_cy_();
        boolean lonely = isLonely(player);
        boolean night = isNight(world);
        boolean nearAnomaly = StructureGenerator.isNearAnomaly(world, pos, 20);
        boolean insideStructure = StructureGenerator.isInsideBuiltSpace(world, pos);

        float delta = 0.0F;
        if (lonely) delta += AtmosFearConfig.STRESS_GAIN_LONELY.get().floatValue();
        // Above 45 stress the night term applies even by day, so high stress keeps feeding itself.
        if (night || data.getStress() > 45.0F) delta += AtmosFearConfig.STRESS_GAIN_NIGHT_FOG.get().floatValue();
        if (nearAnomaly) delta += AtmosFearConfig.STRESS_GAIN_ANOMALY.get().floatValue();
        if (insideStructure) delta += 0.10F;

        // Stress decays only when no gain applies and it is not night. At night the else branch
        // always runs, so stress never decays then.
        if (delta <= 0.0F && !night) {
            data.addStress(-AtmosFearConfig.STRESS_DECAY_SAFE.get().floatValue());
        } else {
            data.addStress(delta);
        }

        int stress = Math.round(data.getStress());
        if (stress >= AtmosFearConfig.STRESS_EFFECT_THRESHOLD.get()) {
            // Rounding happens before the checks, so 74.5 counts as 75 and gets amplifier 1. The
            // 80-tick effect is renewed every 20 ticks while the threshold holds.
            int amplifier = stress >= 75 ? 1 : 0;
            player.func_195064_c(new EffectInstance(ModEffects.STRESS.get(), 80, amplifier, false, false, false));
        }

        updateParanoia(player, data, stress);
    }

    /**
     * Accumulates time at high stress and converts it into paranoia once it reaches
     * HIGH_STRESS_TICKS_FOR_PARANOIA. Disabling paranoia clears the counter, so a later enable
     * starts from zero.
     */
    private void updateParanoia(ServerPlayerEntity player, PlayerFearData data, int stress) {
        if (!AtmosFearConfig.ENABLE_PARANOIA.get()) {
            data.setHighStressTicks(0);
            return;
        }

        if (stress >= AtmosFearConfig.PARANOIA_START_THRESHOLD.get()) {
            data.setHighStressTicks(data.getHighStressTicks() + 20);
            if (data.getHighStressTicks() >= AtmosFearConfig.HIGH_STRESS_TICKS_FOR_PARANOIA.get()) {
                data.addParanoia(AtmosFearConfig.PARANOIA_GAIN_HIGH_STRESS.get().floatValue());
            }
        } else {
            // The counter falls by 40 per call, twice as fast as it rises: 100 goes to 60, then
            // 20, then 0. Paranoia itself decays only below 35 stress, so between 35 and the start
            // threshold it holds steady.
            data.setHighStressTicks(Math.max(0, data.getHighStressTicks() - 40));
            if (stress < 35) {
                data.addParanoia(-AtmosFearConfig.PARANOIA_DECAY_LOW_STRESS.get().floatValue());
            }
        }

        int paranoia = Math.round(data.getParanoia());
        // Paranoia is rounded the same way as stress, so 14.6 counts as 15.
        if (paranoia >= 15) {
            int amplifier = paranoia >= 70 ? 1 : 0;
            player.func_195064_c(new EffectInstance(ModEffects.PARANOIA.get(), 100, amplifier, false, false, false));
        }

        // Once CutsceneController.finish sets the manor-reached flag, this check can no longer
        // start the cutscene. If start returns early because of its world check, the cutscene is
        // retried every 20 ticks.
        if (AtmosFearConfig.ENABLE_CUTSCENE.get()
                && !data.hasReachedManor()
                && data.getParanoia() >= AtmosFearConfig.PARANOIA_CUTSCENE_THRESHOLD.get()) {
            CutsceneController.start(player, data);
        }
    }

    /**
     * Inside the manor's built space, the finale counter grows by 20 per call with steady stress
     * gain, plus paranoia gain past 700. Within range but outside the built space, it drains by 40
     * per call. The counter therefore stays a multiple of 20, so the milestones 20, 560, 1160,
     * 1840 and 2360 are hit exactly.
     */
    private void tickManorFinale(ServerPlayerEntity player, PlayerFearData data) {
        if (!data.hasReachedManor() || data.isManorFinaleDone()) {
            return;
        }

        // Only runs while the player is within 38 blocks of the manor interior.
        BlockPos manor = data.getManorPos();
        // The squared distance to the block centre on x and z is compared with 1444, which is 38
        // squared. A stored position equal to BlockPos.field_177992_a skips the finale.
        if (manor.equals(BlockPos.field_177992_a) || player.func_70092_e(manor.func_177958_n() + 0.5D, manor.func_177956_o(), manor.func_177952_p() + 0.5D) > 38.0D * 38.0D) {
            return;
        }

        ServerWorld world = player.func_71121_q();
        boolean inside = StructureGenerator.isInsideBuiltSpace(world, player.func_233580_cy_());
        if (!inside) {
            // After draining to 0, re-entering the built space reaches 20 again and repeats the
            // first line.
            data.setManorFinaleTicks(Math.max(0, data.getManorFinaleTicks() - 40));
            return;
        }

        int ticks = data.getManorFinaleTicks() + 20;
        data.setManorFinaleTicks(ticks);
        data.addStress(0.18F);
        if (ticks > 700) {
            data.addParanoia(0.12F);
        }

        if (ticks == 20 || ticks == 560 || ticks == 1160 || ticks == 1840) {
            player.func_146105_b(new StringTextComponent(finaleLine(ticks)), true);
        }

        // A sound plays every 220 ticks: 440 and 880 give the whisper, while 220 and 660 give the
        // inside sound. Past 1200 the pitch drops from 0.78 to 0.62.
        if (ticks % 220 == 0) {
            world.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                    ticks % 440 == 0 ? ModSounds.AMBIENT_WHISPER.get() : ModSounds.AMBIENT_INSIDE.get(),
                    SoundCategory.AMBIENT, 0.52F, ticks > 1200 ? 0.62F : 0.78F);
        }

        // 2360 is reached after 118 calls inside the built space. The done flag makes the early
        // return at the top stop any further runs, and the meters reset to 22 and 8.
        if (ticks >= 2360) {
            data.setManorFinaleDone(true);
            data.setManorFinaleTicks(2360);
            data.setStress(22.0F);
            data.setParanoia(8.0F);
            player.func_195063_d(ModEffects.STRESS.get());
            player.func_195063_d(ModEffects.PARANOIA.get());
            player.func_146105_b(new StringTextComponent("The house has finished listening."), true);
            world.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                    ModSounds.AMBIENT_WIND.get(), SoundCategory.AMBIENT, 0.44F, 0.46F);
        }
    }

    /**
     * The checks run in descending order so each milestone maps to its own line; a count of 20
     * falls through to the last one.
     */
    private String finaleLine(int ticks) {
        if (ticks >= 1840) {
            return "The rooms stop rearranging.";
        }
        if (ticks >= 1160) {
            return "Every note is written in your handwriting.";
        }
        if (ticks >= 560) {
            return "The floor remembers your steps.";
        }
        return "The manor closes behind you.";
    }

    /**
     * Detects the start of night by comparing the current state with wasNight. The flag is updated
     * on every call even when auto-sleep is off, so enabling it mid-night waits until the next
     * dusk. Returns true only when BedAutoSleep.tryPlaceAndSleep does.
     */
    private boolean tryAutoSleepAtNightStart(ServerPlayerEntity player, PlayerFearData data) {
        boolean night = BedAutoSleep.isNight(player.func_71121_q());
        boolean nightStarted = night && !data.wasNight();
        data.setWasNight(night);

        if (nightStarted && AtmosFearConfig.ENABLE_AUTO_SLEEP.get()) {
            return BedAutoSleep.tryPlaceAndSleep(player);
        }
        return false;
    }

    /**
     * Returns true when no other player in the same world with func_175149_v false is within
     * LONELINESS_DISTANCE. Squared distances avoid a square root; for example, a limit of 48 gives
     * 2304. A player alone on the server counts as lonely.
     */
    private boolean isLonely(ServerPlayerEntity player) {
        double limit = AtmosFearConfig.LONELINESS_DISTANCE.get();
        double limitSq = limit * limit;
        for (ServerPlayerEntity other : player.func_184102_h().func_184103_al().func_181057_v()) {
            if (other == player || other.func_175149_v() || other.field_70170_p != player.field_70170_p) {
                continue;
            }
            if (other.func_70068_e(player) <= limitSq) {
                return false;
            }
        }
        return true;
    }

    private boolean isNight(ServerWorld world) {
        // Night is the inclusive window from 12542 to 23458 of the 24000-tick day; for example, a
        // time of 36600 maps to 12600, which is night.
        long time = world.func_72820_D() % 24000L;
        return time >= 12542L && time <= 23458L;
    }
}
