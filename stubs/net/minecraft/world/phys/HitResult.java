// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }

    public abstract HitResult.Type m_6662_(); // getType
    public Vec3 m_82450_() { return location; } // getLocation

    public enum Type { MISS, BLOCK, ENTITY; }
}
