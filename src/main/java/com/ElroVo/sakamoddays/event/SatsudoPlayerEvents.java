/*
 * Copies the Satsudo unlocked flag from the old player entity to the new one on every clone, so it
 * survives death and returns from the End; a missing flag is copied as false.
 */
package com.ElroVo.sakamoddays.event;

import com.ElroVo.sakamoddays.satsudo.SatsudoData;

import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SatsudoPlayerEvents {
    private SatsudoPlayerEvents() {
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        boolean unlocked = event.getOriginal().getPersistentData().m_128471_(SatsudoData.SATSUDO_UNLOCKED_KEY);
        event.getEntity().getPersistentData().m_128379_(SatsudoData.SATSUDO_UNLOCKED_KEY, unlocked);
    }
}
