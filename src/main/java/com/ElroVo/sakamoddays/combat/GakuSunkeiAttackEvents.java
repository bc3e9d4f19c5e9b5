/*
 * Runs a delayed heavy melee strike for a player, then draws the expanding ring shockwave that
 * follows it, all from the per-tick handler through counters in the player's persistent data. A
 * positive hit timer counts down one per tick. When it reaches zero, doSunkeiAttack damages and
 * knocks back living entities in a cone ahead of the player. It then stores the wave origin,
 * direction and a three-tick counter. On the following ticks tickSunkeiShockwave reads those
 * values back and draws a ring of white dust that moves forward and widens each tick until its
 * counter runs out.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GakuSunkeiAttackEvents {

    /**
     * Pure white dust at scale 1.4, built once and reused for every ring point.
     */
    private static final DustParticleOptions WHITE_SHOCKWAVE =
            new DustParticleOptions(new Vector3f(1.0F, 1.0F, 1.0F), 1.4F);

    /**
     * Wave state is kept per player in persistent data, so the ring keeps moving after the strike
     * tick with no field in this class.
     */
    private static final String SUNKEI_WAVE_TIMER_KEY = "sakamoddays_sunkei_wave_timer";
    private static final String SUNKEI_WAVE_X_KEY = "sakamoddays_sunkei_wave_x";
    private static final String SUNKEI_WAVE_Y_KEY = "sakamoddays_sunkei_wave_y";
    private static final String SUNKEI_WAVE_Z_KEY = "sakamoddays_sunkei_wave_z";
    private static final String SUNKEI_WAVE_DIR_X_KEY = "sakamoddays_sunkei_wave_dir_x";
    private static final String SUNKEI_WAVE_DIR_Y_KEY = "sakamoddays_sunkei_wave_dir_y";
    private static final String SUNKEI_WAVE_DIR_Z_KEY = "sakamoddays_sunkei_wave_dir_z";

    /**
     * The ring is drawn on three ticks, moving SUNKEI_WAVE_SPEED blocks further along the stored
     * direction each time.
     */
    private static final int SUNKEI_WAVE_MAX_TICKS = 3;
    private static final double SUNKEI_WAVE_SPEED = 3.0D;

    private GakuSunkeiAttackEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        // The wave ticks before the countdown, so a wave started by a strike on this tick draws
        // its first ring on the next tick.
        tickSunkeiShockwave(player);

        // A missing key reads as 0, so players with no pending strike return at once.
        int timer = player.getPersistentData()
                .m_128451_("sakamoddays_gaku_sunkei_hit_timer");

        if (timer <= 0) {
            return;
        }

        // Counts down one per tick and fires only on the step to 0: a stored 3 strikes at the end
        // of the third tick, and the stored 0 stops further decrements.
        timer--;
        player.getPersistentData()
                .m_128405_("sakamoddays_gaku_sunkei_hit_timer", timer);

        if (timer == 0) {
            doSunkeiAttack(player);
        }
    }

    private static void doSunkeiAttack(ServerPlayer player) {
        // range caps the distance from the player; width is only the half-size of the search box
        // sideways, which narrows candidates before the distance and angle checks.
        final double range = 6.0D;
        final double width = 6.0D;

        final float damage = 42.5F;
        final double knockbackStrength = 6.0D;

        boolean hitAnyEnemy = false;

        // Normalized so the dot products below are cosines and the knockback scales only with
        // knockbackStrength.
        Vec3 look = player.m_20154_().m_82541_();

        startSunkeiShockwave(player, look);

        // Search box centre is 1.5 blocks ahead horizontally and 1 block up, with a box 12 wide, 3
        // tall and 12 deep around it; for a player at the origin looking along +x the centre is
        // (1.5, 1, 0) and x spans -4.5 to 7.5.
        Vec3 center = player.m_20182_()
                .m_82520_(look.f_82479_ * 1.5D, 1.0D, look.f_82481_ * 1.5D);

        AABB hitBox = new AABB(
                center.f_82479_ - width, center.f_82480_ - 1.5D, center.f_82481_ - width,
                center.f_82479_ + width, center.f_82480_ + 1.5D, center.f_82481_ + width
        );

        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            // Measured from the player's position, not the box centre, so a target at (5, 0, 0) is
            // 5 blocks away and passes the 6-block range.
            Vec3 difference = target.m_20182_().m_82546_(player.m_20182_());
            double distance = difference.m_82553_();

            if (distance > range) {
                continue;
            }

            Vec3 direction = difference.m_82541_();
            double dot = look.m_82526_(direction);

            // A dot below 0.35 means more than about 70 degrees off the look direction; with the
            // look along +x, a target straight to the side at (0, 0, 5) gives 0 and is skipped.
            if (dot < 0.35D) {
                continue;
            }

            // The damage is a player attack by this player, so an attacker who is a Gaku in RTA
            // mode has it doubled by the GakuRtaEvents hurt handler, turning 42.5 into 85.
            boolean damaged = target.m_6469_(
                    player.m_269291_().m_269075_(player),
                    damage
            );

            // Only a hurt that succeeds counts toward the sound and spawns the hit effect; a
            // rejected hit does neither.
            if (damaged) {
                hitAnyEnemy = true;
                GakuHitEffects.spawnExplosionHit(player, target);
            }

            // Knockback is added even when the damage was rejected: 6 times the horizontal look
            // components plus 0.35 upward, on top of the target's current motion.
            target.m_20256_(target.m_20184_().m_82520_(
                    look.f_82479_ * knockbackStrength,
                    0.35D,
                    look.f_82481_ * knockbackStrength
            ));

            // Flags the changed motion so the server sends it to clients.
            target.f_19864_ = true;
            target.f_19812_ = true;
        }

        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // The burst sits 1.8 blocks along the full look vector, including its vertical part,
            // unlike the flat offset of the hit box.
            double effectX = player.m_20185_() + look.f_82479_ * 1.8D;
            double effectY = player.m_20186_() + 1.0D + look.f_82480_ * 1.8D;
            double effectZ = player.m_20189_() + look.f_82481_ * 1.8D;

            serverLevel.m_8767_(
                    ParticleTypes.f_123759_,
                    effectX, effectY, effectZ,
                    18,
                    0.7D, 0.5D, 0.7D,
                    0.08D
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123797_,
                    effectX, effectY, effectZ,
                    12,
                    0.5D, 0.4D, 0.5D,
                    0.15D
            );
        }

        // The sound plays only when at least one target actually took damage.
        if (hitAnyEnemy) {
            player.m_9236_().m_6263_(
                    null,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    ModSounds.GAKU_SUNKEI.get(),
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );
        }
    }

    private static void startSunkeiShockwave(ServerPlayer player, Vec3 look) {
        double startX = player.m_20185_();
        // The origin is one block above the player's feet at strike time; later ticks use these
        // stored values, not the player's current position.
        double startY = player.m_20186_() + 1.0D;
        double startZ = player.m_20189_();

        player.getPersistentData().m_128347_(SUNKEI_WAVE_X_KEY, startX);
        player.getPersistentData().m_128347_(SUNKEI_WAVE_Y_KEY, startY);
        player.getPersistentData().m_128347_(SUNKEI_WAVE_Z_KEY, startZ);

        player.getPersistentData().m_128347_(SUNKEI_WAVE_DIR_X_KEY, look.f_82479_);
        player.getPersistentData().m_128347_(SUNKEI_WAVE_DIR_Y_KEY, look.f_82480_);
        player.getPersistentData().m_128347_(SUNKEI_WAVE_DIR_Z_KEY, look.f_82481_);

        // The counter is armed last; tickSunkeiShockwave reads it first and does nothing while it
        // is 0.
        player.getPersistentData().m_128405_(
                SUNKEI_WAVE_TIMER_KEY,
                SUNKEI_WAVE_MAX_TICKS
        );
    }

    private static void tickSunkeiShockwave(ServerPlayer player) {
        int timer = player.getPersistentData().m_128451_(SUNKEI_WAVE_TIMER_KEY);

        if (timer <= 0) {
            return;
        }

        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        double startX = player.getPersistentData().m_128459_(SUNKEI_WAVE_X_KEY);
        double startY = player.getPersistentData().m_128459_(SUNKEI_WAVE_Y_KEY);
        double startZ = player.getPersistentData().m_128459_(SUNKEI_WAVE_Z_KEY);

        double directionX = player.getPersistentData().m_128459_(SUNKEI_WAVE_DIR_X_KEY);
        double directionY = player.getPersistentData().m_128459_(SUNKEI_WAVE_DIR_Y_KEY);
        double directionZ = player.getPersistentData().m_128459_(SUNKEI_WAVE_DIR_Z_KEY);

        // elapsed runs 0, 1, 2 as the counter goes 3, 2, 1, giving distances of 1.3, 4.3 and 7.3
        // and radii of 1, 3 and 5 blocks.
        int elapsed = SUNKEI_WAVE_MAX_TICKS - timer;

        double distance = 1.3D + elapsed * SUNKEI_WAVE_SPEED;

        Vec3 center = new Vec3(
                startX + directionX * distance,
                startY + directionY * distance,
                startZ + directionZ * distance
        );

        // Build a basis perpendicular to the wave direction so the ring faces forward
        Vec3 forward = new Vec3(directionX, directionY, directionZ).m_82541_();
        // The fallback up vector is used when the wave points almost straight up or down, where
        // crossing with world up would give a near-zero vector that cannot be normalized.
        Vec3 baseUp = Math.abs(forward.f_82480_) > 0.9D
                ? new Vec3(1.0D, 0.0D, 0.0D)
                : new Vec3(0.0D, 1.0D, 0.0D);

        // up is recomputed from right rather than taken from baseUp, so the pair stay
        // perpendicular to each other even when forward is tilted.
        Vec3 right = forward.m_82537_(baseUp).m_82541_();
        Vec3 up = right.m_82537_(forward).m_82541_();

        double radius = 1.0D + elapsed * 2.0D;
        // 100 single particles with no spread, evenly spaced every 3.6 degrees.
        int points = 100;

        for (int i = 0; i < points; i++) {
            double angle = Math.PI * 2.0D * i / points;

            Vec3 offset = right.m_82490_(Math.cos(angle) * radius)
                    .m_82549_(up.m_82490_(Math.sin(angle) * radius));

            Vec3 point = center.m_82549_(offset);

            serverLevel.m_8767_(
                    WHITE_SHOCKWAVE,
                    point.f_82479_,
                    point.f_82480_,
                    point.f_82481_,
                    1,
                    0.0D, 0.0D, 0.0D,
                    0.0D
            );
        }

        // A small puff marks the ring centre each tick.
        serverLevel.m_8767_(
                ParticleTypes.f_123759_,
                center.f_82479_,
                center.f_82480_,
                center.f_82481_,
                4,
                0.12D, 0.12D, 0.12D,
                0.01D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123810_,
                center.f_82479_,
                center.f_82480_,
                center.f_82481_,
                1,
                0.1D, 0.1D, 0.1D,
                0.0D
        );

        // Decremented only after drawing, so a stored 3 produces exactly three rings.
        timer--;
        player.getPersistentData().m_128405_(SUNKEI_WAVE_TIMER_KEY, timer);
    }
}
