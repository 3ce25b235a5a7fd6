/*
 * Owns the mod's single network channel and the two helpers the server uses to push fear state and
 * cutscene commands to one player. register must run first, because it creates the channel and
 * binds each packet class to its encode, decode and handle methods. Until then, syncTo and
 * sendCutscene return without sending anything.
 */
package com.selnelio.atmosfear.network;

import com.selnelio.atmosfear.common.PlayerFearData;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public final class NetworkHandler {
    private static final String PROTOCOL = "1";
    /**
     * Incremented on each registration, which gives FearSyncPacket id 0 and CutscenePacket id 1;
     * client and server must register in the same order for the ids to line up.
     */
    private static int packetId = 0;
    private static SimpleChannel channel;

    private NetworkHandler() {
    }

    public static void register() {
        // Both version checks require an exact match with PROTOCOL, so a peer reporting any other
        // string is refused.
        channel = NetworkRegistry.ChannelBuilder.named(new ResourceLocation("atmosfear", "main"))
            .clientAcceptedVersions(version -> PROTOCOL.equals(version))
            .serverAcceptedVersions(version -> PROTOCOL.equals(version))
            .networkProtocolVersion(() -> PROTOCOL)
            .simpleChannel();

        channel.registerMessage(packetId++, FearSyncPacket.class, FearSyncPacket::encode, FearSyncPacket::decode, FearSyncPacket::handle);
        channel.registerMessage(packetId++, CutscenePacket.class, CutscenePacket::encode, CutscenePacket::decode, CutscenePacket::handle);
    }

    /**
     * Builds a packet from the data's current values and sends it to this player only.
     */
    public static void syncTo(ServerPlayerEntity player, PlayerFearData data) {
        // The channel stays null until register has run, so sending is skipped here instead of
        // failing.
        if (channel == null) {
            return;
        }
        channel.send(PacketDistributor.PLAYER.with(() -> player), new FearSyncPacket(data.getStress(), data.getParanoia(), data.isCutsceneRunning(), data.hasReachedManor()));
    }

    public static void sendCutscene(ServerPlayerEntity player, boolean start, BlockPos manorPos, int durationTicks) {
        if (channel == null) {
            return;
        }
        channel.send(PacketDistributor.PLAYER.with(() -> player), new CutscenePacket(start, manorPos, durationTicks));
    }
}
