/*
 * Supplies GeckoLib resource paths for Gaku armor. Leggings use the "_2" geometry and texture,
 * every other armor type uses "_1", and all pieces share one animation file.
 */
package com.ElroVo.sakamoddays.client.model;

import com.ElroVo.sakamoddays.item.armor.GakuArmorItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;

import software.bernie.geckolib.model.GeoModel;

public class GakuArmorModel extends GeoModel<GakuArmorItem> {

    @Override
    public ResourceLocation getModelResource(GakuArmorItem armor) {
        // The same test appears in both methods, so geometry and texture always come from the same
        // set. A chestplate, for example, falls through to gaku_armor_1 for both.
        if (armor.m_266204_() == ArmorItem.Type.LEGGINGS) {
            return new ResourceLocation("sakamoddays", "geo/gaku_armor_2.geo.json");
        }
        return new ResourceLocation("sakamoddays", "geo/gaku_armor_1.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GakuArmorItem armor) {
        if (armor.m_266204_() == ArmorItem.Type.LEGGINGS) {
            return new ResourceLocation("sakamoddays", "textures/armor/gaku_armor_2.png");
        }
        return new ResourceLocation("sakamoddays", "textures/armor/gaku_armor_1.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GakuArmorItem armor) {
        // No per-type branch here: every piece reads the same animation file.
        return new ResourceLocation("sakamoddays", "animations/gaku_armor.animation.json");
    }
}
