/*
 * Cancels any fall event for a server player whose jump-attack flag is set, so the dive lands
 * without fall damage. The key literal must match JUMP_ATTACK_ACTIVE_KEY in GakuJumpAttackEvents.
 */
package com.ElroVo.sakamoddays.combat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GakuJumpAttackFallEvents {

    private GakuJumpAttackFallEvents() {
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        boolean jumpAttackActive = player.getPersistentData().m_128471_("sakamoddays_gaku_jump_attack_active");

        if (!jumpAttackActive) {
            return;
        }

        event.setCanceled(true);
    }
}
