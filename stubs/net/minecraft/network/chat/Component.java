// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.network.chat;

import java.util.List;

/** Chat text: literal or translatable contents, a style, and appended siblings. */
public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); } // literal
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); } // translatable
    static MutableComponent m_237119_() { return m_237113_(""); } // empty

    /** The plain text, siblings included; translatable text comes from the en_us lang files (else the key). */
    String getString();

    List<Component> getSiblings();
}
