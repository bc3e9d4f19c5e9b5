/*
 * Gives GakuEntity fixed model, texture and animation paths. After the base animation runs, the
 * "head" bone is turned toward the entity's heading, limited to 45 degrees either way. The turn is
 * skipped while the entity is attacking, so attack animations keep full control of the head.
 */
package com.ElroVo.sakamoddays.client.model;

import com.ElroVo.sakamoddays.entity.GakuEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GakuGeoModel extends GeoModel<GakuEntity> {

    private static final ResourceLocation MODEL =
            new ResourceLocation("sakamoddays", "geo/gaku.geo.json");

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("sakamoddays", "textures/entity/gaku.png");

    private static final ResourceLocation ANIMATION =
            new ResourceLocation("sakamoddays", "animations/gaku.animation.json");

    @Override
    public ResourceLocation getModelResource(GakuEntity entity) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(GakuEntity entity) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(GakuEntity entity) {
        return ANIMATION;
    }

    @Override
    public void setCustomAnimations(
            GakuEntity entity,
            long instanceId,
            AnimationState<GakuEntity> animationState
    ) {
        // The base animation runs first, so the head rotation set below overrides its values for
        // this frame.
        super.setCustomAnimations(entity, instanceId, animationState);

        CoreGeoBone head = this.getAnimationProcessor().getBone("head");
        // A geometry file without a "head" bone leaves the model untouched instead of failing.
        if (head == null) {
            return;
        }

        // While isAttacking is true, the head keeps whatever rotation the animation gave it.
        if (entity.isAttacking()) {
            return;
        }

        // The difference between m_6080_() and f_20883_ is passed through m_14177_, then given to
        // m_14036_ with bounds -45 and 45. For example, 30 stays 30.
        float yaw =
                Mth.m_14177_(entity.m_6080_() - entity.f_20883_);
        yaw = Mth.m_14036_(yaw, -45.0F, 45.0F);

        // Degrees become radians. 30 degrees gives about 0.524, and the 45-degree bound gives
        // about 0.785.
        head.setRotY(yaw * ((float) Math.PI / 180F));
        // Zeroing X and Z discards any animated values on those axes, so only the Y turn set above
        // applies.
        head.setRotX(0.0F);
        head.setRotZ(0.0F);
    }
}
