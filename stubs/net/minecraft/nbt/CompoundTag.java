// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** A map of named values; a missing (or differently typed) key reads 0, 0f, false, "" or an empty compound. */
public class CompoundTag implements Tag {
    /**
     * Keys iterate in insertion order here, unlike Minecraft, whose CompoundTag keeps its tags in
     * an unordered HashMap.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    private double num(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0; }

    public void m_128405_(String key, int v) { values.put(key, v); } // putInt
    public void m_128356_(String key, long v) { values.put(key, v); } // putLong
    public void m_128350_(String key, float v) { values.put(key, v); } // putFloat
    public void m_128347_(String key, double v) { values.put(key, v); } // putDouble
    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); } // putBoolean
    public void m_128359_(String key, String v) { values.put(key, v); } // putString
    public void m_128362_(String key, UUID v) { values.put(key, v); } // putUUID
    public Tag m_128365_(String key, Tag v) { return values.put(key, v) instanceof Tag t ? t : null; } // put

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; } // getInt
    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; } // getLong
    public float m_128457_(String key) { return (float) num(key); } // getFloat
    public double m_128459_(String key) { return num(key); } // getDouble
    public boolean m_128471_(String key) { return values.get(key) instanceof Number n && n.byteValue() != 0; } // getBoolean
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; } // getString
    public UUID m_128342_(String key) { return values.get(key) instanceof UUID u ? u : null; } // getUUID
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; } // hasUUID
    /**
     * Numbers, strings and booleans are stored as plain Java values, so this returns null for
     * them, unlike Minecraft, which returns the stored tag.
     */
    public Tag m_128423_(String key) { return values.get(key) instanceof Tag t ? t : null; } // get
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound

    public boolean m_128441_(String key) { return values.containsKey(key); } // contains
    public void m_128473_(String key) { values.remove(key); } // remove
    public Set<String> m_128431_() { return values.keySet(); } // getAllKeys

    @Override public CompoundTag m_6426_() { // copy
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    /**
     * Prints Java map syntax, unlike Minecraft, which prints SNBT.
     */
    @Override public String toString() { return values.toString(); }
}
