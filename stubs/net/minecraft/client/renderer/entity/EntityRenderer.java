// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Draws nothing. */
public abstract class EntityRenderer<T extends Entity> {
    public float f_114477_; // shadowRadius

    protected EntityRenderer(EntityRendererProvider.Context context) { }

    public abstract ResourceLocation m_5478_(T entity); // getTextureLocation

    public void m_7392_(T entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) { } // render
}
