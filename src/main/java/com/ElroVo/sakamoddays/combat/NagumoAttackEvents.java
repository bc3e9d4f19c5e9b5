/*
 * Runs a delayed, forward-facing melee hit for a server player. Each server tick counts down an
 * integer kept in the player's persistent data. When it reaches zero, hitNormalAttack plays one of
 * two attack sounds unless the player is bare-handed, and collects living entities in a box ahead
 * of the player. It keeps those lying within a cone around the look vector, damages them with the
 * stored damage value and shows GakuHitEffects on each hit that lands.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.network.UseSkillC2SPacket;
import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NagumoAttackEvents {

    private NagumoAttackEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on a ServerPlayer is handled, so the countdown moves once per tick
        // and only on the server.
        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer player)) return;

        int timer = player.getPersistentData().m_128451_("sakamoddays_nagumo_attack_hit_timer");
        // Zero or negative means no hit is pending; a stored 3 fires on the third following tick,
        // when the decrement brings it to 0.
        if (timer <= 0) return;

        timer--;
        player.getPersistentData().m_128405_("sakamoddays_nagumo_attack_hit_timer", timer);

        if (timer == 0) {
            // Damage is read only at firing time, so whatever is stored under the damage key at
            // that moment is what the hit deals.
            float damage = player.getPersistentData().m_128457_("sakamoddays_nagumo_attack_hit_damage");
            hitNormalAttack(player, damage);
        }
    }

    private static void hitNormalAttack(ServerPlayer player, float damage) {
        // The melee check on the item from m_21205_ only decides the sound; range and damage are
        // the same bare-handed.
        boolean bareHanded = !UseSkillC2SPacket.isMeleeWeapon(player.m_21205_());

        // Attack sound:
        // pick randomly between attack1 and attack2
        // bare hands are silent
        if (!bareHanded) {
            SoundEvent attackSound = player.m_217043_().m_188499_()
                    ? ModSounds.NAGUMO_ATTACK_1.get()
                    : ModSounds.NAGUMO_ATTACK_2.get();

            player.m_9236_().m_6263_(
                    null,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    attackSound,
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );
        }

        double range = 5.0;
        double width = 3.0;

        Vec3 look = player.m_20154_().m_82541_();
        // Only the f_82479_ and f_82481_ parts of look shift the box, by 2.5 each, plus 1.0
        // upward; with look (1, 0, 0) and the player at the origin the centre is (2.5, 1, 0), so
        // the box below spans -0.5 to 5.5, -0.5 to 2.5 and -3 to 3.
        Vec3 center = player.m_20182_().m_82520_(
                look.f_82479_ * range * 0.5,
                1.0,
                look.f_82481_ * range * 0.5
        );

        AABB hitBox = new AABB(
                center.f_82479_ - width,
                center.f_82480_ - 1.5,
                center.f_82481_ - width,
                center.f_82479_ + width,
                center.f_82480_ + 1.5,
                center.f_82481_ + width
        );

        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(player.m_20182_());
            // A target at almost the player's own position has no usable direction and is skipped.
            if (difference.m_82556_() <= 0.001) continue;

            Vec3 direction = difference.m_82541_();

            // look keeps its vertical part, so pitch also shifts this test; any target whose dot
            // is below 0.25 is skipped even if it lies inside the box.
            double dot = look.m_82526_(direction);
            if (dot < 0.25) continue;

            // GakuHitEffects run only when m_6469_ returns true.
            boolean damaged = target.m_6469_(player.m_269291_().m_269075_(player), damage);

            if (damaged) {
                GakuHitEffects.spawnExplosionHit(player, target);
            }
        }
    }
}
