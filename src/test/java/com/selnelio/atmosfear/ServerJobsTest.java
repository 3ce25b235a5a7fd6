/*
 * Ticks the server half through the example host and checks the meter checks, the auto-sleep and
 * bed placement, structure building, the cutscene and finale, and how the data persists. The meter
 * checks run once every 20 ticks, so tests set meters by command, tick in steps of 20 and compare
 * exact sums of the per-check increments. Extra players are added straight to the server's list to
 * test loneliness. Structure placement is read back from "sign at" log lines.
 */
package com.selnelio.atmosfear;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnelio.atmosfear.client.ClientFearState;
import com.selnelio.atmosfear.common.BedAutoSleep;
import com.selnelio.atmosfear.common.PlayerFearData;
import com.selnelio.atmosfear.registry.ModEffects;

import examplehost.ExampleHost;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.block.BedBlock;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import org.junit.jupiter.api.Test;

class ServerJobsTest extends HostTest {
    /**
     * Matches log lines of the form "sign at x y z: text", capturing the coordinates and the
     * joined sign text.
     */
    private static final Pattern SIGN = Pattern.compile("sign at (-?\\d+) (-?\\d+) (-?\\d+): (.*)");

    /**
     * Spawns another player at height 64 and puts it in the server player list, so the meter
     * checks can see it.
     */
    private ServerPlayerEntity addPlayer(ServerWorld world, double x, double z) {
        ServerPlayerEntity other = host.spawn(world);
        other.setPositionAndRotation(x, 64.0D, z, 0.0F);
        host.server.func_184103_al().func_181057_v().add(other);
        return other;
    }

    @Test
    void meterChecksAddEachSourceAndApplyTheEffects() {
        data().setWasNight(true);
        host.overworld.func_180501_a(new BlockPos(2, 65, 2), Blocks.field_235399_ni_.func_176223_P(), 2);
        // Only 19 of the 20 ticks pass, so no check has run yet.
        run("time 13000", "tick 19");
        assertEquals(0.0F, data().getStress());
        host.tick(1);
        // On the 20th tick one check adds three sources, 0.08 + 0.12 + 0.30 = 0.50, one of them
        // from the block placed at 2,65,2.
        assertEquals(0.08F + 0.12F + 0.30F, data().getStress(), 1e-5F);
        run("/atmosfear set stress 35", "/atmosfear set paranoia 15", "tick 20");
        // Stress 35 and paranoia 15 each give an effect at the lowest amplifier, 0.
        assertEquals(0, host.player.getActiveEffects().get(ModEffects.STRESS.get()).getAmplifier());
        assertEquals(0, host.player.getActiveEffects().get(ModEffects.PARANOIA.get()).getAmplifier());
    }

    @Test
    void onlyAnotherPlayerNearInTheSameWorldEndsLoneliness() {
        ServerPlayerEntity spectator = addPlayer(host.overworld, 5.5D, 0.5D);
        spectator.spectator = true;
        ServerPlayerEntity far = addPlayer(host.overworld, 97.0D, 0.5D);
        addPlayer(host.nether, 0.5D, 0.5D);
        run("/atmosfear set stress 10", "tick 20");
        // A spectator, a player 97 blocks off and a player in the nether do not count as company,
        // so loneliness adds 0.08.
        assertEquals(10.08F, data().getStress(), 1e-5F);
        far.setPositionAndRotation(96.0D, 64.0D, 0.5D, 0.0F);
        run("/atmosfear set stress 10", "tick 20");
        // At 96 blocks the other player counts, nothing adds stress by day, and it decays by 0.16:
        // 10 − 0.16 = 9.84.
        assertEquals(10.0F - 0.16F, data().getStress(), 1e-5F);
    }

    @Test
    void stressDecaysOnlyByDayWithNothingAdding() {
        addPlayer(host.overworld, 10.5D, 0.5D);
        data().setWasNight(true);
        run("/atmosfear set stress 10", "time 13000", "tick 20");
        // With company, night alone adds 0.12 and stops the decay.
        assertEquals(10.12F, data().getStress(), 1e-5F);
        run("/atmosfear set stress 10", "time 1000", "tick 20");
        assertEquals(10.0F - 0.16F, data().getStress(), 1e-5F);
    }

    @Test
    void nightRunsFrom12542To23458() {
        // 36542 is 12542 + 24000, showing night is taken from the time modulo one day.
        long[] times = {12541L, 12542L, 23458L, 23459L, 36542L};
        boolean[] night = {false, true, true, false, true};
        for (int i = 0; i < times.length; i++) {
            host.overworld.setDayTime(times[i]);
            assertEquals(night[i], BedAutoSleep.isNight(host.overworld), "time " + times[i]);
        }
    }

    @Test
    void highStressCounterBuildsBy20AndDrainsBy40() {
        run("/atmosfear set stress 80", "tick 60");
        // Stress 80 adds 20 to the counter on each of three checks: 60.
        assertEquals(60, data().getHighStressTicks());
        assertEquals(0.0F, data().getParanoia());
        run("/atmosfear set stress 20", "tick 20");
        // Stress 20 drains it by 40 on one check: 60 − 40 = 20.
        assertEquals(20, data().getHighStressTicks());
        data().setHighStressTicks(880);
        run("/atmosfear set stress 80", "tick 20");
        // 880 + 20 reaches 900, and that check is the first to raise paranoia, by 0.10.
        assertEquals(0.10F, data().getParanoia(), 1e-6F);
    }

    @Test
    void nightfallPlacesTheBedSleepsAndWakingBringsRelief() {
        // 12530 + 20 ticks passes 12542, so the check at nightfall places the bed and puts the
        // player to sleep.
        run("/atmosfear set stress 80", "/atmosfear set paranoia 50", "time 12530", "tick 20");
        assertTrue(host.player.func_70608_bn());
        assertSame(Blocks.field_196595_at, host.overworld.func_180495_p(host.player.getSleepingPos()).func_177230_c());
        List<String> out = run("tick 100");
        assertTrue(out.contains("the night passes; the player wakes up"));
        assertFalse(host.player.func_70608_bn());
        // The night is skipped to the next morning at 24000.
        assertEquals(24000L, host.overworld.func_72820_D());
        // Waking drops stress from 80 to 18 and paranoia from 50 to 10, and removes both effects.
        assertEquals(asList(18.0F, 10.0F), asList(data().getStress(), data().getParanoia()));
        assertNull(host.player.getActiveEffects().get(ModEffects.STRESS.get()));
        assertNull(host.player.getActiveEffects().get(ModEffects.PARANOIA.get()));
    }

    @Test
    void bedGoesPastBlockedCellsAndOneLowerWithoutSupport() {
        // Filling the first choice of cell makes the bed move to the next cell, one block south.
        host.overworld.func_180501_a(new BlockPos(-1, 64, -1), ExampleHost.GROUND.func_176223_P(), 3);
        run("time 13000", "/atmosfear sleep");
        assertEquals(new BlockPos(-1, 64, 0), host.player.getSleepingPos());

        host.player.wakeUp();
        host.player.field_71071_by.func_70301_a(0).func_190918_g(-1);
        // Clears the layer under the player in a 9 × 9 area, so no cell at the player's level has
        // support.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                host.overworld.func_180501_a(new BlockPos(x, 63, z), Blocks.field_150350_a.func_176223_P(), 3);
            }
        }
        host.command("atmosfear sleep");
        // The bed then goes one level lower, with its foot at -1,63,-1 and its head south of it.
        assertEquals(new BlockPos(-1, 63, -1), host.player.getSleepingPos());
        assertTrue(host.overworld.func_180495_p(new BlockPos(-1, 63, 0)).func_177230_c() instanceof BedBlock);
    }

    @Test
    void structuresAreBuiltNearThePlayerOnceEach() {
        // Stress 40 with paranoia 36 is enough for all three structures to appear within 600
        // ticks.
        List<String> out = run("/atmosfear set stress 40", "/atmosfear set paranoia 36", "tick 600");
        assertTrue(data().hasGeneratedHouse() && data().hasGeneratedAnomaly() && data().hasGeneratedVillage());
        int signs = 0;
        for (String line : out) {
            Matcher sign = SIGN.matcher(line);
            if (sign.matches()) {
                signs++;
                BlockPos pos = new BlockPos(Integer.parseInt(sign.group(1)), Integer.parseInt(sign.group(2)), Integer.parseInt(sign.group(3)));
                double distance = Math.sqrt(pos.func_177958_n() * pos.func_177958_n() + pos.func_177952_p() * pos.func_177952_p());
                // Every sign must lie more than 40 and less than 160 blocks from the origin
                // horizontally.
                assertTrue(distance > 40 && distance < 160, line);
                // A structure built later in the same check may stand over an earlier sign.
                SignTileEntity entity = (SignTileEntity) host.overworld.func_175625_s(pos);
                if (entity != null) {
                    // The first sign line is the text before the first " | " in the log.
                    assertEquals(sign.group(4).split(" \\| ")[0], entity.getLine(0).getString());
                }
            }
        }
        assertTrue(out.stream().anyMatch(line -> line.endsWith("NOTE I | do not sleep | when the fog | knows you")));
        assertTrue(out.stream().anyMatch(line -> line.endsWith("NOTE III | all beds made | all doors open | nobody left")));
        // Seven signs are expected across the three structures, and another 600 ticks must add
        // none.
        assertEquals(7, signs);
        assertTrue(run("tick 600").stream().noneMatch(line -> line.startsWith("sign at")));
    }

    @Test
    void structureSearchIsRetriedWhenNoSiteFits() {
        setRidges(ExampleHost.GROUND);
        // With the ridges present no site fits, yet the house flag stays false, so the search runs
        // again later.
        run("/atmosfear set stress 18", "tick 600");
        assertFalse(data().hasGeneratedHouse());
        setRidges(Blocks.field_150350_a);
        host.tick(600);
        assertTrue(data().hasGeneratedHouse());
    }

    /** Every odd x column stands 5 blocks higher, so no 15 x 15 site is level enough for the house. */
    private void setRidges(Block block) {
        for (int x = -101; x <= 101; x += 2) {
            for (int z = -101; z <= 101; z++) {
                for (int y = 64; y <= 68; y++) {
                    host.overworld.func_180501_a(new BlockPos(x, y, z), block.func_176223_P(), 2);
                }
            }
        }
    }

    @Test
    void cutsceneHoldsThePlayerThenEndsInsideTheManor() {
        run("/atmosfear set stress 50", "/atmosfear set paranoia 100", "tick 20");
        // Paranoia 100 starts the cutscene on the first check, on both the server and the client.
        assertTrue(data().isCutsceneRunning());
        assertTrue(ClientFearState.isCutsceneRunning());
        List<String> out = run("tick 20");
        assertTrue(out.stream().anyMatch(line -> line.startsWith("sound atmosfear:cutscene.steps AMBIENT")));
        EffectInstance slowness = host.player.getActiveEffects().get(Effects.field_76421_d);
        // During the cutscene the player has slowness at amplifier 6, the field_76440_q effect,
        // and field_70133_I set.
        assertEquals(6, slowness.getAmplifier());
        assertNotNull(host.player.getActiveEffects().get(Effects.field_76440_q));
        assertTrue(host.player.field_70133_I);

        // 20 + 20 + 340 ticks outlast the cutscene, which ends with the player at the interior's x
        // and stress at least 65.
        host.tick(340);
        BlockPos interior = data().getManorPos();
        assertEquals(interior.func_177958_n() + 0.5D, host.player.func_226277_ct_());
        assertFalse(data().isCutsceneRunning());
        assertTrue(data().hasReachedManor());
        assertTrue(data().getStress() >= 65.0F);
        assertFalse(ClientFearState.isCutsceneRunning());
    }

    @Test
    void cutsceneWaitsForTheOverworld() {
        host.changeDimension(host.nether);
        run("/atmosfear set stress 50", "/atmosfear set paranoia 100", "tick 20");
        // In the nether the cutscene and the manor wait for the overworld instead of being
        // dropped.
        assertFalse(data().isCutsceneRunning() || data().hasGeneratedManor());
        host.changeDimension(host.overworld);
        host.tick(20);
        assertTrue(data().isCutsceneRunning());
    }

    @Test
    void finalePlaysOutInsideTheManor() {
        host.command("atmosfear finale");
        // 2360 ticks play the whole finale, whose five status messages must appear in this order.
        List<String> out = run("tick 2360");
        assertEquals(asList("status: The manor closes behind you.", "status: The floor remembers your steps.",
            "status: Every note is written in your handwriting.", "status: The rooms stop rearranging.", "status: The house has finished listening."),
            out.stream().filter(line -> line.startsWith("status: ")).collect(Collectors.toList()));
        assertTrue(data().isManorFinaleDone());
        // After the finale stress is 22 and paranoia 8.
        assertEquals(asList(22.0F, 8.0F), asList(data().getStress(), data().getParanoia()));
    }

    @Test
    void finaleClockFallsBackOutsideTheManor() {
        run("/atmosfear finale", "tick 200");
        assertEquals(200, data().getManorFinaleTicks());
        // 13 blocks north of the interior cell is outside the manor.
        BlockPos outside = data().getManorPos().func_177982_a(0, 0, -13);
        host.player.setPositionAndRotation(outside.func_177958_n() + 0.5D, outside.func_177956_o(), outside.func_177952_p() + 0.5D, 0.0F);
        host.tick(20);
        // Twenty ticks outside take the clock from 200 down to 160 rather than adding to it.
        assertEquals(160, data().getManorFinaleTicks());
    }

    @Test
    void fearDataOutlivesDeathAndFollowsTheClient() {
        run("/atmosfear set stress 40", "/atmosfear finale");
        BlockPos manor = data().getManorPos();
        ServerPlayerEntity original = host.player;
        // The client is zeroed first so that only a fresh sync can explain the 70 checked after
        // respawn.
        ClientFearState.sync(0.0F, 0.0F, false, false);
        host.respawn();
        PlayerFearData respawned = PlayerFearData.get(host.player);
        assertTrue(host.player != original && respawned.hasReachedManor());
        assertEquals(manor, respawned.getManorPos());
        // The finale raised stress from 40 to 70, and the respawned player's data keeps that value
        // and the manor position.
        assertEquals(70.0F, respawned.getStress());
        assertEquals(70.0F, ClientFearState.getStress());
        ClientFearState.sync(0.0F, 0.0F, false, false);
        host.changeDimension(host.nether);
        // Changing dimension sends the meters to the client again.
        assertEquals(70.0F, ClientFearState.getStress());
        ClientFearState.sync(5.0F, 0.0F, false, false);
        // Building a new host resets the client meters to 0, even after the sync set stress to 5.
        new ExampleHost(gameDir, lines::add);
        assertEquals(0.0F, ClientFearState.getStress());
    }
}
