/*
 * Registers client-only pieces on the mod event bus during client startup. These are an item model
 * property for WEAPON_NAGUMOKNIFE, the four key mappings that ClientForgeEvents polls, entity
 * renderers for five entity types, and two particle sprite sets.
 */
package com.ElroVo.sakamoddays.client;

import com.ElroVo.sakamoddays.client.particle.KumanomiElectricParticle;
import com.ElroVo.sakamoddays.client.renderer.GakuRenderer;
import com.ElroVo.sakamoddays.client.renderer.NagumoRenderer;
import com.ElroVo.sakamoddays.client.renderer.SatsurenMemberRenderer;
import com.ElroVo.sakamoddays.client.renderer.SatsurenStaffRenderer;
import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.particle.ModParticles;
import com.ElroVo.sakamoddays.regi.SakaItems;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/*
 * クライアント専用の Mod イベント
 * - Item model property 登録はクライアント限定処理
 */
@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork moves the registration onto the main thread, because FMLClientSetupEvent
        // handlers can run in parallel with other mods' setup and ItemProperties registration is
        // not made for that.
        event.enqueueWork(() -> {
            ItemProperties.register(
                SakaItems.WEAPON_NAGUMOKNIFE.get(),
                new ResourceLocation("sakamoddays", "mode"),
                (stack, level, entity, seed) -> {
                    // The property value is the integer stored under "Mode" in the stack's
                    // m_41784_() tag. Model overrides keyed on sakamoddays:mode therefore follow
                    // that integer as it changes.
                    return stack.m_41784_().m_128451_("Mode");
                }
            );
        });
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Registering the mappings here lets the client's key handling update them, so the get()
        // calls in ClientForgeEvents read live states.
        event.register(ModKeyMappings.USE_SKILL.get());
        event.register(ModKeyMappings.NEXT_SKILL.get());
        event.register(ModKeyMappings.RESET_SKILL.get());
        event.register(ModKeyMappings.GUARD.get());
    }

    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // NAGUMO_DICE is drawn with the vanilla ThrownItemRenderer; the other four entity types
        // each use a dedicated renderer class.
        event.registerEntityRenderer(ModEntities.NAGUMO_DICE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SATSUREN_MEMBER.get(), SatsurenMemberRenderer::new);
        event.registerEntityRenderer(ModEntities.SATSUREN_STAFF.get(), SatsurenStaffRenderer::new);
        event.registerEntityRenderer(ModEntities.GAKU.get(), GakuRenderer::new);
        event.registerEntityRenderer(ModEntities.NAGUMO.get(), NagumoRenderer::new);
    }

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // gaku_explosion has no particle class of its own, so it reuses the electric provider with
        // its own sprite set.
        event.registerSpriteSet(ModParticles.KUMANOMI_ELECTRIC.get(), KumanomiElectricParticle.Provider::new);
        event.registerSpriteSet(ModParticles.GAKU_EXPLOSION.get(), KumanomiElectricParticle.Provider::new);
    }
}
