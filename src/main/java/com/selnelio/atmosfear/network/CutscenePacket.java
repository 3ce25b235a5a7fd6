/*
 * Carries a cutscene instruction to the client: a start flag, the manor's block position and a
 * duration in ticks. encode and decode move the three fields through the buffer, and handle passes
 * the decoded packet to the client hooks on the main thread.
 */
package com.selnelio.atmosfear.network;

import com.selnelio.atmosfear.client.ClientPacketHooks;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public final class CutscenePacket {
    private final boolean start;
    private final BlockPos manorPos;
    private final int durationTicks;

    public CutscenePacket(boolean start, BlockPos manorPos, int durationTicks) {
        this.start = start;
        this.manorPos = manorPos;
        this.durationTicks = durationTicks;
    }

    /**
     * Write order here must match the read order in decode, or every field after the first
     * mismatch is read wrongly.
     */
    public static void encode(CutscenePacket packet, PacketBuffer buffer) {
        buffer.writeBoolean(packet.start);
        buffer.func_179255_a(packet.manorPos);
        buffer.func_150787_b(packet.durationTicks);
    }

    public static CutscenePacket decode(PacketBuffer buffer) {
        // Java evaluates arguments left to right, so the reads happen in the same order encode
        // wrote them.
        return new CutscenePacket(buffer.readBoolean(), buffer.func_179259_c(), buffer.func_150792_a());
    }

    public static void handle(CutscenePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork defers the hook to the main game thread, and the nested supplier keeps the
        // client hook class from loading on a dedicated server, where the call is skipped.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHooks.handleCutscene(packet)));
        // Marked as handled at once, while the queued work runs later.
        context.setPacketHandled(true);
    }

    public boolean shouldStart() {
        return start;
    }

    public BlockPos getManorPos() {
        return manorPos;
    }

    public int getDurationTicks() {
        return durationTicks;
    }
}
