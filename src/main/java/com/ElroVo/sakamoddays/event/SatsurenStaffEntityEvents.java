/*
 * Supplies the Satsuren staff entity type's attributes during attribute creation on the mod event
 * bus. Forge needs an attribute set for each custom living entity type before that type can be
 * spawned.
 */
package com.ElroVo.sakamoddays.event;

import com.ElroVo.sakamoddays.entity.ModEntities;

import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SatsurenStaffEntityEvents {
    private SatsurenStaffEntityEvents() {
    }

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // The staff entity takes the villager attribute set.
        event.put(ModEntities.SATSUREN_STAFF.get(), Villager.m_35503_().m_22265_());
    }
}
