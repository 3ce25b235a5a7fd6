// Stand-in for the game's PacketBuffer: the bytes of one packet, over a netty buffer, with the
// game's encodings of a position and a variable-length int.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.util.math.BlockPos;

public class PacketBuffer {
    private final ByteBuf buffer;

    public PacketBuffer(ByteBuf buffer) {
        this.buffer = buffer;
    }

    public PacketBuffer writeBoolean(boolean value) {
        buffer.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return buffer.readBoolean();
    }

    public PacketBuffer writeFloat(float value) {
        buffer.writeFloat(value);
        return this;
    }

    public float readFloat() {
        return buffer.readFloat();
    }

    public PacketBuffer writeByte(int value) {
        buffer.writeByte(value);
        return this;
    }

    public byte readByte() {
        return buffer.readByte();
    }

    public PacketBuffer func_179255_a(BlockPos pos) {
        buffer.writeLong(pos.func_218275_a());
        return this;
    }

    public BlockPos func_179259_c() {
        return BlockPos.fromLong(buffer.readLong());
    }

    /** Seven bits a byte, low bits first; the top bit says another byte follows. */
    public PacketBuffer func_150787_b(int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
        return this;
    }

    public int func_150792_a() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            byte next = buffer.readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
    }

    public int readableBytes() {
        return buffer.readableBytes();
    }
}
