/*
 * Plays the paranoia cutscene for one player. start prepares the manor through StructureGenerator,
 * stores its interior and sets the cutscene counter to 1, which makes isCutsceneRunning true, so
 * CommonEvents calls tick every server tick in place of its normal updates. tick holds the player,
 * plays breathing and footsteps and advances the counter until CUTSCENE_LENGTH_TICKS. finish then
 * sends the player to the interior, marks the manor reached and notifies the client.
 */
package com.selnelio.atmosfear.common;

import com.selnelio.atmosfear.config.AtmosFearConfig;
import com.selnelio.atmosfear.network.NetworkHandler;
import com.selnelio.atmosfear.registry.ModSounds;

import java.util.Collections;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class CutsceneController {
    private CutsceneController() {
    }

    public static void start(ServerPlayerEntity player, PlayerFearData data) {
        // Proceeds only in the world whose key is World.field_234918_g_; elsewhere nothing is
        // stored.
        if (player.func_71121_q().func_234923_W_() != World.field_234918_g_) {
            return;
        }

        BlockPos manorInterior = StructureGenerator.prepareManor(player, data);
        data.setManorPos(manorInterior);
        // The counter starts at 1 because 0 means idle; 1 also makes breathing play on the first
        // tick, since 1 % 32 == 1.
        data.setCutsceneTicks(1);
        data.setManorFinaleTicks(0);
        data.setManorFinaleDone(false);
        NetworkHandler.sendCutscene(player, true, manorInterior, AtmosFearConfig.CUTSCENE_LENGTH_TICKS.get());
    }

    public static void tick(ServerPlayerEntity player, PlayerFearData data) {
        int ticks = data.getCutsceneTicks();
        int duration = AtmosFearConfig.CUTSCENE_LENGTH_TICKS.get();
        ServerWorld world = player.func_71121_q();

        // Hold the player in place, blinded and slowed, for the length of the cutscene.
        player.func_213293_j(0.0D, 0.0D, 0.0D);
        player.field_70133_I = true;
        player.field_70143_R = 0.0F;
        // These 45-tick durations are renewed every tick, so they outlast the scene by at most 45
        // ticks.
        player.func_195064_c(new EffectInstance(Effects.field_76440_q, 45, 0, false, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76421_d, 45, 6, false, false, false));

        if (ticks % 32 == 1) {
            world.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                    ModSounds.CUTSCENE_BREATH.get(), SoundCategory.AMBIENT, 0.70F, 0.72F);
        }

        if (ticks % 18 == 0) {
            // Footsteps play every 18 ticks, 6 blocks back on z with a random x shift in [-4, 4).
            double side = (player.func_70681_au().nextDouble() - 0.5D) * 8.0D;
            world.func_184148_a(null, player.func_226277_ct_() + side, player.func_226278_cu_(), player.func_226281_cx_() - 6.0D,
                    ModSounds.CUTSCENE_STEPS.get(), SoundCategory.AMBIENT, 0.55F, 0.62F);
        }

        // The counter runs from 1 to duration, so a duration of 200 finishes on the 200th call,
        // and a duration of 1 or less finishes on the first.
        if (ticks >= duration) {
            finish(player, data);
        } else {
            data.setCutsceneTicks(ticks + 1);
        }
    }

    private static void finish(ServerPlayerEntity player, PlayerFearData data) {
        BlockPos interior = data.getManorPos();
        // The target is the centre of the interior block on x and z, 0.05 above its y.
        player.field_71135_a.func_175089_a(interior.func_177958_n() + 0.5D, interior.func_177956_o() + 0.05D, interior.func_177952_p() + 0.5D, 180.0F, 0.0F, Collections.emptySet());
        data.setCutsceneTicks(0);
        data.setManorReached(true);
        // Stress is raised to at least 65 and paranoia set to 35. The manor-reached flag keeps
        // updateParanoia from starting the cutscene again at this level.
        data.setStress(Math.max(data.getStress(), 65.0F));
        data.setParanoia(35.0F);
        NetworkHandler.sendCutscene(player, false, interior, 0);
        NetworkHandler.syncTo(player, data);
    }
}
