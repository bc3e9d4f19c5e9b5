package com.ElroVo.sakamoddays.client.renderer;

import com.ElroVo.sakamoddays.client.model.NagumoGeoModel;
import com.ElroVo.sakamoddays.entity.NagumoEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * The model picks the texture, so a disguised Nagumo is drawn with Gaku's.
 */
public class NagumoRenderer extends GeoEntityRenderer<NagumoEntity> {

    public NagumoRenderer(EntityRendererProvider.Context context) {
        super(context, new NagumoGeoModel());
    }
}
