// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.network;


public class FriendlyByteBuf {
    public FriendlyByteBuf m_130070_(String p0) { return this; } // writeUtf
    public FriendlyByteBuf m_130130_(int p0) { return this; } // writeVarInt
    public int m_130242_() { return 0; } // readVarInt
    public String m_130277_() { return null; } // readUtf
}
