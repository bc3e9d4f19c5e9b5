// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.network.chat;


public interface Component {
    static MutableComponent m_237113_(String p0) { return null; } // literal
    static MutableComponent m_237115_(String p0) { return null; } // translatable
}
