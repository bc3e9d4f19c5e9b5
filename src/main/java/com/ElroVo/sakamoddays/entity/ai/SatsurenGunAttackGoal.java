/*
 * A shooting goal for a SatsurenMemberEntity holding the gun item. The mob chases its target until
 * it is within 8 blocks, then stands still and aims. It fires a single instant shot after 30
 * uninterrupted aiming updates with line of sight and no cooldown. Leaving range, losing sight or
 * being on cooldown resets the aim count. cooldownTicks is shared across goal restarts, since only
 * aimTicks is reset on start and stop. The mob's aiming flag is set only while aim can actually
 * build.
 */
package com.ElroVo.sakamoddays.entity.ai;

import com.ElroVo.sakamoddays.entity.SatsurenMemberEntity;
import com.ElroVo.sakamoddays.item.weapon.GunItem;
import com.ElroVo.sakamoddays.regi.SakaItems;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SatsurenGunAttackGoal extends Goal {
    private final SatsurenMemberEntity mob;
    private static final String CHARACTER_DATA_KEY = "sakamoddays_selected_character";
    private final double moveSpeed;

    // Attack tuning
    private static final double ATTACK_RANGE    = 8.0;
    private static final float DAMAGE           = 6.0f;
    private static final int AIM_TIME           = 30; // 1.5s aiming
    private static final int FIRE_COOLDOWN      = 30; // 1.5s between shots

    private int aimTicks      = 0;
    private int cooldownTicks = 0;

    public SatsurenGunAttackGoal(SatsurenMemberEntity mob, double speed) {
        this.mob      = mob;
        this.moveSpeed = speed;
        // Claims the movement and look controls, so other goals that need either cannot run
        // alongside.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return false;
        if (!target.m_6084_()) return false;
        return mob.m_21205_().m_150930_(SakaItems.GUN.get());
    }

    @Override
    public boolean m_8045_() {
        // The run condition is re-checked each update, so dropping the gun or losing the target
        // stops the goal at once.
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        // Only the aim count resets here. A cooldown left over from an earlier run still has to
        // count down.
        aimTicks = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;

        // Counted down before any range or sight check, so the cooldown also runs out while the
        // mob is chasing. After a shot the next one comes 59 updates later: 30 to drain the
        // cooldown, then 29 more to reach AIM_TIME.
        if (cooldownTicks > 0) cooldownTicks--;

        mob.m_21563_().m_24960_(target, 30f, 30f);

        double distSq = mob.m_20280_(target);
        double attackRangeSq = ATTACK_RANGE * ATTACK_RANGE;
        // Squared distances are compared, so the threshold is 64 and no square root is needed.
        if (distSq > attackRangeSq) {
            mob.setAimingGun(false);
            mob.m_21573_().m_5624_(target, moveSpeed);
            aimTicks = 0;
            return;
        }

        mob.setAimingGun(true);

        // Stay stationary while aiming
        mob.m_21573_().m_26573_();

        // Line of sight check
        if (!mob.m_21574_().m_148306_(target)) {
            // Losing sight drops all accumulated aim, so a shot needs 30 consecutive visible
            // updates.
            mob.setAimingGun(false);
            aimTicks = 0;
            return;
        }

        if (cooldownTicks > 0) {
            mob.setAimingGun(false);
            aimTicks = 0;
            return;
        }

        aimTicks++;
        // The shot happens on the update where aimTicks reaches 30.
        if (aimTicks < AIM_TIME) return;

        fire(target);
        aimTicks      = 0;
        cooldownTicks = FIRE_COOLDOWN;
        mob.setAimingGun(false);
    }

    private void fire(LivingEntity target) {
        // The caller sets the cooldown even if this returns early, so a shot blocked by a wall
        // still costs a full cooldown.
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) return;

        Vec3 origin = mob.m_146892_();
        // The target point is the centre of the target's bounding box, and the ray starts from the
        // mob's eye position.
        Vec3 end    = target.m_20191_().m_82399_();
        Vec3 dir    = end.m_82546_(origin).m_82541_();

        // Raycast for block obstruction
        Vec3 rayEnd = origin.m_82549_(dir.m_82490_(ATTACK_RANGE));
        BlockHitResult blockHit = serverLevel.m_45547_(new ClipContext(
                origin, rayEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                mob));
        if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            double blockDist = origin.m_82554_(blockHit.m_82450_());
            double entityDist = origin.m_82554_(end);
            // A block closer than the target centre cancels the shot entirely, with no damage,
            // sound or particles.
            if (blockDist < entityDist) return;
        }

        // Deal damage
        boolean blockedByGun = false;
        // Only server players can guard. A guarding player takes no damage, has both timers zeroed
        // and gets the deflect effect.
        if (target instanceof ServerPlayer player && isGunGuarding(player)) {
            blockedByGun = true;
            // Clear the hurt animation timers
            player.f_20916_ = 0;
            player.f_20917_ = 0;
            // Deflect visual effect
            GunItem.playGuardDeflectEffect(player);
        } else {
            // Six damage, attributed to the mob as the attacker.
            target.m_6469_(mob.m_269291_().m_269333_(mob), DAMAGE);
        }

        // Gunshot sound
        serverLevel.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11928_, SoundSource.HOSTILE, 0.8f, 1.5f);
        // Muzzle flash at the barrel, impact puff only when the shot was not deflected
        Vec3 muzzle = origin.m_82549_(dir.m_82490_(0.8));
        serverLevel.m_8767_(ParticleTypes.f_123744_,
                muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 3, 0.05, 0.05, 0.05, 0.01);
        serverLevel.m_8767_(ParticleTypes.f_123762_,
                muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 2, 0.05, 0.05, 0.05, 0.01);
        if (!blockedByGun) {
            serverLevel.m_8767_(ParticleTypes.f_123759_,
                    end.f_82479_, end.f_82480_, end.f_82481_, 3, 0.1, 0.1, 0.1, 0.01);
        }
    }

    /**
     * Needs both the persistent guarding flag and a selected character of "gaku" or "nagumo". Any
     * other character takes the hit even while guarding.
     */
    private boolean isGunGuarding(ServerPlayer player) {
        boolean guarding = player.getPersistentData()
                .m_128471_("sakamoddays_guarding");
        if (!guarding) return false;
        String character = player.getPersistentData().m_128461_(CHARACTER_DATA_KEY);
        return character.equals("gaku")
                || character.equals("nagumo");
    }

    /**
     * Clears the aiming flag and stops navigation so the mob does not keep walking toward a target
     * it no longer shoots at. The cooldown is kept.
     */
    @Override
    public void m_8041_() {
        mob.setAimingGun(false);
        mob.m_21573_().m_26573_();
        aimTicks = 0;
    }
}
