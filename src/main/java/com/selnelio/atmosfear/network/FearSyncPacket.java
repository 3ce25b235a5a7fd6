/*
 * Snapshot of a player's fear state, two float meters and two flags, sent to the client to keep
 * its copy in step. encode writes stress, paranoia, the cutscene flag and the manor flag in that
 * order, and decode reads them back through the constructor. handle then hands the result to the
 * client hooks on the main thread.
 */
package com.selnelio.atmosfear.network;

import com.selnelio.atmosfear.client.ClientPacketHooks;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public final class FearSyncPacket {
    private final float stress;
    private final float paranoia;
    private final boolean cutsceneRunning;
    private final boolean manorReached;

    public FearSyncPacket(float stress, float paranoia, boolean cutsceneRunning, boolean manorReached) {
        this.stress = stress;
        this.paranoia = paranoia;
        this.cutsceneRunning = cutsceneRunning;
        this.manorReached = manorReached;
    }

    /**
     * The two floats come first and the two booleans after, and decode relies on exactly this
     * sequence.
     */
    public static void encode(FearSyncPacket packet, PacketBuffer buffer) {
        buffer.writeFloat(packet.stress);
        buffer.writeFloat(packet.paranoia);
        buffer.writeBoolean(packet.cutsceneRunning);
        buffer.writeBoolean(packet.manorReached);
    }

    public static FearSyncPacket decode(PacketBuffer buffer) {
        // Because arguments are evaluated left to right, the first readFloat becomes stress and
        // the second becomes paranoia.
        return new FearSyncPacket(buffer.readFloat(), buffer.readFloat(), buffer.readBoolean(), buffer.readBoolean());
    }

    public static void handle(FearSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Runs the hook on the game thread and only on the client dist, so a dedicated server
        // never loads the client hook class.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHooks.handleFearSync(packet)));
        context.setPacketHandled(true);
    }

    public float getStress() {
        return stress;
    }

    public float getParanoia() {
        return paranoia;
    }

    public boolean isCutsceneRunning() {
        return cutsceneRunning;
    }

    public boolean hasReachedManor() {
        return manorReached;
    }
}
