/*
 * A projectile that flies straight for up to 60 updates and strikes along its path on behalf of a
 * player. The owner is kept only as a UUID and looked up again each time it is needed. Without an
 * online owner, no entity damage or block impact happens. Each update on the server first scans
 * the coming segment for a solid block. On a hit, triggerBlockImpact damages entities up to the
 * impact point, shows the impact effects, queues block breaking and ends the projectile. Otherwise
 * hitLivingEntitiesAlongPath sweeps the whole segment, then the projectile moves. hitEntities
 * keeps any entity from being hit twice.
 */
package com.ElroVo.sakamoddays.entity;

import com.ElroVo.sakamoddays.combat.SafeCombatBlockBreaker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SteelFrameProjectileEntity extends Entity {
    /**
     * Compared against f_19797_ each update. Once it reaches 60, the projectile ends before any
     * hit checks run.
     */
    private static final int   MAX_LIFETIME       = 60;
    private static final float DAMAGE             = 35f;
    private static final double KNOCKBACK_POWER   = 2.8;
    private static final double KNOCKBACK_UP      = 0.32;
    /**
     * Passed as the radius to SafeCombatBlockBreaker.queueImpactBreak, centred on the exact sample
     * point where the impact was detected.
     */
    private static final double IMPACT_BREAK_RADIUS = 1.35;
    private static final double BLOCK_SAMPLE_STEP = 0.30;
    private static final int    IMPACT_EXPLOSION_PARTICLES = 5;

    /**
     * Stays null until setOwner or a saved "Owner" tag sets it. While it is null, getOwnerPlayer
     * returns null, so both hit checks return at once.
     */
    private UUID ownerUUID;
    /**
     * Target UUIDs are added before damage is dealt. The sweep filter skips them on later updates,
     * so a target inside several overlapping sweep boxes is damaged only once per projectile.
     */
    private final Set<UUID> hitEntities = new HashSet<>();

    public SteelFrameProjectileEntity(EntityType<? extends SteelFrameProjectileEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public void setOwner(ServerPlayer player) {
        this.ownerUUID = player.m_20148_();
    }

    /**
     * Returns null when no UUID is stored, when the level is not a ServerLevel, or when the lookup
     * by UUID finds no player.
     */
    private ServerPlayer getOwnerPlayer() {
        if (ownerUUID == null) return null;
        if (m_9236_() instanceof ServerLevel serverLevel) {
            return serverLevel.m_7654_().m_6846_().m_11259_(ownerUUID);
        }
        return null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19797_ >= MAX_LIFETIME) {
            this.m_146870_();
            return;
        }

        Vec3 movement = this.m_20184_();
        // Motion this small cannot carry the projectile to anything, so it ends rather than
        // hovering until the lifetime runs out.
        if (movement.m_82556_() <= 0.0001) {
            this.m_146870_();
            return;
        }

        updateRotationFromVelocity(movement);

        // Block and entity checks run only when this test is false. The movement below runs on
        // both sides.
        if (!m_9236_().m_5776_()) {
            Vec3 start = this.m_20182_();
            Vec3 end = start.m_82549_(movement);

            // The block check runs before the entity sweep. Hitting a wall ends the step: only those
            // between the start and the wall are damaged, not anyone further along the segment.
            if (this.checkBlockImpactAlongPath(start, end)) {
                return; // impact VFX + block damage performed, entity discarded
            }

            this.hitLivingEntitiesAlongPath(start, end);
        }

        // Movement comes after the checks, so each update inspects exactly the segment from the
        // current position to current position plus motion that it is about to travel.
        this.m_6478_(MoverType.SELF, movement);
    }

    private void updateRotationFromVelocity(Vec3 movement) {
        // Yaw comes from the x and z parts and pitch from y against the horizontal length. The
        // constant converts radians to degrees, and pitch is stored negated. Example: motion (0,
        // 0, 1) gives yaw 0, and motion (0, 1, 0) gives pitch -90.
        double horizontalLength = Math.sqrt(movement.f_82479_ * movement.f_82479_ + movement.f_82481_ * movement.f_82481_);
        float yaw   = (float)(Mth.m_14136_(movement.f_82479_, movement.f_82481_) * 57.2957763671875);
        float pitch = (float)(Mth.m_14136_(movement.f_82480_, horizontalLength) * 57.2957763671875);
        this.m_146922_(yaw);
        this.m_146926_(-pitch);
    }

    /**
     * The candidate box is the current bounding box stretched by the segment and grown 0.75 on
     * every side. Living entities inside it that pass the filter and are not the owner or already
     * hit are damaged. Each gets 35 damage from the owner and a knockback velocity along the
     * horizontal flight direction. Example: motion (0.6, 0, 0.8) gives knockback (1.68, 0.32,
     * 2.24).
     */
    private void hitLivingEntitiesAlongPath(Vec3 start, Vec3 end) {
        ServerPlayer owner = getOwnerPlayer();
        if (owner == null) return;

        AABB sweep = this.m_20191_()
                .m_82369_(end.m_82546_(start))
                .m_82400_(0.75);

        List<LivingEntity> candidates = m_9236_().m_6443_(LivingEntity.class, sweep,
                e -> e.m_6084_() && e != owner && !hitEntities.contains(e.m_20148_()));

        Vec3 horizontalDirection = new Vec3(m_20184_().f_82479_, 0, m_20184_().f_82481_);
        // Only normalized when the horizontal motion is not tiny. A near-vertical flight keeps its
        // short raw vector, so the sideways knockback shrinks with it instead of pointing in an
        // arbitrary direction.
        if (horizontalDirection.m_82556_() > 1e-3) horizontalDirection = horizontalDirection.m_82541_();

        for (LivingEntity target : candidates) {
            hitEntities.add(target.m_20148_());
            target.m_6469_(owner.m_269291_().m_269075_(owner), DAMAGE);
            target.m_20334_(
                    horizontalDirection.f_82479_ * KNOCKBACK_POWER,
                    KNOCKBACK_UP,
                    horizontalDirection.f_82481_ * KNOCKBACK_POWER);
            target.f_19864_ = true;
            target.f_19812_ = true;
        }
    }

    /**
     * Returns true only after triggerBlockImpact has run for the first sample point that passes
     * all three skip tests. Returns false with no ServerLevel, no owner, or a segment of 0.001 or
     * shorter.
     */
    private boolean checkBlockImpactAlongPath(Vec3 start, Vec3 end) {
        if (!(m_9236_() instanceof ServerLevel serverLevel)) return false;
        ServerPlayer owner = getOwnerPlayer();
        if (owner == null) return false;

        Vec3 difference = end.m_82546_(start);
        double distance = difference.m_82553_();
        if (distance <= 0.001) return false;

        Vec3 direction = difference.m_82541_();
        // Samples every 0.30 blocks, both ends included. For example, a step of length 1.0 gives
        // steps = 4 and samples at progress 0, 0.25, 0.5, 0.75 and 1.0.
        int steps = Math.max(1, (int) Math.ceil(distance / BLOCK_SAMPLE_STEP));
        for (int i = 0; i <= steps; i++) {
            double progress = (double) i / steps;
            Vec3 point = start.m_82549_(direction.m_82490_(distance * progress));
            // The sample point is turned into the block position that contains it. The impact
            // position handed on stays the unrounded point.
            BlockPos pos = BlockPos.m_274446_(point);
            BlockState state = serverLevel.m_8055_(pos);
            if (state.m_60795_()) continue;
            if (!state.m_60819_().m_76178_()) continue;
            if (state.m_60812_(serverLevel, pos).m_83281_()) continue;

            triggerBlockImpact(serverLevel, owner, point);
            return true;
        }
        return false;
    }

    /**
     * Entities between the current position and the impact point are hit first. The caller then
     * returns without running the full-segment sweep, so anyone past the wall is spared. The
     * projectile is ended last, after the effects and block queueing.
     */
    private void triggerBlockImpact(ServerLevel serverLevel, ServerPlayer owner, Vec3 impactPos) {
        this.hitLivingEntitiesAlongPath(this.m_20182_(), impactPos);
        // Impact bloom: small controlled blast + debris feedback.
        serverLevel.m_8767_(ParticleTypes.f_123813_,
                impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_,
                IMPACT_EXPLOSION_PARTICLES, 0.4, 0.4, 0.4, 0.025);
        serverLevel.m_8767_(ParticleTypes.f_123759_,
                impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_,
                15, 0.7, 0.45, 0.7, 0.1);
        serverLevel.m_8767_(ParticleTypes.f_123796_,
                impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_,
                8, 0.5, 0.35, 0.5, 0.06);
        serverLevel.m_6263_(null, impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.15f, 1.2f);

        breakImpactBlocks(serverLevel, owner, impactPos);
        // The projectile ends here, which is why checkBlockImpactAlongPath can report true and the
        // update can return without moving.
        this.m_146870_();
    }

    /**
     * The 18 and 0.05f are passed straight to queueImpactBreak together with the owner, who is
     * credited for the breaking.
     */
    private void breakImpactBlocks(ServerLevel serverLevel, ServerPlayer owner, Vec3 center) {
        SafeCombatBlockBreaker.queueImpactBreak(owner, center, IMPACT_BREAK_RADIUS, 18, 0.05f);
    }

    @Override protected void m_8097_() {}
    /**
     * Only the owner UUID is saved. hitEntities and the motion are not written by this method.
     */
    @Override protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
    }

    /**
     * A tag without "Owner" leaves ownerUUID unchanged. A projectile loaded without one never
     * damages entities and never triggers a block impact.
     */
    @Override protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner");
    }
}
