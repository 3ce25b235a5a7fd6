// Stand-in for the loader's SimpleChannel: writes each message's id and body into a packet and
// delivers it to the client of the target player (the single-player client of this process),
// which reads it back and hands it to the registered handler.
package net.minecraftforge.fml.network.simple;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Unlike Forge, which sends over the player's network connection, send here decodes the message
 * and runs its handler within the same call, with a fresh Context, and drops the message when the
 * local client player does not mirror the target.
 */
public class SimpleChannel {
    private final List<Message<?>> messages = new ArrayList<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder,
                                   BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.add(new Message<>(index, type, encoder, decoder, handler));
    }

    public int messageCount() {
        return messages.size();
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        for (Message<?> registered : messages) {
            if (registered.type == message.getClass()) {
                buffer.writeByte(registered.index);
                registered.encode(message, buffer);
            }
        }
        Minecraft client = Minecraft.func_71410_x();
        if (client.field_71439_g != null && client.field_71439_g.mirrors(target.getTarget())) {
            receive(buffer);
        }
    }

    private void receive(PacketBuffer buffer) {
        int index = buffer.readByte();
        for (Message<?> registered : messages) {
            if (registered.index == index) {
                registered.handle(buffer);
                return;
            }
        }
        throw new IllegalStateException("Unknown message id " + index);
    }

    private static final class Message<M> {
        private final int index;
        private final Class<M> type;
        private final BiConsumer<M, PacketBuffer> encoder;
        private final Function<PacketBuffer, M> decoder;
        private final BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        private Message(int index, Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder,
                        BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.index = index;
            this.type = type;
            this.encoder = encoder;
            this.decoder = decoder;
            this.handler = handler;
        }

        private void encode(Object message, PacketBuffer buffer) {
            encoder.accept(type.cast(message), buffer);
        }

        private void handle(PacketBuffer buffer) {
            NetworkEvent.Context context = new NetworkEvent.Context();
            handler.accept(decoder.apply(buffer), () -> context);
        }
    }
}
