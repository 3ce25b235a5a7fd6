/*
 * Applies server fear packets to client-side state: handleFearSync copies the four synced values
 * into ClientFearState, and handleCutscene starts or stops the cutscene depending on the packet's
 * start flag.
 */
package com.selnelio.atmosfear.client;

import com.selnelio.atmosfear.network.CutscenePacket;
import com.selnelio.atmosfear.network.FearSyncPacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ClientPacketHooks {
    private ClientPacketHooks() {
    }

    public static void handleFearSync(FearSyncPacket packet) {
        ClientFearState.sync(
            packet.getStress(),
            packet.getParanoia(),
            packet.isCutsceneRunning(),
            packet.hasReachedManor()
        );
    }

    public static void handleCutscene(CutscenePacket packet) {
        // A stop packet still carries the manor position, and that position is passed on to
        // stopCutscene.
        if (packet.shouldStart()) {
            ClientFearState.startCutscene(packet.getManorPos(), packet.getDurationTicks());
        } else {
            ClientFearState.stopCutscene(packet.getManorPos());
        }
    }
}
