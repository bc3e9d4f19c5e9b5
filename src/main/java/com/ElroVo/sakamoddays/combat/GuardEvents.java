/*
 * Protects players whose guarding flag is set in persistent data. Hits whose source reports a
 * Projectile through m_7640_ are cancelled at highest priority and two hurt fields are zeroed.
 * Other hits with a non-null m_7639_ are cut to a quarter.
 */
package com.ElroVo.sakamoddays.combat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GuardEvents {
    /**
     * Guarded non-projectile damage keeps 25%: a 20-point hit becomes 5.
     */
    private static final float GUARD_DAMAGE_MULTIPLIER = 0.25F;

    /**
     * Highest priority lets the projectile cancel happen before lower-priority handlers see the
     * attack.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!isGuarding(player)) {
            return;
        }

        // Only projectile hits are cancelled here; all other hits continue on to the hurt handler
        // below.
        if (event.getSource().m_7640_() instanceof Projectile) {
            event.setCanceled(true);

            player.f_20916_ = 0;
            player.f_20917_ = 0;
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!isGuarding(player)) {
            return;
        }

        if (event.getSource().m_7640_() instanceof Projectile) {
            return;
        }

        // Hits whose source returns null from m_7639_ are left at full strength.
        if (event.getSource().m_7639_() == null) {
            return;
        }

        event.setAmount(event.getAmount() * GUARD_DAMAGE_MULTIPLIER);
    }

    private static boolean isGuarding(ServerPlayer player) {
        return player.getPersistentData().m_128471_("sakamoddays_guarding");
    }
}
