// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.nbt;


public class StringTag implements Tag {
    public static StringTag m_129297_(String p0) { return null; } // valueOf
}
