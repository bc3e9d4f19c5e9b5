/*
 * Draws a steel frame projectile as one FIXED item model of STEEL_FRAME_RENDER_ITEM, turned to the
 * entity's rotation and scaled by 2. The pose is pushed before the item draw and popped after it.
 * Only then does the superclass render run, so it gets the stack as it arrived.
 */
package com.ElroVo.sakamoddays.client.renderer;

import com.ElroVo.sakamoddays.entity.SteelFrameProjectileEntity;
import com.ElroVo.sakamoddays.regi.SakaItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class SteelFrameProjectileRenderer extends EntityRenderer<SteelFrameProjectileEntity> {

    private final ItemRenderer itemRenderer;

    public SteelFrameProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(SteelFrameProjectileEntity entity, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        poseStack.m_85836_();

        // Yaw and pitch are each computed from the previous-tick field and the current getter with
        // partialTicks, so the frame's facing is taken between two ticks.
        float bodyYaw = Mth.m_14189_(partialTicks, entity.f_19859_, entity.m_146908_());
        float bodyPitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
        // The calls act on the model in reverse order. It is first turned 90 degrees about
        // Axis.f_252403_, then pitched, then yawed.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(bodyYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(bodyPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90f));

        poseStack.m_85841_(2f, 2f, 2f);

        // A new stack of the same item is built on every frame.
        ItemStack renderStack = new ItemStack(SakaItems.STEEL_FRAME_RENDER_ITEM.get());

        this.itemRenderer.m_269128_(
                renderStack,
                ItemDisplayContext.FIXED,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                entity.m_9236_(),
                entity.m_19879_());

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SteelFrameProjectileEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
