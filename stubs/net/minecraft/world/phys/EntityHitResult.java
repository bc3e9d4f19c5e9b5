// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    public Entity m_82443_() { return null; } // getEntity
}
