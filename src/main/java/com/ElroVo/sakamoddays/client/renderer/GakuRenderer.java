/*
 * Renders GakuEntity with GeckoLib using GakuGeoModel. It also adds an item layer that draws the
 * entity's m_21205_() stack on the bone named right_hand_item. For that bone, the layer picks the
 * third-person right-hand display context and turns the pose -100 degrees about Axis.f_252529_
 * before the default item drawing. Every other bone falls through to the behaviour of
 * BlockAndItemGeoLayer itself.
 */
package com.ElroVo.sakamoddays.client.renderer;

import com.ElroVo.sakamoddays.client.model.GakuGeoModel;
import com.ElroVo.sakamoddays.entity.GakuEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

public class GakuRenderer extends GeoEntityRenderer<GakuEntity> {

    public GakuRenderer(EntityRendererProvider.Context context) {
        super(context, new GakuGeoModel());
        this.f_114477_ = 0.5f;

        // All three overrides of the anonymous layer test the same bone name with a case-sensitive
        // equals. Renaming that bone in the model therefore stops all three at once.
        this.addRenderLayer(new BlockAndItemGeoLayer<GakuEntity>(this) {
            @Override
            protected ItemStack getStackForBone(GeoBone bone, GakuEntity animatable) {
                if (bone.getName().equals("right_hand_item")) {
                    return animatable.m_21205_();
                }
                return super.getStackForBone(bone, animatable);
            }

            @Override
            protected ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, GakuEntity animatable) {
                if (bone.getName().equals("right_hand_item")) {
                    return ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
                }
                return super.getTransformTypeForStack(bone, stack, animatable);
            }

            @Override
            protected void renderStackForBone(PoseStack poseStack, GeoBone bone,
                    ItemStack stack, GakuEntity animatable,
                    MultiBufferSource bufferSource, float partialTick,
                    int packedLight, int packedOverlay) {
                if (bone.getName().equals("right_hand_item")) {
                    // The rotation goes onto the pose before super draws the stack, so it changes
                    // how the held item sits on that bone.
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(-100.0f));
                    poseStack.m_85837_(0.0, 0.0, 0.0);
                }
                super.renderStackForBone(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight,
                        packedOverlay);
            }
        });
    }
}
