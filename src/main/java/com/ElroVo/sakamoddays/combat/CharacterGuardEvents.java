/*
 * Intercepts projectile impacts at highest priority and guards a server player who has the
 * guarding flag set and whose selected character is gaku, nagumo or kumanomi. For such a hit, the
 * projectile stops with no damage and is removed through m_146870_, the player's f_20916_ and
 * f_20917_ are zeroed, and GunItem.playGuardDeflectEffect runs.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.item.weapon.GunItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CharacterGuardEvents {
    private static final String CHARACTER_DATA_KEY = "sakamoddays_selected_character";

    private CharacterGuardEvents() {
    }

    /**
     * Highest priority lets this handler set the impact result before lower-priority listeners
     * handle the event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Only hits on an entity are considered; a block hit returns at once.
        if (!(event.getRayTraceResult() instanceof EntityHitResult hitResult)) {
            return;
        }

        if (!(hitResult.m_82443_() instanceof ServerPlayer player)) {
            return;
        }

        if (!isGuardingCharacter(player)) {
            return;
        }

        Projectile projectile = event.getProjectile();

        event.setImpactResult(ProjectileImpactEvent.ImpactResult.STOP_AT_CURRENT_NO_DAMAGE);
        projectile.m_146870_();
        player.f_20916_ = 0;
        player.f_20917_ = 0;
        GunItem.playGuardDeflectEffect(player);
    }

    private static boolean isGuardingCharacter(ServerPlayer player) {
        // The guard flag is checked first, and a guarding player with any other character, such as
        // sakamoto, gets no deflect.
        boolean guarding = player.getPersistentData().m_128471_("sakamoddays_guarding");

        if (!guarding) {
            return false;
        }

        String character = player.getPersistentData().m_128461_(CHARACTER_DATA_KEY);

        return character.equals("gaku")
                || character.equals("nagumo")
                || character.equals("kumanomi");
    }
}
