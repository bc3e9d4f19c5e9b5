// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

public class Vec3 implements Position {
    public static Vec3 f_82478_ = null; // ZERO
    public double f_82479_; // x
    public double f_82480_; // y
    public double f_82481_; // z
    public double m_165925_() { return 0; } // horizontalDistanceSqr
    public Vec3 m_82490_(double p0) { return this; } // scale
    public static Vec3 m_82498_(float p0, float p1) { return null; } // directionFromRotation
    public static Vec3 m_82512_(Vec3i p0) { return null; } // atCenterOf
    public Vec3 m_82520_(double p0, double p1, double p2) { return this; } // add
    public double m_82526_(Vec3 p0) { return 0; } // dot
    public Vec3 m_82537_(Vec3 p0) { return this; } // cross
    public Vec3 m_82541_() { return this; } // normalize
    public Vec3 m_82546_(Vec3 p0) { return this; } // subtract
    public Vec3 m_82549_(Vec3 p0) { return this; } // add
    public double m_82553_() { return 0; } // length
    public double m_82554_(Vec3 p0) { return 0; } // distanceTo
    public double m_82556_() { return 0; } // lengthSqr
}
