/*
 * Uses one geometry and one animation for NagumoEntity, and chooses the texture from its disguise
 * state. While isDisguised is true it shows the same texture file that GakuGeoModel uses for
 * GakuEntity.
 */
package com.ElroVo.sakamoddays.client.model;

import com.ElroVo.sakamoddays.entity.NagumoEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class NagumoGeoModel extends GeoModel<NagumoEntity> {

    private static final ResourceLocation MODEL =
            new ResourceLocation("sakamoddays", "geo/nagumo.geo.json");

    private static final ResourceLocation NAGUMO_TEXTURE =
            new ResourceLocation("sakamoddays", "textures/entity/nagumo.png");

    /**
     * The same path as GakuGeoModel's TEXTURE; the model is reused and only the skin changes.
     */
    private static final ResourceLocation GAKU_TEXTURE =
            new ResourceLocation("sakamoddays", "textures/entity/gaku.png");

    private static final ResourceLocation ANIMATION =
            new ResourceLocation("sakamoddays", "animations/nagumo.animation.json");

    @Override
    public ResourceLocation getModelResource(NagumoEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(NagumoEntity animatable) {
        // Read on every texture request, so the skin follows the entity's current isDisguised
        // value rather than a cached one.
        if (animatable.isDisguised()) {
            return GAKU_TEXTURE;
        }
        return NAGUMO_TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(NagumoEntity animatable) {
        return ANIMATION;
    }
}
