// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;

public abstract class Projectile extends Entity {
    public Entity m_19749_() { return null; } // getOwner
    protected void m_8060_(BlockHitResult p0) { } // onHitBlock
}
