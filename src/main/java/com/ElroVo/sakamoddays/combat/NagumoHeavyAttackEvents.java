/*
 * Delays a heavy close-range attack: a countdown in the player's persistent data drops by one each
 * server tick. At zero, a slash sound may play and hitHeavyAttack strikes every living entity
 * within a 6-block horizontal circle around the player. Each target in range is pushed outward
 * whether or not the hit registered, while the GakuHitEffects explosion appears only for hits that
 * did.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.network.UseSkillC2SPacket;
import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NagumoHeavyAttackEvents {

    private NagumoHeavyAttackEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer player)) return;

        int timer = player.getPersistentData().m_128451_("sakamoddays_nagumo_heavy_hit_timer");
        // Zero or negative means no attack is pending; a stored 2 fires on the second following
        // tick.
        if (timer <= 0) return;

        timer--;
        player.getPersistentData().m_128405_("sakamoddays_nagumo_heavy_hit_timer", timer);

        if (timer == 0) {
            // The melee check on the item from m_21205_ only affects the sound, not damage or
            // range.
            boolean bareHanded = !UseSkillC2SPacket.isMeleeWeapon(player.m_21205_());

            // Slash sound:
            // only played when the player holds a melee weapon in main hand
            // bare hands are silent
            if (!bareHanded) {
                player.m_9236_().m_6263_(
                        null,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        ModSounds.NAGUMO_SLASH.get(),
                        SoundSource.PLAYERS,
                        1.0F,
                        1.0F
                );
            }

            hitHeavyAttack(player);
        }
    }

    private static void hitHeavyAttack(ServerPlayer player) {
        // Fixed values: 6-block radius, 3 blocks vertical growth, 40 damage and a push of 2.0.
        double radius = 6.0;
        double verticalRange = 3.0;
        float damage = 40.0F;
        double knockbackStrength = 2.0;

        // There is no later vertical test, so this box alone limits height.
        AABB hitBox = player.m_20191_().m_82377_(radius, verticalRange, radius);

        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(player.m_20182_());

            double horizontalDistanceSqr = difference.f_82479_ * difference.f_82479_ + difference.f_82481_ * difference.f_82481_;

            // Offsets 3 and 4 give 9 + 16 = 25 ≤ 36 and are kept; 5 and 4 give 41 and are skipped
            // though inside the box.
            if (horizontalDistanceSqr > radius * radius) continue;

            boolean damaged = target.m_6469_(player.m_269291_().m_269075_(player), damage);

            // For a target almost straight above or below, the squared length is at most 0.001, so
            // it stays unscaled and gives next to no sideways push.
            Vec3 knockbackDirection = new Vec3(difference.f_82479_, 0.0, difference.f_82481_);

            if (knockbackDirection.m_82556_() > 0.001) {
                knockbackDirection = knockbackDirection.m_82541_();
            }

            // Applied to every in-range target, even when m_6469_ returned false, and added to the
            // current motion with 0.35 lift.
            target.m_20256_(target.m_20184_().m_82520_(
                    knockbackDirection.f_82479_ * knockbackStrength,
                    0.35,
                    knockbackDirection.f_82481_ * knockbackStrength
            ));

            target.f_19864_ = true;
            target.f_19812_ = true;

            // Only hits for which m_6469_ returned true get the explosion effect.
            if (damaged) {
                GakuHitEffects.spawnExplosionHit(player, target);
            }
        }
    }
}
