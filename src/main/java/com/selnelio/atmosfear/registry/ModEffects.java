/*
 * Declares the mod's two status effects, stress and paranoia, in a deferred register under the
 * "atmosfear" namespace, so each effect is constructed only when Forge fires registration for
 * EFFECTS.
 */
package com.selnelio.atmosfear.registry;

import com.selnelio.atmosfear.effect.ParanoiaEffect;
import com.selnelio.atmosfear.effect.StressEffect;

import net.minecraft.potion.Effect;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModEffects {

    public static final DeferredRegister<Effect> EFFECTS = DeferredRegister.create(ForgeRegistries.POTIONS, "atmosfear");

    /**
     * Each RegistryObject stays empty until registration runs, so calling get() before then
     * throws.
     */
    public static final RegistryObject<Effect> STRESS = EFFECTS.register("stress", StressEffect::new);
    public static final RegistryObject<Effect> PARANOIA = EFFECTS.register("paranoia", ParanoiaEffect::new);

    /**
     * The private constructor stops anyone creating instances of this static-only holder.
     */
    private ModEffects() {
    }
}
