// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A growable byte buffer with separate write and read positions (big-endian, as on the wire). */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex, readerIndex;

    public FriendlyByteBuf() {}

    private ByteBuffer put(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
        ByteBuffer b = ByteBuffer.wrap(data, writerIndex, n);
        writerIndex += n;
        return b;
    }

    private ByteBuffer take(int n) {
        if (readerIndex + n > writerIndex) throw new IndexOutOfBoundsException("Reading " + n + " bytes, " + readableBytes() + " left");
        ByteBuffer b = ByteBuffer.wrap(data, readerIndex, n);
        readerIndex += n;
        return b;
    }

    public int readableBytes() { return writerIndex - readerIndex; }

    public FriendlyByteBuf writeByte(int v) { put(1).put((byte) v); return this; }
    public byte readByte() { return take(1).get(); }
    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeInt(int v) { put(4).putInt(v); return this; }
    public int readInt() { return take(4).getInt(); }
    public FriendlyByteBuf writeLong(long v) { put(8).putLong(v); return this; }
    public long readLong() { return take(8).getLong(); }
    public FriendlyByteBuf writeFloat(float v) { put(4).putFloat(v); return this; }
    public float readFloat() { return take(4).getFloat(); }
    public FriendlyByteBuf writeDouble(double v) { put(8).putDouble(v); return this; }
    public double readDouble() { return take(8).getDouble(); }


    /** Seven bits a byte, low bits first; the high bit says another byte follows. */
    public FriendlyByteBuf m_130130_(int v) { // writeVarInt
        while ((v & ~0x7F) != 0) { writeByte((v & 0x7F) | 0x80); v >>>= 7; }
        return writeByte(v);
    }

    public int m_130242_() { // readVarInt
        int v = 0, shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            b = readByte();
            v |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return v;
    }

    /** UTF-8 bytes preceded by their count as a VarInt. */
    public FriendlyByteBuf m_130070_(String s) { // writeUtf
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        put(b.length).put(b);
        return this;
    }

    /**
     * No bound on the read length here, unlike Minecraft, which throws a DecoderException when the
     * encoded length is too large.
     */
    public String m_130277_() { // readUtf
        int n = m_130242_();
        ByteBuffer b = take(n);
        return new String(data, b.position(), n, StandardCharsets.UTF_8);
    }
}
