// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public AABB m_82369_(Vec3 p0) { return this; } // expandTowards
    public Optional<Vec3> m_82371_(Vec3 p0, Vec3 p1) { return null; } // clip
    public AABB m_82377_(double p0, double p1, double p2) { return this; } // inflate
    public AABB m_82386_(double p0, double p1, double p2) { return this; } // move
    public Vec3 m_82399_() { return null; } // getCenter
    public AABB m_82400_(double p0) { return this; } // inflate
}
