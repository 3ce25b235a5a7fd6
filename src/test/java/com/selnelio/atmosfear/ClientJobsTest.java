/*
 * Drives the client half of the mod through the example host and checks its effects. It looks at
 * ClientFearState values, at fog and view lines printed by the host's "frame" command, and at
 * pixel colours in the image from client.func_228018_at_(). Packets are checked both ways: through
 * commands that reach the client, and by encoding and decoding them directly. Tests share one
 * statically obtained Minecraft client, so view changes a test makes are undone by that test. The
 * HostTest base clears the client cutscene after each test.
 */
package com.selnelio.atmosfear;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.selnelio.atmosfear.client.ClientFearState;
import com.selnelio.atmosfear.network.CutscenePacket;
import com.selnelio.atmosfear.network.FearSyncPacket;

import io.netty.buffer.Unpooled;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.PointOfView;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

class ClientJobsTest extends HostTest {
    /**
     * Taken from a static accessor rather than from the host, so every test in the class works on
     * the same client object.
     */
    private final Minecraft client = Minecraft.func_71410_x();

    /** Renders a frame and returns the fog density it printed, or -1 when the game's own fog stayed. */
    private float frame() {
        // The fog line is read at the third line from the end of the frame output. In the other
        // tests, the next line after it holds the view and the line after that the particles.
        List<String> out = run("frame " + gameDir.resolve("frame.png"));
        String fog = out.get(out.size() - 3);
        // The density is the last space-separated token; for example "fog density 0.035" parses to
        // 0.035.
        return fog.endsWith("the game's own fog density") ? -1.0F : Float.parseFloat(fog.substring(fog.lastIndexOf(' ') + 1));
    }

    /**
     * Counts pixels in the half-open rectangle from x0,y0 up to x1,y1 whose low 24 bits equal rgb,
     * so alpha is ignored. A one-pixel-high strip from 17 to 170 holds 153 pixels.
     */
    private int pixels(int rgb, int x0, int y0, int x1, int y1) {
        BufferedImage image = client.func_228018_at_().getImage();
        int count = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                count += (image.getRGB(x, y) & 0xFFFFFF) == rgb ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    void syncAndCutscenePacketsReachTheClient() {
        host.command("atmosfear debug");
        // The debug preset set these values on the server; this line only passes if the sync
        // packet carried them to the client.
        assertEquals(asList(100.0F, 80.0F), asList(ClientFearState.getStress(), ClientFearState.getParanoia()));
        host.command("atmosfear cutscene");
        assertTrue(ClientFearState.isCutsceneRunning());
        // 360 ticks are enough for the client to see the cutscene stop and to record that the
        // manor was reached.
        host.tick(360);
        assertFalse(ClientFearState.isCutsceneRunning());
        assertTrue(ClientFearState.hasReachedManor());
    }

    @Test
    void packetsReadBackWhatTheyWrite() {
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        FearSyncPacket.encode(new FearSyncPacket(12.5F, 99.0F, true, false), buffer);
        // The x of -30000 and the z of 2900123 check that negative and large coordinates survive
        // the round trip.
        CutscenePacket.encode(new CutscenePacket(true, new BlockPos(-30000, 5, 2900123), 1200), buffer);
        // Both packets share one buffer, so they must be decoded in the order they were encoded.
        FearSyncPacket sync = FearSyncPacket.decode(buffer);
        CutscenePacket cutscene = CutscenePacket.decode(buffer);
        assertEquals(asList(12.5F, 99.0F, true, false), asList(sync.getStress(), sync.getParanoia(), sync.isCutsceneRunning(), sync.hasReachedManor()));
        assertEquals(asList(true, new BlockPos(-30000, 5, 2900123), 1200), asList(cutscene.shouldStart(), cutscene.getManorPos(), cutscene.getDurationTicks()));
        // No bytes left over means each decode consumed exactly what its encode wrote.
        assertEquals(0, buffer.readableBytes());
    }

    @Test
    void clientCutsceneStateFollowsOnlyStartAndStop() {
        ClientFearState.startCutscene(BlockPos.field_177992_a, 200);
        // A sync whose cutscene flag is false must not end a running cutscene; only startCutscene
        // and stopCutscene change it.
        ClientFearState.sync(10.0F, 10.0F, false, false);
        assertTrue(ClientFearState.isCutsceneRunning());
        for (int i = 0; i < 50; i++) {
            ClientFearState.clientTick();
        }
        // 50 client ticks of a 200-tick cutscene give 50 / 200 = 0.25.
        assertEquals(0.25F, ClientFearState.getCutsceneProgress(), 1e-6F);
        ClientFearState.startCutscene(BlockPos.field_177992_a, 0);
        assertEquals(0.0F, ClientFearState.getCutsceneProgress());
        ClientFearState.clientTick();
        // With a zero duration, progress reads 0 until the first tick and then jumps straight to
        // 1.
        assertEquals(1.0F, ClientFearState.getCutsceneProgress());
        ClientFearState.stopCutscene(BlockPos.field_177992_a);
        assertEquals(0.0F, ClientFearState.getCutsceneProgress());
    }

    @Test
    void fogThickensWithTheMetersAndStaysInItsBounds() {
        // A fog wave lasts at most 259 ticks, and none starts at low stress.
        run("/atmosfear reset", "tick 260", "/atmosfear reset");
        // Calm fog is the base density times the default multiplier: 0.045 × 1.55 ≈ 0.0698.
        assertEquals(0.045F * 1.55F, frame(), 0.001F);
        // After frame(), lines still holds the frame output, and its first line is the fog line.
        String calm = lines.get(0);
        host.command("atmosfear debug");
        // The debug meters add 0.13 and 0.056 to the base before scaling: 0.231 × 1.55 ≈ 0.358.
        assertEquals((0.045F + 0.13F + 0.056F) * 1.55F, frame(), 0.001F);
        assertFalse(lines.get(0).equals(calm));
        run("time 13000", "/atmosfear cutscene");
        // At night during the cutscene the density is expected to be exactly 0.56, with no 1.55
        // factor applied.
        assertEquals(0.56F, frame(), 0.0001F);
    }

    @Test
    void hudPanelShowsBothMetersAndHidesDuringTheCutscene() {
        host.command("atmosfear debug");
        frame();
        // The stress bar is full, so more than 140 of the 153 pixels in its row must have its
        // colour.
        assertTrue(pixels(0xD5B46B, 17, 34, 170, 35) > 140, "stress bar full");
        assertTrue(pixels(0xB881A5, 17, 50, 140, 51) > 110, "paranoia bar at 80%");
        // At 80% the paranoia bar must stop before x 150.
        assertEquals(0, pixels(0xB881A5, 150, 50, 170, 51));
        run("/atmosfear cutscene", "tick 1");
        frame();
        assertEquals(0, pixels(0xD5B46B, 17, 34, 170, 35));
        // The second frame line reports the view, which the cutscene has switched to third person
        // back.
        assertTrue(lines.get(1).endsWith("view THIRD_PERSON_BACK"));
    }

    @Test
    void stateLabelColourFollowsTheStrongerMeter() {
        // Each pair of values sits either side of a threshold (82/81, 56/55, 25/24), so every
        // colour change is pinned to one exact value.
        int[] values = {82, 81, 56, 55, 25, 24};
        int[] colours = {0xFFB0A2, 0xE3C178, 0xE3C178, 0xB8C6A0, 0xB8C6A0, 0x8FA99B};
        for (int i = 0; i < values.length; i++) {
            // Stress is held at 0 so that paranoia is always the stronger meter.
            run("/atmosfear set stress 0", "/atmosfear set paranoia " + values[i]);
            frame();
            assertTrue(pixels(colours[i], 100, 12, 186, 23) > 5, "label colour at " + values[i]);
        }
    }

    @Test
    void overlayDrawsOnlyForTheWholeHud() {
        host.command("atmosfear debug");
        // The image is first filled with one colour so that any drawing would change some pixel.
        client.func_228018_at_().clear(0x123456);
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(new MatrixStack(), RenderGameOverlayEvent.ElementType.HOTBAR));
        // All 427 × 240 pixels must keep the fill colour after a HOTBAR post event, so the panel
        // is drawn only for other element types.
        assertEquals(427 * 240, pixels(0x123456, 0, 0, 427, 240));
    }

    @Test
    void ambientSoundsPlayOnTheirCooldowns() {
        List<String> out = run("tick 400");
        // After 400 ticks outdoors the wind ambience must have played at least once.
        assertTrue(out.stream().anyMatch(line -> line.startsWith("client sound atmosfear:ambient.wind AMBIENT")));
        out = run("/atmosfear finale", "tick 780");
        // Once the finale has put the player in the manor, the indoor ambience and at least one of
        // the steps, whisper or creak sounds must play within 780 ticks.
        assertTrue(out.stream().anyMatch(line -> line.startsWith("client sound atmosfear:ambient.inside AMBIENT")));
        assertTrue(out.stream().anyMatch(line -> line.matches("client sound atmosfear:ambient\\.(steps|whisper|creak) AMBIENT.*")));
    }

    @Test
    void guideParticlesNeedParanoiaFrom18() {
        run("/atmosfear set paranoia 17", "tick 200");
        frame();
        // The third frame line names what was spawned; at paranoia 17 it must lack field_239811_B_
        // but still contain field_197613_f.
        assertFalse(lines.get(2).contains("field_239811_B_"));
        assertTrue(lines.get(2).contains("field_197613_f"));
        run("/atmosfear set paranoia 99", "tick 200");
        frame();
        assertTrue(lines.get(2).contains("field_239811_B_"));
    }

    @Test
    void cutsceneForcesThirdPersonAndPutsBackTheViewItFound() {
        client.field_71474_y.func_243229_a(PointOfView.THIRD_PERSON_FRONT);
        // A tick with no cutscene running must leave the player's chosen view alone.
        host.tick(1);
        assertEquals(PointOfView.THIRD_PERSON_FRONT, client.field_71474_y.func_243230_g());
        run("/atmosfear cutscene", "tick 100");
        assertEquals(PointOfView.THIRD_PERSON_BACK, client.field_71474_y.func_243230_g());
        frame();
        // Camera yaw is printed by the frame command and must start with 17 a hundred ticks into
        // the cutscene.
        assertTrue(lines.get(1).startsWith("camera yaw 17"));
        host.tick(260);
        // 100 + 260 ticks outlast the cutscene, so the front view saved at its start is restored.
        assertEquals(PointOfView.THIRD_PERSON_FRONT, client.field_71474_y.func_243230_g());

        run("/atmosfear cutscene", "tick 1");
        // The view must be restored even when field_71441_e is null on the next tick.
        client.field_71441_e = null;
        host.tick(1);
        assertEquals(PointOfView.THIRD_PERSON_FRONT, client.field_71474_y.func_243230_g());
        // Resets the view to first person because the client object is shared by later tests.
        client.field_71474_y.func_243229_a(PointOfView.FIRST_PERSON);
    }

    @Test
    void titleScreenGetsTheBackdrop() {
        run("menu " + gameDir.resolve("menu.png"));
        // The title colour and the version colour must each appear on more than 10 pixels in the
        // top-left strip from 14,14 to 244,72.
        assertTrue(pixels(0xE8E2CF, 14, 14, 244, 72) > 10, "ATMOSFEAR title");
        assertTrue(pixels(0x9DB2A1, 14, 14, 244, 72) > 10, "version label");
        // After the menu is drawn, field_71462_r is left null.
        assertNull(client.field_71462_r);
    }
}
