// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag m_129297_(String value) { return new StringTag(value); } // valueOf
    @Override public StringTag m_6426_() { return this; } // copy
    @Override public String m_7916_() { return value; } // getAsString

    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return '"' + value + '"'; }
}
