/*
 * Draws a car projectile by rendering one of three render items as a FIXED item model, turned to
 * follow the entity's rotation and scaled up tenfold. getCarVariant picks the item on each frame.
 * The pose changes are pushed and popped around the item draw, so the superclass render that
 * follows sees the stack as it arrived.
 */
package com.ElroVo.sakamoddays.client.renderer;

import com.ElroVo.sakamoddays.entity.MagneticCarProjectileEntity;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class MagneticCarProjectileRenderer extends EntityRenderer<MagneticCarProjectileEntity> {

    private final ItemRenderer itemRenderer;

    public MagneticCarProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(MagneticCarProjectileEntity entity, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        poseStack.m_85836_();

        // Yaw and pitch are each computed from the previous-tick field and the current getter with
        // partialTicks, so the facing is taken between two ticks.
        float bodyYaw = Mth.m_14189_(partialTicks, entity.f_19859_, entity.m_146908_());
        float bodyPitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
        // PoseStack rotations act on the model in reverse order of the calls. The model is first
        // turned -90 degrees about Axis.f_252436_, then pitched, then yawed.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(bodyYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(bodyPitch));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-90f));

        // The scale is uniform, so placing it after the rotations gives the same result as placing
        // it before them.
        poseStack.m_85841_(10f, 10f, 10f);

        // Variant 1 gives white and 2 gives black. Any other value, including 0 or a negative
        // number, gives gray.
        Item renderItem = switch (entity.getCarVariant()) {
            case 1 -> SakaItems.CAR_WHITE_RENDER_ITEM.get();
            case 2 -> SakaItems.CAR_BLACK_RENDER_ITEM.get();
            default -> SakaItems.CAR_GRAY_RENDER_ITEM.get();
        };

        // A new stack is built from the chosen item on every frame.
        ItemStack renderStack = new ItemStack(renderItem);

        this.itemRenderer.m_269128_(
                renderStack,
                ItemDisplayContext.FIXED,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                entity.m_9236_(),
                entity.m_19879_());

        // Popping before super keeps the rotation and the tenfold scale away from whatever the
        // superclass draws.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(MagneticCarProjectileEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
