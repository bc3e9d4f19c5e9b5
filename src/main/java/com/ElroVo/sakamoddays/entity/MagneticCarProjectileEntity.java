/*
 * Drives a projectile that flies straight for at most 50 ticks, damaging and launching living
 * entities it passes and blowing up at the first solid block near its path. Each tick turns the
 * velocity into a rotation, then on the server samples the path for blocks, sweeps it for
 * entities, and only then moves. A block impact discards the entity and ends the tick early, so
 * that tick has no entity sweep and no move. The owner is kept as a UUID and looked up again on
 * each use; while it resolves to null, neither hits nor impacts happen.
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
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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

public class MagneticCarProjectileEntity extends Entity {
    private static final EntityDataAccessor<Integer> CAR_VARIANT = SynchedEntityData.m_135353_(MagneticCarProjectileEntity.class, EntityDataSerializers.f_135028_);

    private static final int MAX_LIFETIME = 50;
    private static final float DAMAGE = 50.0F;
    private static final double KNOCKBACK_POWER = 5.5D;
    private static final double KNOCKBACK_UP = 0.65D;
    private static final double IMPACT_BREAK_RADIUS = 2.25D;
    private static final double BLOCK_SAMPLE_STEP = 0.30D;

    private UUID ownerUUID;
    /**
     * UUIDs of entities already struck, so each entity takes damage and knockback at most once per
     * projectile, even though the swept box overlaps it on several ticks.
     */
    private final Set<UUID> hitEntities = new HashSet<>();

    public MagneticCarProjectileEntity(EntityType<? extends MagneticCarProjectileEntity> entityType, Level level) {
        super(entityType, level);
        // With noPhysics set, move() ignores block collision, so walls are found only by
        // checkBlockImpactAlongPath. Gravity is off and nothing here changes the velocity, so the
        // car keeps its launch velocity.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(CAR_VARIANT, 0);
    }

    public void setCarVariant(int carVariant) {
        // Out-of-range values are pinned, not rejected: 5 becomes 2 and -1 becomes 0. Values read
        // from the save tag go through the same clamp.
        carVariant = Mth.m_14045_(carVariant, 0, 2);
        this.f_19804_.m_135381_(CAR_VARIANT, carVariant);
    }

    public int getCarVariant() {
        return this.f_19804_.m_135370_(CAR_VARIANT);
    }

    public void setOwner(ServerPlayer player) {
        this.ownerUUID = player.m_20148_();
    }

    /**
     * Resolves through the server player list on every call, so it returns null on the client,
     * before setOwner, or while that player is not on the server.
     */
    private ServerPlayer getOwnerPlayer() {
        if (this.ownerUUID == null) {
            return null;
        }

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            return serverLevel.m_7654_().m_6846_().m_11259_(this.ownerUUID);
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
        // A squared length of at most 0.0001, a speed of at most 0.01 blocks per tick, gives no
        // usable direction or path, so the projectile is removed.
        if (movement.m_82556_() <= 0.0001D) {
            this.m_146870_();
            return;
        }

        this.updateRotationFromVelocity(movement);

        // Hits and impacts are decided on the server only. The checked segment is the one the
        // entity is about to cover this tick, before it moves.
        if (!this.m_9236_().m_5776_()) {
            Vec3 oldPosition = this.m_20182_();
            Vec3 nextPosition = oldPosition.m_82549_(movement);

            if (this.checkBlockImpactAlongPath(oldPosition, nextPosition)) {
                return;
            }

            this.hitLivingEntitiesAlongPath(oldPosition, nextPosition);
        }

        this.m_6478_(MoverType.SELF, movement);
    }

    private void updateRotationFromVelocity(Vec3 movement) {
        double horizontalLength = Math.sqrt(movement.f_82479_ * movement.f_82479_
                + movement.f_82481_ * movement.f_82481_);

        // atan2 returns radians and the factor converts them to degrees. Yaw uses (x, z), and
        // pitch uses y against horizontal speed. Pitch is negated because Minecraft's pitch is
        // positive when facing down.
        float yaw = (float) (Mth.m_14136_(movement.f_82479_, movement.f_82481_) * 57.2957763671875D);
        float pitch = (float) (Mth.m_14136_(movement.f_82480_, horizontalLength) * 57.2957763671875D);

        this.m_146922_(yaw);
        this.m_146926_(-pitch);
    }

    private void hitLivingEntitiesAlongPath(Vec3 from, Vec3 to) {
        ServerPlayer owner = this.getOwnerPlayer();
        if (owner == null) {
            return;
        }

        // Sweeps the bounding box along this tick's movement and grows it by 1.25 on every side.
        // Targets are caught anywhere along the path, not just at the end position.
        AABB searchBox = this.m_20191_()
                .m_82369_(to.m_82546_(from))
                .m_82400_(1.25D);

        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, searchBox, entity ->
                entity.m_6084_()
                        && entity != owner
                        && !this.hitEntities.contains(entity.m_20148_()));

        Vec3 horizontalDirection = new Vec3(this.m_20184_().f_82479_, 0.0D, this.m_20184_().f_82481_);
        // Normalised only when there is some horizontal length. For a near-vertical flight the
        // tiny vector is kept, so the knockback is then almost only the fixed upward 0.65.
        if (horizontalDirection.m_82556_() > 0.001D) {
            horizontalDirection = horizontalDirection.m_82541_();
        }

        for (LivingEntity target : targets) {
            this.hitEntities.add(target.m_20148_());

            // Damage counts as a player attack by the owner, and recording the UUID first keeps a
            // target single-hit whatever hurt() returns. Knockback replaces the target's velocity
            // rather than adding to it: a car moving along +x sets it to (5.5, 0.65, 0).
            target.m_6469_(owner.m_269291_().m_269075_(owner), DAMAGE);
            target.m_20334_(
                    horizontalDirection.f_82479_ * KNOCKBACK_POWER,
                    KNOCKBACK_UP,
                    horizontalDirection.f_82481_ * KNOCKBACK_POWER
            );
            target.f_19864_ = true;
            target.f_19812_ = true;
        }
    }

    private boolean checkBlockImpactAlongPath(Vec3 from, Vec3 to) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }

        ServerPlayer owner = this.getOwnerPlayer();
        if (owner == null) {
            return false;
        }

        Vec3 difference = to.m_82546_(from);
        double distance = difference.m_82553_();

        if (distance <= 0.001D) {
            return false;
        }

        Vec3 direction = difference.m_82541_();
        // Samples are at most 0.30 apart and include both ends. A path of length 2.0 gives
        // ceil(6.67) = 7 steps and 8 samples at 0, 0.286, and so on up to 2.0. The loop stops at
        // the first sample that finds a block.
        int steps = Math.max(1, (int) Math.ceil(distance / BLOCK_SAMPLE_STEP));

        for (int i = 0; i <= steps; i++) {
            double progress = (double) i / steps;
            Vec3 sample = from.m_82549_(direction.m_82490_(distance * progress));

            if (this.hasSolidBlockNear(serverLevel, sample)) {
                this.triggerBlockImpact(serverLevel, owner, sample);
                return true;
            }
        }

        return false;
    }

    /**
     * Scans every block position in a box 0.85 out horizontally and 0.65 vertically around the
     * sample. For center (10.5, 64.2, 3.0) the corners fall in blocks (9, 63, 2) and (11, 64, 3),
     * so 3 x 2 x 2 = 12 positions are read.
     */
    private boolean hasSolidBlockNear(ServerLevel serverLevel, Vec3 center) {
        double horizontalRadius = 0.85D;
        double verticalRadius = 0.65D;

        BlockPos min = BlockPos.m_274561_(
                center.f_82479_ - horizontalRadius,
                center.f_82480_ - verticalRadius,
                center.f_82481_ - horizontalRadius
        );

        BlockPos max = BlockPos.m_274561_(
                center.f_82479_ + horizontalRadius,
                center.f_82480_ + verticalRadius,
                center.f_82481_ + horizontalRadius
        );

        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            BlockState state = serverLevel.m_8055_(pos);

            // Air, any block holding fluid (waterlogged blocks included) and blocks with an empty
            // collision shape do not count as a hit.
            if (state.m_60795_()) {
                continue;
            }

            if (!state.m_60819_().m_76178_()) {
                continue;
            }

            if (state.m_60812_(serverLevel, pos).m_83281_()) {
                continue;
            }

            return true;
        }

        return false;
    }

    private void triggerBlockImpact(ServerLevel serverLevel, ServerPlayer owner, Vec3 impactPosition) {
        serverLevel.m_8767_(ParticleTypes.f_123813_,
                impactPosition.f_82479_,
                impactPosition.f_82480_,
                impactPosition.f_82481_,
                10,
                0.80D,
                0.65D,
                0.80D,
                0.04D);

        serverLevel.m_8767_(ParticleTypes.f_123759_,
                impactPosition.f_82479_,
                impactPosition.f_82480_,
                impactPosition.f_82481_,
                25,
                1.20D,
                0.70D,
                1.20D,
                0.16D);

        serverLevel.m_8767_(ParticleTypes.f_123796_,
                impactPosition.f_82479_,
                impactPosition.f_82480_,
                impactPosition.f_82481_,
                14,
                0.90D,
                0.65D,
                0.90D,
                0.10D);

        // A null player sends the sound to everyone in range, the owner included.
        serverLevel.m_6263_(null,
                impactPosition.f_82479_,
                impactPosition.f_82480_,
                impactPosition.f_82481_,
                SoundEvents.f_11913_,
                SoundSource.PLAYERS,
                1.65F,
                0.85F);

        this.breakImpactBlocks(serverLevel, owner, impactPosition);

        this.m_146870_();
    }

    private void breakImpactBlocks(ServerLevel serverLevel, ServerPlayer owner, Vec3 center) {
        SafeCombatBlockBreaker.queueImpactBreak(owner, center, IMPACT_BREAK_RADIUS, 36, 0.08F);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Both keys are optional on load. Without Owner the projectile stays inert, and a stored
        // variant is clamped to 0..2.
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }

        if (tag.m_128441_("CarVariant")) {
            this.setCarVariant(tag.m_128451_("CarVariant"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }

        tag.m_128405_("CarVariant", this.getCarVariant());
    }
}
