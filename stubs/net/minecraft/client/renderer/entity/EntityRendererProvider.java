// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final ItemRenderer itemRenderer;

        public Context(ItemRenderer itemRenderer) { this.itemRenderer = itemRenderer; }

        /**
         * Ignores the layer; Minecraft bakes its registered model and throws if there is none.
         */
        public ModelPart m_174023_(ModelLayerLocation layer) { return new ModelPart(); } // bakeLayer
        public ItemRenderer m_174025_() { return itemRenderer; } // getItemRenderer
    }
}
