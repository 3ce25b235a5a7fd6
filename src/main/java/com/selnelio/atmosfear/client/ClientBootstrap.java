/*
 * Registers the three client handler classes on the game event bus, which hooks their static
 * subscriber methods; it is reached only on the client.
 */
package com.selnelio.atmosfear.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;

@OnlyIn(Dist.CLIENT)
public final class ClientBootstrap {
    private ClientBootstrap() {
    }

    public static void register() {
        MinecraftForge.EVENT_BUS.register(ClientAtmosphereHandler.class);
        MinecraftForge.EVENT_BUS.register(ClientCutsceneHandler.class);
        MinecraftForge.EVENT_BUS.register(ClientMenuHandler.class);
    }
}
