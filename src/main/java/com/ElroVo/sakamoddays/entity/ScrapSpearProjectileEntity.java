/*
 * Implements a thrown spear that flies along its velocity, detonates at the first block its path
 * crosses, and then plays a rising chain of explosion effects before ending itself. Each flight
 * tick sweeps the coming segment for block collisions only, not entities, and flight ends after
 * MAX_LIFETIME ticks. On impact, and only if the owning player can be resolved from the stored
 * UUID, nearby living entities are damaged and knocked back, and a block break is queued through
 * SafeCombatBlockBreaker. Flight and chain state are saved to NBT, so a reload resumes
 * mid-sequence.
 */
package com.ElroVo.sakamoddays.entity;

import com.ElroVo.sakamoddays.combat.SafeCombatBlockBreaker;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class ScrapSpearProjectileEntity extends Entity {
    private static final int MAX_LIFETIME = 80;
    private static final float DAMAGE = 40.0F;
    private static final double KNOCKBACK_POWER = 5.5D;
    private static final double KNOCKBACK_UP = 0.65D;
    private static final double DAMAGE_RADIUS = 5.0D;
    private static final double BREAK_RADIUS = 2.25D;
    private static final int MAX_DESTROYED_BLOCKS = 60;
    /**
     * Chain settings: eight bursts, each 3.5 blocks above the last, one per tick.
     */
    private static final int EXPLOSION_CHAIN_COUNT = 8;
    private static final double EXPLOSION_CHAIN_SPACING = 3.5D;
    private static final int EXPLOSION_CHAIN_INTERVAL = 1;

    @Nullable
    private UUID ownerUUID;

    private int lifetime = 0;
    /**
     * exploded blocks a second detonation, impactSequenceActive switches the tick from flight to
     * the chain, and explosionChainStep counts the bursts already shown.
     */
    private boolean exploded = false;
    private boolean impactSequenceActive = false;
    private int explosionChainStep = 0;
    private int explosionChainTimer = 0;
    private Vec3 impactPosition = Vec3.f_82478_;

    public ScrapSpearProjectileEntity(EntityType<? extends ScrapSpearProjectileEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public void setOwner(ServerPlayer player) {
        this.ownerUUID = player.m_20148_();
    }

    /**
     * Resolves the stored UUID through the server on each call instead of holding a player
     * reference. Returns null when there is no UUID or the level is not a ServerLevel.
     */
    @Nullable
    public ServerPlayer getOwnerPlayer() {
        if (this.ownerUUID == null) return null;
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            return serverLevel.m_7654_().m_6846_().m_11259_(this.ownerUUID);
        }
        return null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // After impact the spear no longer moves or ages. The chain advances only where f_46443_
        // is false, the same condition that gates explode.
        if (this.impactSequenceActive) {
            if (!this.m_9236_().f_46443_) {
                tickExplosionSequence();
            }
            return;
        }

        this.lifetime++;
        // With MAX_LIFETIME at 80, a spear that hits nothing ends on its 80th tick.
        if (this.lifetime >= MAX_LIFETIME) {
            this.m_146870_();
            return;
        }

        Vec3 movement = this.m_20184_();
        Vec3 oldPosition = this.m_20182_();
        Vec3 newPosition = oldPosition.m_82549_(movement);

        // Sweeping from the old to the new position against block colliders, ignoring fluids,
        // catches walls the spear would otherwise jump past in one large step.
        BlockHitResult blockHit = this.m_9236_().m_45547_(new ClipContext(
                oldPosition,
                newPosition,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this
        ));

        // On a hit the spear is not moved this tick; explode then places it at the exact hit
        // point.
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            if (!this.m_9236_().f_46443_) {
                explode(blockHit.m_82450_());
            }
            return;
        }

        this.m_6034_(newPosition.f_82479_, newPosition.f_82480_, newPosition.f_82481_);
        this.m_146926_(90.0F);
        this.m_146922_(0.0F);
    }

    private void explode(Vec3 impact) {
        // The flag is set before any other work, so a spear detonates at most once.
        if (this.exploded) return;
        this.exploded = true;

        // Without a ServerLevel the spear ends with no damage, block breaking or effects.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            this.m_146870_();
            return;
        }

        this.m_6034_(impact.f_82479_, impact.f_82480_, impact.f_82481_);
        this.m_20256_(Vec3.f_82478_);
        // The chain is computed from this stored point, not from the live position.
        this.impactPosition = impact;

        ServerPlayer owner = getOwnerPlayer();
        // With no resolvable owner, damage and block breaking are skipped but the chain effects
        // still play.
        if (owner != null) {
            damageAndKnockback(owner, impact);
            breakBlocks(serverLevel, owner, impact);
        }

        this.impactSequenceActive = true;
        this.explosionChainStep = 0;
        this.explosionChainTimer = 0;

        // First explosion happens immediately at the impact point.
        spawnChainExplosionEffect(serverLevel, this.impactPosition, this.explosionChainStep);
        // Burst 0 plays here at the impact point, so the tick loop starts at step 1.
        this.explosionChainStep++;
    }

    private void tickExplosionSequence() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Trace: step 1 plays on the tick after impact at +3.5, step 7 plays at +24.5, and the
        // next tick sees step 8 and ends the spear.
        if (this.explosionChainStep >= EXPLOSION_CHAIN_COUNT) {
            this.impactSequenceActive = false;
            this.m_146870_();
            return;
        }

        this.explosionChainTimer++;
        // With an interval of 1 the timer reaches it on every tick, so this wait never delays a
        // burst.
        if (this.explosionChainTimer < EXPLOSION_CHAIN_INTERVAL) return;
        this.explosionChainTimer = 0;

        Vec3 explosionPosition = this.impactPosition.m_82520_(0.0D, this.explosionChainStep * EXPLOSION_CHAIN_SPACING, 0.0D);
        spawnChainExplosionEffect(serverLevel, explosionPosition, this.explosionChainStep);
        this.explosionChainStep++;
    }

    private void spawnChainExplosionEffect(ServerLevel serverLevel, Vec3 position, int step) {
        serverLevel.m_8767_(ParticleTypes.f_123813_, position.f_82479_, position.f_82480_ + 0.15D, position.f_82481_, 3, 0.50D, 0.50D, 0.50D, 0.025D);
        serverLevel.m_8767_(ParticleTypes.f_123759_, position.f_82479_, position.f_82480_, position.f_82481_, 14, 0.85D, 0.60D, 0.85D, 0.10D);
        serverLevel.m_8767_(ParticleTypes.f_123796_, position.f_82479_, position.f_82480_, position.f_82481_, 10, 0.80D, 0.55D, 0.80D, 0.09D);
        serverLevel.m_8767_(ParticleTypes.f_123797_, position.f_82479_, position.f_82480_ + 0.15D, position.f_82481_, 12, 0.90D, 0.70D, 0.90D, 0.16D);
        // The pitch climbs with each step, from 0.78 for burst 0 to 0.955 for burst 7.
        serverLevel.m_6263_(null, position.f_82479_, position.f_82480_, position.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 0.90F, 0.78F + step * 0.025F);
    }

    private void damageAndKnockback(ServerPlayer owner, Vec3 impact) {
        // The box reaches only 2 blocks below the impact but 5 above and to the sides. The
        // distance check below then trims it to a 5-block sphere, measured to each target's box
        // centre.
        AABB box = new AABB(
                impact.f_82479_ - DAMAGE_RADIUS,
                impact.f_82480_ - 2.0D,
                impact.f_82481_ - DAMAGE_RADIUS,
                impact.f_82479_ + DAMAGE_RADIUS,
                impact.f_82480_ + DAMAGE_RADIUS,
                impact.f_82481_ + DAMAGE_RADIUS
        );

        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, box,
                candidate -> candidate.m_6084_() && candidate != owner);

        for (LivingEntity target : targets) {
            Vec3 center = target.m_20191_().m_82399_();
            Vec3 difference = center.m_82546_(impact);
            double distance = difference.m_82553_();
            if (distance > DAMAGE_RADIUS) continue;

            // Every target inside the sphere takes the full 40, whatever its distance, from a
            // damage source built from the owner.
            target.m_6469_(owner.m_269291_().m_269075_(owner), DAMAGE);

            Vec3 horizontal = new Vec3(difference.f_82479_, 0.0D, difference.f_82481_);
            // A target almost straight above or below the impact has a near-zero horizontal
            // offset, so it is pushed along +Z instead of normalising that tiny vector.
            if (horizontal.m_82556_() <= 0.001D) {
                horizontal = new Vec3(0.0D, 0.0D, 1.0D);
            } else {
                horizontal = horizontal.m_82541_();
            }

            // Power falls from 5.5 at the centre to 3.575 at the edge. At 2.5 blocks the ratio is
            // 0.5, giving 5.5 × 0.825 = 4.5375. The upward 0.65 is added at any distance.
            double strengthRatio = 1.0D - Math.min(distance / DAMAGE_RADIUS, 1.0D);
            double power = KNOCKBACK_POWER * (0.65D + strengthRatio * 0.35D);
            target.m_20256_(target.m_20184_().m_82520_(horizontal.f_82479_ * power, KNOCKBACK_UP, horizontal.f_82481_ * power));
            target.f_19864_ = true;
            target.f_19812_ = true;
        }
    }

    private void breakBlocks(ServerLevel serverLevel, ServerPlayer owner, Vec3 center) {
        // Passes the 2.25 radius and the cap of 60 blocks on to SafeCombatBlockBreaker.
        SafeCombatBlockBreaker.queueImpactBreak(owner, center, BREAK_RADIUS, MAX_DESTROYED_BLOCKS, 0.07F);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.lifetime = tag.m_128451_("Lifetime");
        // The owner is replaced only when an Owner UUID was saved, and the impact point only when
        // ImpactX was saved.
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
        this.impactSequenceActive = tag.m_128471_("ImpactSequenceActive");
        this.exploded = tag.m_128471_("Exploded");
        this.explosionChainStep = tag.m_128451_("ExplosionChainStep");
        this.explosionChainTimer = tag.m_128451_("ExplosionChainTimer");
        if (tag.m_128441_("ImpactX")) {
            this.impactPosition = new Vec3(tag.m_128459_("ImpactX"), tag.m_128459_("ImpactY"), tag.m_128459_("ImpactZ"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Lifetime", this.lifetime);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        tag.m_128379_("ImpactSequenceActive", this.impactSequenceActive);
        tag.m_128379_("Exploded", this.exploded);
        tag.m_128405_("ExplosionChainStep", this.explosionChainStep);
        tag.m_128405_("ExplosionChainTimer", this.explosionChainTimer);
        tag.m_128347_("ImpactX", this.impactPosition.f_82479_);
        tag.m_128347_("ImpactY", this.impactPosition.f_82480_);
        tag.m_128347_("ImpactZ", this.impactPosition.f_82481_);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet so the client can create this mod-registered entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
