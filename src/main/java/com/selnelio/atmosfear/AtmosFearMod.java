/*
 * Sets the mod up when the loader constructs it. Effect and sound registers and a common-setup
 * listener go on the mod bus, and the common config spec is registered. A CommonEvents instance
 * joins the game event bus, and the client handlers are added only on the client. Network
 * registration waits until common setup runs.
 */
package com.selnelio.atmosfear;

import com.selnelio.atmosfear.client.ClientBootstrap;
import com.selnelio.atmosfear.common.CommonEvents;
import com.selnelio.atmosfear.config.AtmosFearConfig;
import com.selnelio.atmosfear.network.NetworkHandler;
import com.selnelio.atmosfear.registry.ModEffects;
import com.selnelio.atmosfear.registry.ModSounds;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(AtmosFearMod.MOD_ID)
public final class AtmosFearMod {
    public static final String MOD_ID = "atmosfear";
    public static final String VERSION_LABEL = "Beta 0.5.0";

    public AtmosFearMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEffects.EFFECTS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        modBus.addListener(this::onCommonSetup);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, AtmosFearConfig.SPEC);
        MinecraftForge.EVENT_BUS.register(new CommonEvents());

        // Passing a supplier of a method reference keeps ClientBootstrap from being loaded at all
        // on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientBootstrap::register);
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the registration so it runs on the main thread after the parallel
        // setup phase, not on a setup worker thread.
        event.enqueueWork(NetworkHandler::register);
    }
}
