/*
 * Checks how the file config/atmosfear-common.toml inside the game folder changes the mod. Each
 * case writes the file and then builds a fresh ExampleHost, so the file exists before the mod
 * loads. The effect is read back from the settings lines of the doctor report and from frame
 * output. Values of the wrong type or outside their allowed range, and a missing file, all leave
 * the defaults shown in DEFAULTS.
 */
package com.selnelio.atmosfear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import examplehost.ExampleHost;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class ConfigTest extends HostTest {
    private static final List<String> DEFAULTS = Arrays.asList(
        "Auto sleep: ON, night: no, bed in inventory: yes",
        "Client systems: fog ON, fog overlay ON, HUD ON, ambient ON",
        "Atmosphere tuning: fog density x1.55, overlay x1.35");

    private void restartWith(String toml) throws Exception {
        Path config = gameDir.resolve("config");
        Files.createDirectories(config);
        Files.write(config.resolve("atmosfear-common.toml"), toml.getBytes(StandardCharsets.UTF_8));
        // Replaces the host that startHost made; both write into the same lines list.
        host = new ExampleHost(gameDir, lines::add);
    }

    private List<String> doctorSettings() {
        // Keeps only the auto-sleep, client-systems and tuning lines of the report.
        return run("/atmosfear doctor").subList(3, 6);
    }

    @Test
    void settingsFileSwitchesTheHudMetersOff() throws Exception {
        restartWith("[toggles]\nenableHudMeters = false\n[world]\ncutsceneLengthTicks = 200\n");
        assertEquals("Client systems: fog ON, fog overlay ON, HUD OFF, ambient ON", doctorSettings().get(1));
        run("/atmosfear debug", "frame " + gameDir.resolve("frame.png"));
        // Reads 150 pixels of the row where the stress bar is drawn, starting at x 17, y 34.
        int[] row = Minecraft.func_71410_x().func_228018_at_().getImage().getRGB(17, 34, 150, 1, null, 0, 150);
        assertTrue(Arrays.stream(row).noneMatch(rgb -> (rgb & 0xFFFFFF) == 0xD5B46B));
        // cutsceneLengthTicks = 200 makes the cutscene end, and the manor count as reached, within
        // 200 ticks.
        run("/atmosfear cutscene", "tick 200");
        assertTrue(data().hasReachedManor());
    }

    @Test
    void wrongTypesAndOutOfRangeValuesKeepTheirDefaults() throws Exception {
        // A string and an integer given for booleans, 9.0 out of range and an integer for a double
        // are each rejected on their own.
        restartWith("[toggles]\nenableAutoSleep = \"no\"\nenableFog = 0\n[atmosphere]\nfogDensityMultiplier = 9.0\nfogOverlayMultiplier = 1\n");
        assertEquals(DEFAULTS, doctorSettings());
    }

    @Test
    void missingFileKeepsEveryDefault() {
        assertEquals(DEFAULTS, doctorSettings());
    }

    @Test
    void fogKeepsItsLowerBoundAndCanBeLeftToTheGame() throws Exception {
        restartWith("[atmosphere]\nfogDensityMultiplier = 0.25\n");
        // Ticking 260 first lets any fog wave that is running finish before the calm frame is
        // taken.
        host.tick(260);
        List<String> out = run("/atmosfear reset", "frame " + gameDir.resolve("frame.png"));
        // 0.045 × 0.25 would be about 0.011, but the density is expected to stay at the 0.035
        // floor.
        assertTrue(out.get(1).endsWith("fog density 0.035"), out.get(1));
        restartWith("[toggles]\nenableFog = false\n");
        run("/atmosfear debug");
        out = run("frame " + gameDir.resolve("frame.png"));
        // With fog disabled the mod still prints a fog colour but leaves the density to the game.
        assertEquals("fog colour 0.750 0.840 1.000, the game's own fog density", out.get(0));
    }
}
