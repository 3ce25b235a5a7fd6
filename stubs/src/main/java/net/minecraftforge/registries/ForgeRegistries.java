// Stand-in for the loader's ForgeRegistries: the registries the mod adds to.
package net.minecraftforge.registries;

import java.util.Arrays;
import java.util.List;

import net.minecraft.potion.Effect;
import net.minecraft.util.SoundEvent;

public final class ForgeRegistries {
    public static final ForgeRegistry<Effect> POTIONS = new ForgeRegistry<>();
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>();
    public static final List<ForgeRegistry<?>> ALL = Arrays.asList(POTIONS, SOUND_EVENTS);

    private ForgeRegistries() {
    }
}
