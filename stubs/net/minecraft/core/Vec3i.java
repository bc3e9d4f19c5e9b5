// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.core;


public class Vec3i {
    public int m_123341_() { return 0; } // getX
    public int m_123342_() { return 0; } // getY
    public int m_123343_() { return 0; } // getZ
    public Vec3i m_6625_(int p0) { return this; } // below
    public Vec3i m_7494_() { return this; } // above
    public Vec3i m_7495_() { return this; } // below
    public Vec3i m_7918_(int p0, int p1, int p2) { return this; } // offset
}
