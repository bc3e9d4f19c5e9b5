/*
 * Draws a spear as a row of eight copies of one render item. The copies are spaced along the
 * pose's third axis after a 3.5 scale and a 180-degree turn about Axis.f_252403_. No entity yaw or
 * pitch is applied, so the row's orientation comes only from that fixed turn. One ItemStack is
 * built per renderer and reused for every spear and every segment.
 */
package com.ElroVo.sakamoddays.client.renderer;

import com.ElroVo.sakamoddays.entity.ScrapSpearProjectileEntity;
import com.ElroVo.sakamoddays.regi.SakaItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ScrapSpearProjectileRenderer extends EntityRenderer<ScrapSpearProjectileEntity> {

    private static final int SEGMENT_COUNT = 8;
    /**
     * The spacing applies in the scaled space, so segment i lies i * 20.5 * 3.5 units out before
     * scaling. The last segment (i = 7) sits 143.5 scaled units, or 502.25 outer units, from the
     * first.
     */
    private static final float SEGMENT_SPACING = 20.5f;
    private static final float SCALE = 3.5f;
    private final ItemStack renderStack;

    public ScrapSpearProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.renderStack = new ItemStack(SakaItems.SCRAP_SPEAR_RENDER_ITEM.get());
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(ScrapSpearProjectileEntity entity, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Scale all segments once before the loop
        poseStack.m_85841_(SCALE, SCALE, SCALE);

        // Render the segments in a row along Z.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180f));
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            // Each segment pushes and pops its own offset so the translations do not add up.
            // Without this, segment i would land at the sum of all earlier offsets.
            poseStack.m_85836_();
            poseStack.m_85837_(0.0, 0.0, i * SEGMENT_SPACING);
            // Adding i to m_19879_() gives each segment a different last argument.
            Minecraft.m_91087_().m_91291_().m_269128_(
                    renderStack,
                    ItemDisplayContext.FIXED,
                    packedLight,
                    OverlayTexture.f_118083_,
                    poseStack,
                    buffer,
                    entity.m_9236_(),
                    entity.m_19879_() + i);
            poseStack.m_85849_();
        }

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ScrapSpearProjectileEntity entity) {
        return new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    }
}
