// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    public void m_6973_(T p0, float p1, float p2, float p3, float p4, float p5) { } // setupAnim
}
