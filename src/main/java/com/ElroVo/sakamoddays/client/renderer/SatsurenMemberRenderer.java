/*
 * Renders SatsurenMemberEntity as a humanoid, using SatsurenMemberModel baked from
 * ModelLayers.f_171223_. It picks one of four textures from the entity's getSkinVariant value.
 */
package com.ElroVo.sakamoddays.client.renderer;

import com.ElroVo.sakamoddays.client.model.SatsurenMemberModel;
import com.ElroVo.sakamoddays.entity.SatsurenMemberEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SatsurenMemberRenderer extends HumanoidMobRenderer<SatsurenMemberEntity, SatsurenMemberModel> {
    /**
     * The four texture locations are built once and shared by every entity this renderer draws.
     */
    private static final ResourceLocation TEXTURE_1 = new ResourceLocation("sakamoddays",
            "textures/entity/satsuren_member.png");
    private static final ResourceLocation TEXTURE_2 = new ResourceLocation("sakamoddays",
            "textures/entity/satsuren_member_2.png");
    private static final ResourceLocation TEXTURE_3 = new ResourceLocation("sakamoddays",
            "textures/entity/satsuren_member_3.png");
    private static final ResourceLocation TEXTURE_4 = new ResourceLocation("sakamoddays",
            "textures/entity/satsuren_member_4.png");

    public SatsurenMemberRenderer(EntityRendererProvider.Context context) {
        super(context, new SatsurenMemberModel(context.m_174023_(ModelLayers.f_171223_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(SatsurenMemberEntity entity) {
        // Variant 1 maps to satsuren_member_2, 2 maps to _3 and 3 maps to _4. Zero and any value
        // outside 1 to 3 fall back to satsuren_member.png, so for example variant 2 draws
        // satsuren_member_3.png.
        return switch (entity.getSkinVariant()) {
            case 1 -> TEXTURE_2;
            case 2 -> TEXTURE_3;
            case 3 -> TEXTURE_4;
            default -> TEXTURE_1;
        };
    }
}
