/*
 * Checks what loading the mod through the host registers: the two custom effects, seven sound
 * events and the "atmosfear:main" network channel. It then checks that the status command answers
 * with zeroed meters. Each sound must be the same object in the Forge registry and must also be
 * named in the bundled sounds.json.
 */
package com.selnelio.atmosfear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnelio.atmosfear.effect.ParanoiaEffect;
import com.selnelio.atmosfear.effect.StressEffect;
import com.selnelio.atmosfear.registry.ModEffects;
import com.selnelio.atmosfear.registry.ModSounds;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModLoadTest extends HostTest {
    @Test
    void loadingRegistersEffectsSoundsAndChannelThenAnswersStatus() throws Exception {
        assertTrue(ModEffects.STRESS.get() instanceof StressEffect);
        assertTrue(ModEffects.PARANOIA.get() instanceof ParanoiaEffect);

        String soundsJson;
        try (InputStream in = getClass().getResourceAsStream("/assets/atmosfear/sounds.json")) {
            // The \A delimiter makes the Scanner return the whole stream as one token.
            soundsJson = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        for (RegistryObject<SoundEvent> sound : Arrays.asList(ModSounds.AMBIENT_WIND, ModSounds.AMBIENT_STEPS, ModSounds.AMBIENT_WHISPER,
                ModSounds.AMBIENT_CREAK, ModSounds.AMBIENT_INSIDE, ModSounds.CUTSCENE_BREATH, ModSounds.CUTSCENE_STEPS)) {
            // The registry lookup by id must return the very object the RegistryObject holds.
            assertSame(sound.get(), ForgeRegistries.SOUND_EVENTS.getValue(sound.getId()));
            assertEquals(sound.getId().toString(), sound.get().toString());
            // sounds.json keys omit the namespace, so "atmosfear:" is stripped and the rest is
            // searched for as a quoted string.
            assertTrue(soundsJson.contains("\"" + sound.getId().toString().substring("atmosfear:".length()) + "\""), sound.getId() + " in sounds.json");
        }

        // The channel must have exactly two message types registered.
        assertEquals(2, NetworkRegistry.getChannel(new ResourceLocation("atmosfear", "main")).messageCount());
        assertEquals(Collections.singletonList("AtmosFear Beta 0.5.0 | Stress: 0% | Paranoia: 0%"), run("/atmosfear status"));
    }
}
