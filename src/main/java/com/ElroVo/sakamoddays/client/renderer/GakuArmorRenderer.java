/*
 * Renders GakuArmorItem through GeckoLib's GeoArmorRenderer, with a new GakuArmorModel as its
 * model for each renderer instance.
 */
package com.ElroVo.sakamoddays.client.renderer;

import com.ElroVo.sakamoddays.client.model.GakuArmorModel;
import com.ElroVo.sakamoddays.item.armor.GakuArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class GakuArmorRenderer extends GeoArmorRenderer<GakuArmorItem> {
    public GakuArmorRenderer() {
        super(new GakuArmorModel());
    }
}
