/*
 * Cancels one fall event for a server player whose no-fall-damage flag is set, then clears the
 * flag, so the next fall is handled normally.
 */
package com.ElroVo.sakamoddays.combat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FallDamageEvents {

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if(!(event.getEntity() instanceof ServerPlayer player)) return;

        boolean noFallDamage = player.getPersistentData().m_128471_("sakamoddays_no_fall_damage");
        // An unset flag leaves both the event and the flag unchanged.
        if(!noFallDamage) return;

        // 落下ダメージを無効化
        event.setCanceled(true);

        // 1回使ったら消す
        player.getPersistentData().m_128379_("sakamoddays_no_fall_damage", false);
    }
}
