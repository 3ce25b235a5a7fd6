/*
 * Runs every "atmosfear" subcommand through the example host and checks its reply lines, the
 * returned result, the stored PlayerFearData and the world blocks it changes. host.command returns
 * 1 on success and 0 on refusal. Refusals, whether from bad arguments, missing operator level or
 * the wrong dimension, must leave the data unchanged. The sleep cases also check where the bed
 * goes and what happens to the bed in slot 0.
 */
package com.selnelio.atmosfear;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnelio.atmosfear.client.ClientFearState;

import java.util.List;

import net.minecraft.block.BedBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.DoorBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.state.properties.BedPart;
import net.minecraft.state.properties.DoubleBlockHalf;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import org.junit.jupiter.api.Test;

class CommandsTest extends HostTest {
    /**
     * The bed's foot cell that the sleep command is expected to use when the player stands at the
     * host's start position; the head goes one block south.
     */
    private static final BlockPos BED_FOOT = new BlockPos(-1, 64, -1);

    @Test
    void setAndStatusShowTheStoredMeters() {
        // run returns only the replies of these three commands, because it clears lines first.
        assertEquals(asList("AtmosFear: stress set to 55%", "AtmosFear: paranoia set to 33%", "AtmosFear Beta 0.5.0 | Stress: 55% | Paranoia: 33%"),
            run("/atmosfear set stress 55", "/atmosfear set paranoia 33", "/atmosfear status"));
    }

    @Test
    void refusedLinesRunNoHandler() {
        // Out-of-range values, non-numbers, missing arguments and unknown subcommands are all
        // refused.
        for (String line : asList("set stress 101", "set stress -1", "set stress abc", "set stress", "set paranoia 101", "set", "bogus")) {
            assertEquals(0, host.command("atmosfear " + line), line);
        }
        assertEquals(0.0F, data().getStress());
        assertEquals(0.0F, data().getParanoia());
        // Both ends of the 0 to 100 range are accepted, so the bounds are inclusive.
        assertEquals(1, host.command("atmosfear set paranoia 100"));
        assertEquals(1, host.command("atmosfear set stress 0"));
    }

    @Test
    void onlyOperatorsRunTheTestCommands() {
        // At level 0 even the read-only status command is refused; level 2 is enough for all of
        // them.
        host.permissionLevel = 0;
        for (String line : asList("debug", "finale", "set stress 50", "status")) {
            assertEquals(0, host.command("atmosfear " + line), line);
        }
        assertEquals(0.0F, data().getStress());
        assertFalse(data().hasGeneratedManor());
        host.permissionLevel = 2;
        assertEquals(1, host.command("atmosfear debug"));
    }

    @Test
    void presetsSetTheirMeters() {
        host.command("atmosfear debug");
        assertEquals(asList(100.0F, 80.0F), asList(data().getStress(), data().getParanoia()));
        host.command("atmosfear fogtest");
        assertEquals(asList(100.0F, 65.0F), asList(data().getStress(), data().getParanoia()));
        // Besides the meters, fogtest sets the high-stress counter to 900.
        assertEquals(900, data().getHighStressTicks());
        // Both flags are set first so that the story preset can be seen to clear them.
        data().setGeneratedHouse(true);
        data().setGeneratedVillage(true);
        host.command("atmosfear story");
        assertEquals(asList(82.0F, 46.0F), asList(data().getStress(), data().getParanoia()));
        assertFalse(data().hasGeneratedHouse() || data().hasGeneratedVillage());
    }

    @Test
    void resetClearsTheFinaleWhileDebugLeavesIt() {
        host.command("atmosfear finale");
        data().setManorFinaleTicks(200);
        data().setManorFinaleDone(true);
        host.command("atmosfear debug");
        // debug changes the meters but leaves the finale clock and done flag as they were.
        assertEquals(200, data().getManorFinaleTicks());
        assertTrue(data().isManorFinaleDone());
        host.command("atmosfear reset");
        assertEquals(0, data().getManorFinaleTicks());
        assertFalse(data().isManorFinaleDone());
        assertEquals(asList(0.0F, 0.0F), asList(data().getStress(), data().getParanoia()));
    }

    @Test
    void cutsceneBuildsTheManorAndStartsOnBothSides() {
        List<String> out = run("/atmosfear cutscene");
        assertTrue(out.contains("AtmosFear Beta 0.5.0: manor cutscene started."));
        // Building the manor places a sign; the log line for it ends with the sign's four lines
        // joined by " | ".
        assertTrue(out.stream().anyMatch(line -> line.endsWith(": FINAL NOTE | you came | because it | called back")));
        assertEquals(100.0F, data().getParanoia());
        assertTrue(data().isCutsceneRunning() && data().hasGeneratedManor());
        assertTrue(ClientFearState.isCutsceneRunning());
        // The client must hold the same manor position as the server data, which shows the
        // cutscene packet carried it.
        assertEquals(data().getManorPos(), ClientFearState.getManorPos());
        BlockPos interior = data().getManorPos();
        assertTrue(host.overworld.func_175623_d(interior));
        // The door stands seven blocks north of the interior cell (z − 7), with its lower half at
        // that level and its upper half one block above.
        BlockState door = host.overworld.func_180495_p(interior.func_177982_a(0, 0, -7));
        assertSame(Blocks.field_150454_av, door.func_177230_c());
        assertEquals(Direction.NORTH, door.func_177229_b(DoorBlock.field_176520_a));
        assertEquals(DoubleBlockHalf.LOWER, door.func_177229_b(DoorBlock.field_176523_O));
        assertEquals(DoubleBlockHalf.UPPER, host.overworld.func_180495_p(interior.func_177982_a(0, 1, -7)).func_177229_b(DoorBlock.field_176523_O));
    }

    @Test
    void finaleMovesThePlayerIntoTheManor() {
        assertEquals(1, host.command("atmosfear set stress 20"));
        assertEquals(1, host.command("atmosfear finale"));
        BlockPos interior = data().getManorPos();
        // The player lands at the centre of the interior cell, 0.05 above its floor.
        assertEquals(interior.func_177958_n() + 0.5D, host.player.func_226277_ct_());
        assertEquals(interior.func_177956_o() + 0.05D, host.player.func_226278_cu_());
        assertEquals(interior.func_177952_p() + 0.5D, host.player.func_226281_cx_());
        assertTrue(data().hasReachedManor());
        // The finale sets stress to 70 from the 20 it had, and paranoia to 45.
        assertEquals(asList(70.0F, 45.0F), asList(data().getStress(), data().getParanoia()));
    }

    @Test
    void cutsceneAndFinaleRefuseOutsideTheOverworld() {
        host.changeDimension(host.nether);
        assertEquals(0, host.command("atmosfear cutscene"));
        assertEquals(0, host.command("atmosfear finale"));
        // Refusal in the nether must not build the manor, mark it reached, start a cutscene or
        // raise paranoia.
        assertFalse(data().hasGeneratedManor() || data().hasReachedManor() || data().isCutsceneRunning());
        assertEquals(0.0F, data().getParanoia());
    }

    @Test
    void doctorReportsTheLiveValues() {
        List<String> out = run("time 13000", "/atmosfear set stress 55", "/atmosfear doctor");
        // time 13000 prints nothing and the set prints one line, so the doctor report starts at
        // index 1 and takes seven lines.
        assertEquals(8, out.size());
        assertEquals("Meters: stress 55%, paranoia 0%", out.get(2));
        assertEquals("Story: manor reached no, finale 0s", out.get(3));
        // At day time 13000 the report says it is night, and the starting inventory holds a bed.
        assertEquals("Auto sleep: ON, night: yes, bed in inventory: yes", out.get(4));
    }

    @Test
    void sleepAtNightPlacesTheBedFacingThePlayerAndSleeps() {
        host.handle("time 13000");
        assertEquals(1, host.command("atmosfear sleep"));
        BlockState foot = host.overworld.func_180495_p(BED_FOOT);
        BlockState head = host.overworld.func_180495_p(BED_FOOT.func_177972_a(Direction.SOUTH));
        assertSame(Blocks.field_196595_at, foot.func_177230_c());
        // Both halves face south, the foot half is marked as foot and its third property is false.
        assertEquals(asList(Direction.SOUTH, BedPart.FOOT, false), asList(foot.func_177229_b(BedBlock.field_185512_D),
            foot.func_177229_b(BedBlock.field_176472_a), foot.func_177229_b(BedBlock.field_176471_b)));
        assertEquals(asList(Direction.SOUTH, BedPart.HEAD), asList(head.func_177229_b(BedBlock.field_185512_D), head.func_177229_b(BedBlock.field_176472_a)));
        // The sleeping position is the foot cell.
        assertEquals(BED_FOOT, host.player.getSleepingPos());
        // Outside creative mode the bed is taken from slot 0, leaving it empty.
        assertTrue(host.player.field_71071_by.func_70301_a(0).func_190926_b());
    }

    @Test
    void sleepRefusesByDayAndWithoutABed() {
        assertEquals(asList("AtmosFear Beta 0.5.0: could not sleep. Check that it is night and a bed is in inventory."), run("/atmosfear sleep"));
        // A daytime refusal places no bed and keeps the bed item in slot 0.
        assertTrue(host.overworld.func_175623_d(BED_FOOT));
        assertEquals(1, host.player.field_71071_by.func_70301_a(0).getCount());
        host.player.field_71071_by.setItem(0, ItemStack.field_190927_a);
        host.handle("time 13000");
        // At night with an empty slot 0 the command is refused, and no bed is placed and no sleep
        // starts.
        assertEquals(0, host.command("atmosfear sleep"));
        assertTrue(host.overworld.func_175623_d(BED_FOOT));
        assertNull(host.player.getSleepingPos());
    }

    @Test
    void creativeModeKeepsTheBed() {
        // With field_75098_d set, sleeping leaves the one bed item in slot 0.
        host.player.field_71075_bZ.field_75098_d = true;
        host.handle("time 13000");
        assertEquals(1, host.command("atmosfear sleep"));
        assertEquals(1, host.player.field_71071_by.func_70301_a(0).getCount());
    }

    @Test
    void soundPlaysByNameOnMasterAndListsUnknownNames() {
        // The name is matched ignoring case; the sound is played at the player's position with
        // fixed volume 0.60 and pitch 1.15.
        assertEquals(asList("sound atmosfear:ambient.whisper MASTER at 0.5 64.0 0.5 volume 0.60 pitch 1.15",
            "AtmosFear Beta 0.5.0: played sound 'whisper' on MASTER volume."), run("/atmosfear sound Whisper"));
        // "all" plays one sound for each of the seven registered sound events.
        assertEquals(7, run("/atmosfear sound all").stream().filter(line -> line.contains(" MASTER at ")).count());
        // An unknown name lists the accepted names and returns 0.
        assertEquals(asList("AtmosFear sounds: wind, steps, whisper, creak, inside, breath, cutscene, all"), run("/atmosfear sound nope"));
        assertEquals(0, host.command("atmosfear sound nope"));
    }
}
