/*
 * Drives a thrown dice projectile that flies without drop and, once it has travelled 8 blocks from
 * the recorded start point or once it strikes a block, calls doImpact to damage and knock back
 * living entities within 6 blocks. It then moves a ServerPlayer thrower to the impact point and
 * discards itself. Both triggers share doImpact and the same teleport steps, so a change to one
 * path usually belongs in the other.
 */
package com.ElroVo.sakamoddays.entity;

import com.ElroVo.sakamoddays.regi.SakaItems;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class NagumoDiceEntity extends ThrowableItemProjectile {
    /**
     * Compared in squared form, so the trigger fires at a squared distance of 64; e.g. dx=6, dy=0,
     * dz=6 gives 72 and fires.
     */
    private static final double MAX_DISTANCE = 8.0D; // Distance before teleport + AoE
    /**
     * Origin for the range check, set only by the owner constructor; with the other constructor
     * these keep Java's default of 0.0.
     */
    private double startX;
    private double startY;
    private double startZ;

    public NagumoDiceEntity(EntityType<? extends NagumoDiceEntity> entityType, Level level) {
        super(entityType, level);
    }

    public NagumoDiceEntity(Level level, LivingEntity owner) {
        super(ModEntities.NAGUMO_DICE.get(), owner, level);
        this.startX = owner.m_20185_();
        this.startY = owner.m_20188_();
        this.startZ = owner.m_20189_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        // Squared distance avoids a square root and is matched against MAX_DISTANCE squared.
        double dx = this.m_20185_() - this.startX;
        double dy = this.m_20186_() - this.startY;
        double dz = this.m_20189_() - this.startZ;
        double distanceSqr = dx * dx + dy * dy + dz * dz;
        if (distanceSqr >= MAX_DISTANCE * MAX_DISTANCE) {
            // The m_146870_ call below runs whether or not this branch is taken, so a dice past
            // its range always ends even without a ServerLevel.
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                Vec3 impactPosition = this.m_20182_();
                doImpact(serverLevel, impactPosition);
                if (this.m_19749_() instanceof ServerPlayer player) {
                    // The player keeps its own m_146908_ and m_146909_ values, and its motion is
                    // replaced with Vec3.f_82478_ right after the move.
                    player.m_8999_(serverLevel, impactPosition.f_82479_, impactPosition.f_82480_, impactPosition.f_82481_, player.m_146908_(), player.m_146909_());
                    player.m_20256_(Vec3.f_82478_);
                    player.f_19864_ = true;
                    player.f_19812_ = true;
                }
            }
            this.m_146870_();
        }
    }

    @Override
    protected Item m_7881_() {
        return SakaItems.NAGUMO_DICE.get();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (this.m_9236_().f_46443_) {
            return;
        }

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Centres the effect on the struck block surface rather than on the dice's own
            // position.
            Vec3 impactPosition = result.m_82450_();
            doImpact(serverLevel, impactPosition);
            if (this.m_19749_() instanceof ServerPlayer player) {
                // Lifts the landing spot 0.15 above the hit point; e.g. a floor hit at y=64.0
                // places the player at y=64.15, a lift the range path does not apply.
                double teleportY = impactPosition.f_82480_ + 0.15D;
                player.m_8999_(serverLevel, impactPosition.f_82479_, teleportY, impactPosition.f_82481_, player.m_146908_(), player.m_146909_());
                player.m_20256_(Vec3.f_82478_);
                player.f_19864_ = true;
                player.f_19812_ = true;
            }
            this.m_146870_();
        }
    }


    //gravity 0
    @Override
    protected float m_7139_() {
        return 0.0F;
    }

    // Damages and knocks back living entities around the impact point
    private void doImpact(ServerLevel level, Vec3 impactPosition) {
        // Fixed tuning: 6 blocks of horizontal reach, 35 damage, and a knockback scale of 3.
        double radius = 6.0D;
        float damage = 35.0F;
        double knockbackStrength = 3.0D;

        // Shifts the dice's own box by the offset from its position to the impact point, then
        // grows it 6 sideways and 2.5 up and down; this box is only a coarse prefilter.
        AABB area = this.m_20191_().m_82386_(impactPosition.f_82479_ - this.m_20185_(), impactPosition.f_82480_ - this.m_20186_(), impactPosition.f_82481_ - this.m_20189_()).m_82377_(radius, 2.5D, radius);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area, candidate -> candidate.m_6084_() && candidate != this.m_19749_()); // the thrower is never hit
        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(impactPosition);
            double horizontalDistanceSqr = difference.f_82479_ * difference.f_82479_ + difference.f_82481_ * difference.f_82481_;
            // Trims the square box to a circle: a target offset by (5, y, 5) gives 50 > 36 and is
            // skipped even though it sits inside the box. Height is limited only by the box.
            if (horizontalDistanceSqr > radius * radius) {
                continue;
            }
            // A ServerPlayer thrower makes the hit count as that player's attack; any other owner,
            // or none, gets a source built from this dice and its owner.
            if (this.m_19749_() instanceof ServerPlayer player) {
                target.m_6469_(player.m_269291_().m_269075_(player), damage);
            } else {
                target.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), damage);
            }
            // Knockback points horizontally away from the centre; e.g. an offset of (3, 0, 4)
            // normalises to (0.6, 0, 0.8) and adds (1.8, 0.55, 2.4) to the target's velocity.
            Vec3 direction = new Vec3(difference.f_82479_, 0.0D, difference.f_82481_);
            // A target almost exactly at the centre keeps its tiny unnormalised vector, so it gets
            // almost no sideways push but still receives the 0.55 lift.
            if (direction.m_82556_() > 0.001D) {
                direction = direction.m_82541_();
            }
            target.m_20256_(target.m_20184_().m_82520_(direction.f_82479_ * knockbackStrength, 0.55D, direction.f_82481_ * knockbackStrength));
            target.f_19864_ = true;
            target.f_19812_ = true;
        }

        // Particles and sound play once per impact, even when no target was hit.
        level.m_8767_(ParticleTypes.f_123813_, impactPosition.f_82479_, impactPosition.f_82480_ + 0.3D, impactPosition.f_82481_, 5, 1.0D, 0.4D, 1.0D, 0.04D);
        level.m_8767_(ParticleTypes.f_123759_, impactPosition.f_82479_, impactPosition.f_82480_ + 0.3D, impactPosition.f_82481_, 35, 2.0D, 0.6D, 2.0D, 0.1D);
        level.m_6263_(null, impactPosition.f_82479_, impactPosition.f_82480_, impactPosition.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 0.9F, 1.2F);
    }
}
