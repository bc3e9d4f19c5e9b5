// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    public float f_114477_; // shadowRadius
    public ResourceLocation m_5478_(T p0) { return null; } // getTextureLocation
    public void m_7392_(T p0, float p1, float p2, PoseStack p3, MultiBufferSource p4, int p5) { } // render
}
