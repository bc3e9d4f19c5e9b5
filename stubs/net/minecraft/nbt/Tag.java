// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_(); // copy
    default String m_7916_() { return toString(); } // getAsString
}
