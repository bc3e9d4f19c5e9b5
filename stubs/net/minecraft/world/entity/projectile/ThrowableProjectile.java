// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.projectile;


public abstract class ThrowableProjectile extends Projectile {
    protected float m_7139_() { return 0; } // getGravity
}
