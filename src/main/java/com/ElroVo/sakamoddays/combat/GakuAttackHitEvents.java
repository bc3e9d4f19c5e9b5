/*
 * Deals a delayed melee hit. A countdown in persistent data is decremented once per end-phase
 * server player tick, and on the tick it reaches zero, a stored damage value is dealt to living
 * entities in a box in front of the player. Every target hit also gets
 * GakuHitEffects.spawnExplosionHit.
 */
package com.ElroVo.sakamoddays.combat;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GakuAttackHitEvents {
    private GakuAttackHitEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        int timer = player.getPersistentData().m_128451_("sakamoddays_gaku_attack_hit_timer");
        // Zero or negative means no hit is pending; a timer set to 5 hits on the fifth tick after
        // it was set.
        if (timer <= 0) {
            return;
        }

        timer--;
        player.getPersistentData().m_128405_("sakamoddays_gaku_attack_hit_timer", timer);

        if (timer == 0) {
            float damage = player.getPersistentData().m_128457_("sakamoddays_gaku_attack_hit_damage");
            damageEnemiesInFront(player, 7.0D, 3.0D, damage);
        }
    }

    private static void damageEnemiesInFront(ServerPlayer player, double range, double width, float damage) {
        // Only the x and z parts of the unit look vector place the box, so looking up or down
        // shortens the forward offset but does not lift the box.
        Vec3 look = player.m_20154_().m_82541_();

        // The center is half the range ahead, 3.5 blocks for a level gaze, and 1 block above the
        // player's position.
        Vec3 center = player.m_20182_().m_82520_(
                look.f_82479_ * range * 0.5D,
                1.0D,
                look.f_82481_ * range * 0.5D
        );

        // The box is 2 * width = 6 blocks wide in x and z and spans 1 below to 1.5 above the
        // center, which is 0 to 2.5 above the player's position.
        AABB hitBox = new AABB(
                center.f_82479_ - width,
                center.f_82480_ - 1.0D,
                center.f_82481_ - width,
                center.f_82479_ + width,
                center.f_82480_ + 1.5D,
                center.f_82481_ + width
        );

        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            // Normalizing the offset makes the dot product with the unit look vector the cosine of
            // the angle between them.
            Vec3 toTarget = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            double dot = look.m_82526_(toTarget);

            // Skip targets that are not roughly in front of the player
            if (dot < 0.25D) {
                // 0.25 rejects targets more than about 75.5 degrees off the look direction; the
                // angle includes vertical differences and pitch.
                continue;
            }

            target.m_6469_(player.m_269291_().m_269075_(player), damage);
            GakuHitEffects.spawnExplosionHit(player, target);
        }
    }
}
