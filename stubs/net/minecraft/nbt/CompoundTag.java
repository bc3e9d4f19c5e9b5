// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.nbt;

import java.util.UUID;

public class CompoundTag implements Tag {
    public UUID m_128342_(String p0) { return null; } // getUUID
    public void m_128347_(String p0, double p1) { } // putDouble
    public void m_128350_(String p0, float p1) { } // putFloat
    public void m_128356_(String p0, long p1) { } // putLong
    public void m_128359_(String p0, String p1) { } // putString
    public void m_128362_(String p0, UUID p1) { } // putUUID
    public Tag m_128365_(String p0, Tag p1) { return null; } // put
    public void m_128379_(String p0, boolean p1) { } // putBoolean
    public boolean m_128403_(String p0) { return false; } // hasUUID
    public void m_128405_(String p0, int p1) { } // putInt
    public boolean m_128441_(String p0) { return false; } // contains
    public int m_128451_(String p0) { return 0; } // getInt
    public long m_128454_(String p0) { return 0; } // getLong
    public float m_128457_(String p0) { return 0; } // getFloat
    public double m_128459_(String p0) { return 0; } // getDouble
    public String m_128461_(String p0) { return null; } // getString
    public boolean m_128471_(String p0) { return false; } // getBoolean
    public void m_128473_(String p0) { } // remove
}
