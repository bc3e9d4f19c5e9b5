/*
 * Advances two per-player countdowns from persistent data on each server tick and strikes when one
 * reaches zero. The normal countdown hits living entities in a box ahead of the player for 30
 * damage. The heavy countdown hits a box centred further ahead for 40 damage, sets each target's
 * movement along the look direction, and queues block breaking through SafeCombatBlockBreaker.
 * Both handlers run every tick, normal first, so both can fire on the same tick.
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
public final class KumanomiAttackEvents {
    private KumanomiAttackEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        handleNormalAttack(player);
        handleHeavyAttack(player);
    }

    private static void handleNormalAttack(ServerPlayer player) {
        // Zero or less means no attack is pending. A positive value counts down once per tick and
        // the hit lands on the tick it reaches 0.
        int timer = player.getPersistentData().m_128451_("sakamoddays_kumanomi_attack_hit_timer");
        if (timer <= 0) {
            return;
        }

        timer--;
        player.getPersistentData().m_128405_("sakamoddays_kumanomi_attack_hit_timer", timer);

        if (timer > 0) {
            return;
        }

        // A range of 5 puts the box centre 2.5 blocks ahead, and a half-width of 3.75 makes the
        // box 7.5 blocks across.
        damageEnemiesInFront(player, 5.0D, 3.75D, 30.0F);
    }

    private static void handleHeavyAttack(ServerPlayer player) {
        int timer = player.getPersistentData().m_128451_("sakamoddays_kumanomi_heavy_hit_timer");
        if (timer <= 0) {
            return;
        }

        timer--;
        player.getPersistentData().m_128405_("sakamoddays_kumanomi_heavy_hit_timer", timer);

        if (timer > 0) {
            return;
        }

        // A range of 8 centres the box 4 blocks ahead, with the same 3.75 half-width as the normal
        // attack.
        damageAndKnockbackEnemiesInFront(player, 8.0D, 3.75D, 40.0F);
        destroyKumanomiHeavyTerrain(player);
    }

    private static void damageEnemiesInFront(ServerPlayer player, double range, double width, float damage) {
        // The look keeps its vertical part, so looking up or down shortens the horizontal offset
        // of the centre; looking level at range 5 moves it the full 2.5.
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 center = player.m_20182_().m_82520_(look.f_82479_ * range * 0.5D, 1.0D, look.f_82481_ * range * 0.5D);

        // The box spans 1 below to 1.5 above a centre that is 1 block above the player's position,
        // so 0 to 2.5 above it.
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
            Vec3 difference = target.m_20182_().m_82546_(player.m_20182_());
            // A target at exactly the player's position has no direction to test and is skipped.
            if (difference.m_82556_() <= 0.001D) {
                continue;
            }

            Vec3 toTarget = difference.m_82541_();
            double dot = look.m_82526_(toTarget);

            // A dot below 0.25 means the target is more than about 75.5 degrees off the look line,
            // so it is skipped even when inside the box.
            if (dot < 0.25D) {
                continue;
            }

            // The damage result is ignored, and the normal attack applies no knockback.
            target.m_6469_(player.m_269291_().m_269075_(player), damage);
        }
    }

    private static void damageAndKnockbackEnemiesInFront(ServerPlayer player, double range, double width, float damage) {
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 center = player.m_20182_().m_82520_(look.f_82479_ * range * 0.5D, 1.0D, look.f_82481_ * range * 0.5D);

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
            Vec3 difference = target.m_20182_().m_82546_(player.m_20182_());
            if (difference.m_82556_() <= 0.001D) {
                continue;
            }

            Vec3 toTarget = difference.m_82541_();
            double dot = look.m_82526_(toTarget);

            if (dot < 0.25D) {
                continue;
            }

            // The movement below is set even if this damage call fails.
            target.m_6469_(player.m_269291_().m_269075_(player), damage);

            double horizontalPower = 2.8D;
            double verticalPower = 0.35D;

            // Replaces the target's movement instead of adding to it: 2.8 times the horizontal
            // look, and 0.8 times the vertical look plus 0.35. Example: looking level sends the
            // target 2.8 along the look and 0.35 upward.
            target.m_20334_(
                    look.f_82479_ * horizontalPower,
                    look.f_82480_ * 0.8D + verticalPower,
                    look.f_82481_ * horizontalPower
            );
            target.f_19864_ = true;
            target.f_19812_ = true;
        }
    }

    private static void destroyKumanomiHeavyTerrain(ServerPlayer player) {
        // Called after the heavy hit, so entities are damaged and pushed before any block break is
        // queued.
        SafeCombatBlockBreaker.queueFrontBreak(player, 1.0D, 5.0D, 2.0D, 1, 5, 60, 0.05F);
    }
}
