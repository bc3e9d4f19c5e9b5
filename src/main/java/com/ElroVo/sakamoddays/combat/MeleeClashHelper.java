/*
 * Tracks pending normal attacks by the game tick their hit lands and resolves clashes between two
 * of them. An attack counts as active until that tick has passed, and reading it after that clears
 * it. A clash needs two live attackers in one level, within 4.5 blocks, facing each other, whose
 * hit ticks differ by at most one. It fires from one tick before the earlier hit and cancels both
 * attacks. Non-player attackers are marked with a flag their own code reads once via
 * consumeClashCancel.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.sound.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class MeleeClashHelper {
    private static final String NORMAL_ATTACK_HIT_TICK_KEY = "sakamoddays_melee_clash_hit_tick";
    private static final String CLASH_CANCEL_KEY = "sakamoddays_melee_clash_cancel";

    private static final double CLASH_RANGE = 4.5D;
    /**
     * The same tolerance sets both the allowed gap between hit ticks and how early the clash
     * window opens.
     */
    private static final long CLASH_TICK_TOLERANCE = 1L;

    private MeleeClashHelper() {
    }

    /**
     * hitTimer counts ticks from now: at game time 1000 with hitTimer 5, the hit tick is 1005.
     * Zero or negative timers arm nothing. A leftover cancel flag is dropped first so it cannot
     * cancel this new attack.
     */
    public static void armNormalAttack(LivingEntity attacker, int hitTimer) {
        if (hitTimer <= 0) return;

        attacker.getPersistentData().m_128473_(CLASH_CANCEL_KEY);
        long hitGameTime = attacker.m_9236_().m_46467_() + hitTimer;
        attacker.getPersistentData().m_128356_(NORMAL_ATTACK_HIT_TICK_KEY, hitGameTime);
    }

    /**
     * Active while now <= hitTick. An attack armed for 1005 is active through tick 1005 and
     * cleared when read at 1006.
     */
    public static boolean isNormalAttackActive(LivingEntity attacker) {
        if (!attacker.getPersistentData().m_128441_(NORMAL_ATTACK_HIT_TICK_KEY)) return false;

        long hitTick = attacker.getPersistentData().m_128454_(NORMAL_ATTACK_HIT_TICK_KEY);
        long now = attacker.m_9236_().m_46467_();
        // The hit tick has passed: the attack is over
        if (hitTick < now) {
            attacker.getPersistentData().m_128473_(NORMAL_ATTACK_HIT_TICK_KEY);
            return false;
        }

        return true;
    }

    public static boolean tryClash(LivingEntity first, LivingEntity second) {
        if (first == second) return false;
        if (first.m_9236_() != second.m_9236_()) return false;
        if (!first.m_6084_() || !second.m_6084_()) return false;

        // These calls also prune expired hit ticks on both sides.
        if (!isNormalAttackActive(first) || !isNormalAttackActive(second)) {
            return false;
        }

        // Squared distance against 4.5 * 4.5 = 20.25.
        if (first.m_20280_(second) > CLASH_RANGE * CLASH_RANGE) {
            return false;
        }

        if (!areFacingEachOther(first, second)) {
            return false;
        }

        long firstHitTick = first.getPersistentData().m_128454_(NORMAL_ATTACK_HIT_TICK_KEY);
        long secondHitTick = second.getPersistentData().m_128454_(NORMAL_ATTACK_HIT_TICK_KEY);
        // Hit ticks 1005 and 1006 pass this check; 1005 and 1007 do not.
        if (Math.abs(firstHitTick - secondHitTick) > CLASH_TICK_TOLERANCE) {
            return false;
        }

        // With hit ticks 1005 and 1006, clashTick is 1004. A check at 1003 fails, 1004 or 1005
        // succeeds, and by 1006 the first attack has expired.
        long clashTick = Math.min(firstHitTick, secondHitTick) - CLASH_TICK_TOLERANCE;
        long now = first.m_9236_().m_46467_();
        if (now < clashTick) return false;

        performClash(first, second);
        return true;
    }

    /**
     * A dot product above 0.1 means each horizontal facing is within about 84 degrees of the line
     * to the other. Entities stacked vertically, or either one looking straight up or down, never
     * count as facing.
     */
    private static boolean areFacingEachOther(LivingEntity first, LivingEntity second) {
        Vec3 firstToSecond = second.m_20182_().m_82546_(first.m_20182_());
        Vec3 horizontal = new Vec3(firstToSecond.f_82479_, 0.0D, firstToSecond.f_82481_);
        if (horizontal.m_82556_() <= 1.0E-3D) return false;

        Vec3 firstToSecondDir = horizontal.m_82541_();
        Vec3 secondToFirstDir = firstToSecondDir.m_82490_(-1.0D);

        Vec3 firstLookRaw = first.m_20154_();
        Vec3 firstLook = new Vec3(firstLookRaw.f_82479_, 0.0D, firstLookRaw.f_82481_);
        if (firstLook.m_82556_() <= 1.0E-3D) return false;
        firstLook = firstLook.m_82541_();

        Vec3 secondLookRaw = second.m_20154_();
        Vec3 secondLook = new Vec3(secondLookRaw.f_82479_, 0.0D, secondLookRaw.f_82481_);
        if (secondLook.m_82556_() <= 1.0E-3D) return false;
        secondLook = secondLook.m_82541_();

        double firstDot = firstLook.m_82526_(firstToSecondDir);
        double secondDot = secondLook.m_82526_(secondToFirstDir);
        return firstDot > 0.1D && secondDot > 0.1D;
    }

    private static void performClash(LivingEntity first, LivingEntity second) {
        cancelNormalAttack(first);
        cancelNormalAttack(second);

        // Midpoint between the two, at roughly chest height
        Vec3 clashPosition = first.m_20182_()
                .m_82549_(second.m_20182_())
                .m_82490_(0.5D)
                .m_82520_(0.0D, 1.25D, 0.0D);

        // Sound and particles need a server level; both attacks are canceled either way.
        if (first.m_9236_() instanceof ServerLevel level) {
            level.m_6263_(null, clashPosition.f_82479_, clashPosition.f_82480_, clashPosition.f_82481_,
                    ModSounds.COLLIDE.get(), SoundSource.PLAYERS, 2.0F, 2.0F);
            level.m_8767_(ParticleTypes.f_175830_, clashPosition.f_82479_, clashPosition.f_82480_, clashPosition.f_82481_,
                    16, 0.3D, 0.3D, 0.3D, 0.18D);
            level.m_8767_(ParticleTypes.f_123797_, clashPosition.f_82479_, clashPosition.f_82480_, clashPosition.f_82481_,
                    10, 0.25D, 0.25D, 0.25D, 0.12D);
        }
    }

    /**
     * Every attacker loses its hit tick. Players also have their gaku and nagumo hit timers
     * zeroed, while other entities get the cancel flag instead.
     */
    private static void cancelNormalAttack(LivingEntity attacker) {
        attacker.getPersistentData().m_128473_(NORMAL_ATTACK_HIT_TICK_KEY);
        if (attacker instanceof ServerPlayer serverPlayer) {
            serverPlayer.getPersistentData().m_128405_("sakamoddays_gaku_attack_hit_timer", 0);
            serverPlayer.getPersistentData().m_128405_("sakamoddays_nagumo_attack_hit_timer", 0);
        } else {
            attacker.getPersistentData().m_128379_(CLASH_CANCEL_KEY, true);
        }
    }

    /**
     * True once per clash: the flag is removed on read, so a second call returns false until
     * another clash sets it.
     */
    public static boolean consumeClashCancel(LivingEntity attacker) {
        boolean canceled = attacker.getPersistentData().m_128471_(CLASH_CANCEL_KEY);
        if (canceled) {
            attacker.getPersistentData().m_128473_(CLASH_CANCEL_KEY);
        }
        return canceled;
    }
}
