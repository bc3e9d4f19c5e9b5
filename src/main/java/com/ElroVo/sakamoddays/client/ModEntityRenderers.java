/*
 * Binds three projectile entity types to their renderers during the mod-bus renderer registration
 * event on the client. The steel frame and the magnetic car go through the event, while the scrap
 * spear goes through the static register call on EntityRenderers. Each one takes a constructor
 * reference that receives the renderer context.
 */
package com.ElroVo.sakamoddays.client;

import com.ElroVo.sakamoddays.client.renderer.MagneticCarProjectileRenderer;
import com.ElroVo.sakamoddays.client.renderer.ScrapSpearProjectileRenderer;
import com.ElroVo.sakamoddays.client.renderer.SteelFrameProjectileRenderer;
import com.ElroVo.sakamoddays.entity.ModEntities;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModEntityRenderers {
	private ModEntityRenderers() {
	}

	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The ModEntities entries are resolved with get(), so their entity types must already be
		// registered when this event fires.
		event.registerEntityRenderer(ModEntities.STEEL_FRAME_PROJECTILE.get(), SteelFrameProjectileRenderer::new);
		event.registerEntityRenderer(ModEntities.MAGNETIC_CAR_PROJECTILE.get(), MagneticCarProjectileRenderer::new);
		EntityRenderers.m_174036_(ModEntities.SCRAP_SPEAR_PROJECTILE.get(), ScrapSpearProjectileRenderer::new);
	}
}
