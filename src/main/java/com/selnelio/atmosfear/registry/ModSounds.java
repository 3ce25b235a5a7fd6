/*
 * Registers seven sound events, five ambient and two for cutscenes, in a deferred register under
 * the "atmosfear" namespace. Each constant goes through one helper that builds a SoundEvent whose
 * id matches its registry name.
 */
package com.selnelio.atmosfear.registry;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModSounds {

    /**
     * The namespace string is repeated inside register, so both places must change together.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "atmosfear");

    // Ambient
    public static final RegistryObject<SoundEvent> AMBIENT_WIND = register("ambient.wind");
    public static final RegistryObject<SoundEvent> AMBIENT_STEPS = register("ambient.steps");
    public static final RegistryObject<SoundEvent> AMBIENT_WHISPER = register("ambient.whisper");
    public static final RegistryObject<SoundEvent> AMBIENT_CREAK = register("ambient.creak");
    public static final RegistryObject<SoundEvent> AMBIENT_INSIDE = register("ambient.inside");

    // Cutscene
    public static final RegistryObject<SoundEvent> CUTSCENE_BREATH = register("cutscene.breath");
    public static final RegistryObject<SoundEvent> CUTSCENE_STEPS = register("cutscene.steps");

    /**
     * The registry key and the sound id come from the same name. For example, "ambient.wind"
     * becomes atmosfear:ambient.wind, which the resource pack's sounds.json must define for the
     * sound to play.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name, () -> new SoundEvent(new ResourceLocation("atmosfear", name)));
    }

    /**
     * The private constructor stops anyone creating instances of this static-only holder.
     */
    private ModSounds() {
    }
}
