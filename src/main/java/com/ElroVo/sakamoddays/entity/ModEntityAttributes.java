/*
 * Supplies attribute sets for the three living types when Forge fires the attribute creation event
 * on the mod bus. A living entity type needs its set here before any can be created, and each
 * builder is finished with m_22265_.
 */
package com.ElroVo.sakamoddays.entity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntityAttributes {
    private ModEntityAttributes() {
    }

    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(ModEntities.SATSUREN_MEMBER.get(), SatsurenMemberEntity.createAttributes().m_22265_());
        event.put(ModEntities.GAKU.get(), GakuEntity.createAttributes().m_22265_());
        event.put(ModEntities.NAGUMO.get(), NagumoEntity.createAttributes().m_22265_());
    }
}
