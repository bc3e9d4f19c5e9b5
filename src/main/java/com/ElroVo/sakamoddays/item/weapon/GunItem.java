/*
 * Implements a hitscan gun. Right-click only begins a bow-style use, and letting go after at least
 * two ticks fires on the server and starts an 8-tick cooldown. A shot casts a 40-block ray against
 * blocks, then picks the nearest living entity whose enlarged box the shortened ray crosses. That
 * target takes 5 damage, unless it is a server player with "sakamoddays_guarding" set in its
 * persistent data; such a player triggers the deflect effect instead. Sound and particles mark the
 * muzzle and the point of impact.
 */
package com.ElroVo.sakamoddays.item.weapon;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class GunItem extends Item {
    /**
     * This is the maximum reach of the ray in blocks, measured from the shooter's eye position.
     */
    private static final double RANGE = 40.0D;
    private static final float DAMAGE = 5.0F;
    /**
     * Ticks of cooldown set after each shot; while it runs, right-click fails and no new use
     * begins.
     */
    private static final int COOLDOWN = 8;
    /**
     * Holds shorter than this many ticks fire nothing and set no cooldown.
     */
    private static final int MIN_AIM_TICKS = 2;

    public GunItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // This only begins use. The shot is taken on release, from how long use lasted.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // This long duration keeps the use going until release, and the same number is the base
        // from which the hold time is worked out.
        return 72000;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
        if (!(livingEntity instanceof Player player)) {
            return;
        }

        // timeLeft counts down from 72000, so letting go with 71997 left gives 3 used ticks, which
        // is enough to fire.
        int usedTicks = this.m_8105_(stack) - timeLeft;
        if (usedTicks < MIN_AIM_TICKS) {
            return;
        }

        if (level.m_5776_()) {
            return;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            this.fire(serverPlayer);
            // The cooldown is set only after a real shot, never after a short tap.
            player.m_36335_().m_41524_(this, COOLDOWN);
        }
    }

    private void fire(ServerPlayer player) {
        Level level = player.m_9236_();
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 maxEnd = start.m_82549_(look.m_82490_(RANGE));
        // Blocks stop the ray by their collision shape and fluids are ignored, so the ray passes
        // through water.
        BlockHitResult blockHit = level.m_45547_(new ClipContext(
                start,
                maxEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player));

        // A block hit cuts the ray at the hit point, so entities behind a wall cannot be struck; a
        // miss keeps the full 40 blocks.
        Vec3 end = blockHit.m_6662_() == HitResult.Type.BLOCK ? blockHit.m_82450_() : maxEnd;
        // A box around the whole ray, enlarged by one block, gathers candidates cheaply before the
        // exact ray test below, and the shooter is excluded.
        AABB searchBox = new AABB(start, end).m_82400_(1.0D);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, searchBox, entity -> entity != player && entity.m_6084_());

        LivingEntity closestTarget = null;
        // This starts at the ray's full length, so only hits closer than the wall count; with a
        // wall 12 blocks away, a target crossed at 9 blocks wins and one at 15 cannot be reached.
        double closestDistance = start.m_82554_(end);

        for (LivingEntity target : targets) {
            // Each target's box is enlarged by 0.2, so a near miss still counts as a hit.
            AABB targetBox = target.m_20191_().m_82400_(0.2D);
            // This is empty when the ray misses the box; otherwise it holds the entry point, whose
            // distance ranks the targets.
            Optional<Vec3> hit = targetBox.m_82371_(start, end);
            if (hit.isEmpty()) {
                continue;
            }

            double distance = start.m_82554_(hit.get());
            // The strict comparison keeps the first of two equally close targets in list order.
            if (distance < closestDistance) {
                closestDistance = distance;
                closestTarget = target;
            }
        }

        boolean guardedShot = false;
        if (closestTarget != null) {
            // A guarding player deflects the shot and takes no damage
            if (closestTarget instanceof ServerPlayer targetPlayer && targetPlayer.getPersistentData().m_128471_("sakamoddays_guarding")) {
                guardedShot = true;
                targetPlayer.f_20916_ = 0;
                targetPlayer.f_20917_ = 0;
                playGuardDeflectEffect(targetPlayer);
            } else {
                // The damage source is built from the shooter.
                closestTarget.m_6469_(player.m_269291_().m_269075_(player), DAMAGE);
            }
        }

        // The shot sound plays at the shooter whether or not anything was hit.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11928_, SoundSource.PLAYERS, 0.8F, 1.5F);

        if (level instanceof ServerLevel serverLevel) {
            // The muzzle point is one block ahead of the eyes along the look direction.
            Vec3 muzzle = start.m_82549_(look.m_82490_(1.0D));
            serverLevel.m_8767_(ParticleTypes.f_123744_,
                    muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_,
                    3, 0.05D, 0.05D, 0.05D, 0.02D);
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_,
                    2, 0.06D, 0.06D, 0.06D, 0.01D);

            // Block impact particles appear only when no entity was hit, because a struck entity
            // lies before the block.
            if (blockHit.m_6662_() == HitResult.Type.BLOCK && closestTarget == null) {
                Vec3 impact = blockHit.m_82450_();
                serverLevel.m_8767_(ParticleTypes.f_123759_,
                        impact.f_82479_, impact.f_82480_, impact.f_82481_,
                        4, 0.08D, 0.08D, 0.08D, 0.02D);
            }

            // A deflected shot gets the guard effect instead of these impact particles.
            if (closestTarget != null && !guardedShot) {
                Vec3 impact = closestTarget.m_20191_().m_82399_();
                serverLevel.m_8767_(ParticleTypes.f_123759_,
                        impact.f_82479_, impact.f_82480_, impact.f_82481_,
                        3, 0.10D, 0.10D, 0.10D, 0.01D);
            }
        }
    }

    /**
     * It is public and static and needs only the target, so it can run without a GunItem instance.
     */
    public static void playGuardDeflectEffect(ServerPlayer target) {
        Level level = target.m_9236_();
        // The sound is placed one block above the target's position.
        level.m_6263_(null, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(),
                SoundEvents.f_11668_, SoundSource.PLAYERS, 1.0F, 1.35F);

        if (level instanceof ServerLevel serverLevel) {
            Vec3 impact = target.m_20191_().m_82399_();
            serverLevel.m_8767_(ParticleTypes.f_175830_,
                    impact.f_82479_, impact.f_82480_, impact.f_82481_,
                    8, 0.30D, 0.45D, 0.30D, 0.15D);
            serverLevel.m_8767_(ParticleTypes.f_123797_,
                    impact.f_82479_, impact.f_82480_, impact.f_82481_,
                    5, 0.25D, 0.35D, 0.25D, 0.12D);
        }
    }
}
