// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.phys;


public abstract class HitResult {
    public HitResult.Type m_6662_() { return null; } // getType
    public Vec3 m_82450_() { return null; } // getLocation

    public enum Type { MISS, BLOCK, ENTITY; }
}
