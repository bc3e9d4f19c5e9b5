/*
 * Gives Nagumo and Gaku entities a chance to block most of a hit, on the server only. tryGuard
 * picks a chance, a remaining-damage fraction and a cooldown for each type, and requires a living
 * attacker other than the defender. SakaMobGuardMath then decides from a random roll and a ready
 * tick kept in the defender's persistent data. A successful guard pushes the ready tick forward,
 * shrinks the damage, turns the defender toward the attacker, and plays an animation, particles
 * and a sound.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.entity.GakuEntity;
import com.ElroVo.sakamoddays.entity.NagumoEntity;
import com.ElroVo.sakamoddays.sound.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public final class SakaMobAutoGuard {
    /**
     * Persistent-data key holding the game tick from which the next guard is allowed.
     */
    private static final String READY_TICK_KEY = "sakamoddays_mob_guard_ready_tick";
    /**
     * Nagumo guards 40 percent of eligible hits, keeps 30 percent of the damage and waits 7 ticks
     * between guards; Gaku's values below are 15 percent, 50 percent and 12 ticks.
     */
    private static final float NAGUMO_CHANCE = 0.40F;
    private static final float NAGUMO_REMAINING_DAMAGE = 0.30F;
    private static final int NAGUMO_COOLDOWN = 7;
    private static final float GAKU_CHANCE = 0.15F;
    private static final float GAKU_REMAINING_DAMAGE = 0.50F;
    private static final int GAKU_COOLDOWN = 12;

    private SakaMobAutoGuard() {
    }

    public static void tryGuard(LivingHurtEvent event) {
        // Zero damage, such as after the clamp in SakaAbilityEvents, is not guarded.
        if (event.getAmount() <= 0.0F || event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        LivingEntity defender = event.getEntity();
        float chance;
        float remainingDamage;
        int cooldown;
        if (defender instanceof NagumoEntity) {
            chance = NAGUMO_CHANCE;
            remainingDamage = NAGUMO_REMAINING_DAMAGE;
            cooldown = NAGUMO_COOLDOWN;
        } else if (defender instanceof GakuEntity) {
            chance = GAKU_CHANCE;
            remainingDamage = GAKU_REMAINING_DAMAGE;
            cooldown = GAKU_COOLDOWN;
        } else {
            return;
        }

        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == defender) {
            return;
        }

        long currentTick = defender.m_9236_().m_46467_();
        // A key not yet stored reads as 0, so the first guard depends only on the roll.
        long readyTick = defender.getPersistentData().m_128454_(READY_TICK_KEY);
        // The roll lies in [0, 1), so with a chance of 0.40 a roll of 0.39 guards and a roll of
        // 0.40 does not.
        if (!SakaMobGuardMath.shouldGuard(defender.m_217043_().m_188501_(), chance, currentTick, readyTick)) {
            return;
        }

        // A Nagumo guard at tick 100 sets the ready tick to 107, so no guard happens at ticks 101
        // to 106.
        defender.getPersistentData().m_128356_(READY_TICK_KEY, currentTick + cooldown);
        // A 10-damage hit leaves 3 for Nagumo and 5 for Gaku.
        event.setAmount(SakaMobGuardMath.guardedDamage(event.getAmount(), remainingDamage));
        // The cast requires both guarding types to be Mob subclasses.
        faceAttacker((Mob) defender, attacker);
        playDeflectAnimation(defender);
        playDeflectEffect(defender, attacker);
    }

    private static void faceAttacker(Mob defender, LivingEntity attacker) {
        double dx = attacker.m_20185_() - defender.m_20185_();
        double dz = attacker.m_20189_() - defender.m_20189_();
        // With the attacker almost straight above or below, the angle would mean nothing, so the
        // facing is left as it is.
        if (dx * dx + dz * dz <= 0.0001D) {
            return;
        }

        // atan2 measures from the +X axis, and subtracting 90 converts that to yaw, where 0 faces
        // +Z: an attacker at dx 0, dz 1 gives 90 minus 90, so yaw 0.
        float yaw = (float)(Math.toDegrees(Math.atan2(dz, dx)) - 90.0D);
        // Overall, body and head rotation are all set so the turn shows at once, and the look
        // control keeps the head on the attacker.
        defender.m_146922_(yaw);
        defender.m_5618_(yaw);
        defender.m_5616_(yaw);
        defender.m_21563_().m_24960_(attacker, 180.0F, 180.0F);
    }

    private static void playDeflectAnimation(LivingEntity defender) {
        if (defender instanceof NagumoEntity nagumo) {
            nagumo.playGuardDeflectAnimation();
        } else if (defender instanceof GakuEntity gaku) {
            gaku.playAttackAnimation(0);
        }
    }

    private static void playDeflectEffect(LivingEntity defender, LivingEntity attacker) {
        if (!(defender.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        Vec3 center = defender.m_20191_().m_82399_();
        Vec3 attackerCenter = attacker.m_20191_().m_82399_();
        Vec3 direction = attackerCenter.m_82546_(center);
        // Only a vector that isn't tiny is normalized, which avoids dividing by almost zero; a
        // near-zero direction leaves the impact close to the center.
        if (direction.m_82556_() > 0.001D) {
            direction = direction.m_82541_();
        }
        // The effects appear 0.55 blocks from the defender's center, toward the attacker.
        Vec3 impact = center.m_82549_(direction.m_82490_(0.55D));

        level.m_8767_(ParticleTypes.f_175830_, impact.f_82479_, impact.f_82480_, impact.f_82481_,
                14, 0.28D, 0.36D, 0.28D, 0.16D);
        level.m_8767_(ParticleTypes.f_123797_, impact.f_82479_, impact.f_82480_, impact.f_82481_,
                7, 0.22D, 0.30D, 0.22D, 0.10D);
        level.m_8767_(ParticleTypes.f_123766_, impact.f_82479_, impact.f_82480_, impact.f_82481_,
                1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.m_6263_(null, impact.f_82479_, impact.f_82480_, impact.f_82481_, ModSounds.COLLIDE.get(), SoundSource.HOSTILE, 2.0F, 2.0F);
    }
}
