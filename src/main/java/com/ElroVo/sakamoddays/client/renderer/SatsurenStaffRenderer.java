/*
 * Renders SatsurenStaffEntity with a plain HumanoidModel baked from ModelLayers.f_171223_, and
 * passes 0.5f to HumanoidMobRenderer.
 */
package com.ElroVo.sakamoddays.client.renderer;

import com.ElroVo.sakamoddays.entity.SatsurenStaffEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SatsurenStaffRenderer extends HumanoidMobRenderer<SatsurenStaffEntity, HumanoidModel<SatsurenStaffEntity>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("sakamoddays", "textures/entity/staff.png");

    public SatsurenStaffRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171223_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(SatsurenStaffEntity entity) {
        // Every staff entity gets the same staff.png texture, whatever its state.
        return TEXTURE;
    }
}
