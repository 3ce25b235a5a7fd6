package com.selnelio.atmosfear;

import com.selnelio.atmosfear.client.ClientFearState;
import com.selnelio.atmosfear.common.PlayerFearData;

import examplehost.ExampleHost;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.BlockPos;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the mod through the example host, in a game folder of its own, as the README does. */
abstract class HostTest {
    @TempDir
    Path gameDir;
    final List<String> lines = new ArrayList<>();
    ExampleHost host;

    @BeforeEach
    void startHost() {
        host = new ExampleHost(gameDir, lines::add);
    }

    /** The client's cutscene outlives a host, as it outlives a world in the game. */
    @AfterEach
    void endClientCutscene() {
        ClientFearState.stopCutscene(BlockPos.field_177992_a);
    }

    List<String> run(String... input) {
        lines.clear();
        for (String line : input) {
            host.handle(line);
        }
        return new ArrayList<>(lines);
    }

    PlayerFearData data() {
        return PlayerFearData.get(host.player);
    }
}
