// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {

    public static class Context {
        public ModelPart m_174023_(ModelLayerLocation p0) { return null; } // bakeLayer
        public ItemRenderer m_174025_() { return null; } // getItemRenderer
    }
}
