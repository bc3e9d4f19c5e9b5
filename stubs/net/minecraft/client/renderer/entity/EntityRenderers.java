// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    public static <T extends Entity> void m_174036_(EntityType<? extends T> p0, EntityRendererProvider<T> p1) { } // register
}
