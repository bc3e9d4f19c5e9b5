/*
 * Handles a client request with no payload to use the selected skill, reading the chosen character
 * and skill slot from the sender's persistent data on the server. handle checks the character and
 * the matching cooldown, sends the request to one per-character method, then starts either the
 * short normal-attack lockout or the shared skill cooldown. It skips that step for the charge,
 * grab and projectile slots it lists. Most skills only play an animation, apply a movement slow
 * and write timer or flag keys into persistent data. The Gaku super heavy and Kumanomi coil gun
 * take two steps: the skill request sets a charging flag, and the matching release method turns
 * the stored charge into a multiplier or a shot and only then starts the cooldown.
 */
package com.ElroVo.sakamoddays.network;

import com.ElroVo.sakamoddays.character.CharacterSkills;
import com.ElroVo.sakamoddays.combat.KumanomiMagneticBurstEffect;
import com.ElroVo.sakamoddays.combat.KumanomiMagneticGrabEvents;
import com.ElroVo.sakamoddays.combat.KumanomiMagneticProjectileChargeEvents;
import com.ElroVo.sakamoddays.combat.KumanomiMagneticRepulsionEvents;
import com.ElroVo.sakamoddays.combat.KumanomiScrapSpearRainEvents;
import com.ElroVo.sakamoddays.combat.MeleeClashHelper;
import com.ElroVo.sakamoddays.item.nagumo.WeaponNagumoKnife;
import com.ElroVo.sakamoddays.particle.ModParticles;
import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.HashSet;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class UseSkillC2SPacket {

    /**
     * Skill cooldown counter in ticks. handle refuses any non-zero slot while it is above zero.
     * This class only ever writes SKILL_COOLDOWN_TICKS (20) into it, and pairs each write with a
     * SyncCooldownS2CPacket to the same player.
     */
    private static final String COOLDOWN_DATA_KEY = "sakamoddays_skill_cooldown";
    private static final int SKILL_COOLDOWN_TICKS = 20;
    /**
     * Holds a tick to compare with the current game time, not a countdown. A normal attack at time
     * T stores T + NORMAL_ATTACK_COOLDOWN_TICKS, so with T = 1000 the next normal attack is
     * accepted from tick 1005 onward.
     */
    private static final String NORMAL_ATTACK_READY_TICK_KEY = "sakamoddays_normal_attack_ready_tick";
    private static final int NORMAL_ATTACK_COOLDOWN_TICKS = 5;

    /**
     * Character id and skill slot read by handle. An empty id or "none" counts as no selection.
     * Slot 0 is the normal attack, which uses the tick lockout instead of the skill cooldown.
     */
    private static final String CHARACTER_DATA_KEY = "sakamoddays_selected_character";
    private static final String SKILL_DATA_KEY = "sakamoddays_selected_skill";

    /**
     * Public keys for the per-skill timers and flags that the branches below write into persistent
     * data, so code elsewhere can use the same names.
     */
    public static final String GAKU_JUMP_ATTACK_TIMER_KEY = "sakamoddays_gaku_jump_attack_timer";
    public static final String GAKU_JUMP_ATTACK_ACTIVE_KEY = "sakamoddays_gaku_jump_attack_active";
    public static final String GAKU_ATTACK_HIT_TIMER_KEY = "sakamoddays_gaku_attack_hit_timer";
    public static final String GAKU_ATTACK_HIT_DAMAGE_KEY = "sakamoddays_gaku_attack_hit_damage";
    public static final String GAKU_HEAVY_HIT_TIMER_KEY = "sakamoddays_gaku_heavy_hit_timer";
    public static final String GAKU_LANDING_LOCK_TIMER_KEY = "sakamoddays_gaku_landing_lock_timer";
    public static final String GAKU_JUMP_ATTACK_AIRBORNE_KEY = "sakamoddays_gaku_jump_attack_airborne";
    public static final String GAKU_JUMP_WAS_ON_GROUND_KEY = "sakamoddays_gaku_jump_was_on_ground";
    public static final String GAKU_SUPER_HEAVY_TIMER_KEY = "sakamoddays_gaku_super_heavy_timer";
    public static final String GAKU_HEAVY_SOUND_TIMER_KEY = "sakamoddays_gaku_heavy_sound_timer";
    public static final String GAKU_HEEL_DROP_KEY = "sakamoddays_gaku_heel_drop";
    public static final String GAKU_SUPER_HEAVY_CHARGING_KEY = "sakamoddays_gaku_super_heavy_charging";
    public static final String GAKU_SUPER_HEAVY_CHARGE_TIMER_KEY = "sakamoddays_gaku_super_heavy_charge_timer";
    public static final String GAKU_SUPER_HEAVY_DAMAGE_MULTIPLIER_KEY = "sakamoddays_gaku_super_heavy_damage_multiplier";

    /**
     * Charge cap for the Gaku super heavy. releaseGakuSuperHeavyCharge clamps the stored charge to
     * 40, so charging past 40 ticks adds nothing to the multiplier.
     */
    public static final int GAKU_SUPER_HEAVY_MAX_CHARGE_TICKS = 40;

    public static final String GAKU_SUNKEI_HIT_TIMER_KEY = "sakamoddays_gaku_sunkei_hit_timer";

    public static final String GAKU_LAUNCHER_TIMER_KEY = "sakamoddays_gaku_launcher_timer";
    public static final String GAKU_LAUNCHER_PITCH_KEY = "sakamoddays_gaku_launcher_pitch";
    public static final String GAKU_LAUNCHER_YAW_KEY = "sakamoddays_gaku_launcher_yaw";

    /**
     * Shared by every character. applyAttackMovementSlow only ever raises it, so overlapping
     * attacks keep the longest remaining slow.
     */
    public static final String ATTACK_MOVE_SLOW_TIMER_KEY = "sakamoddays_attack_move_slow_timer";

    public static final String NAGUMO_ATTACK_HIT_TIMER_KEY = "sakamoddays_nagumo_attack_hit_timer";
    public static final String NAGUMO_ATTACK_HIT_DAMAGE_KEY = "sakamoddays_nagumo_attack_hit_damage";
    public static final String NAGUMO_HEAVY_HIT_TIMER_KEY = "sakamoddays_nagumo_heavy_hit_timer";
    public static final String NAGUMO_JUMP_ATTACK_TIMER_KEY = "sakamoddays_nagumo_jump_attack_timer";
    public static final String NAGUMO_JUMP_ATTACK_ACTIVE_KEY = "sakamoddays_nagumo_jump_attack_active";
    public static final String NAGUMO_JUMP_ATTACK_AIRBORNE_KEY = "sakamoddays_nagumo_jump_attack_airborne";
    public static final String NAGUMO_JUMP_WAS_ON_GROUND_KEY = "sakamoddays_nagumo_jump_was_on_ground";
    public static final String NAGUMO_LANDING_LOCK_TIMER_KEY = "sakamoddays_nagumo_landing_lock_timer";
    public static final String NAGUMO_AXE_TIMER_KEY = "sakamoddays_nagumo_landing_lock_timer";
    public static final String NAGUMO_DISGUISE_ACTIVE_KEY = "sakamoddays_nagumo_disguise_active";
    public static final String NAGUMO_DICE_TIMER_KEY = "sakamoddays_nagumo_dice_timer";
    public static final String NAGUMO_ISSEN_TIMER_KEY = "sakamoddays_nagumo_issen_timer";
    public static final String NAGUMO_GUILLOTINE_TIMER_KEY = "sakamoddays_nagumo_guillotine_timer";

    public static final String KUMANOMI_COMBO_KEY = "sakamoddays_kumanomi_combo";
    public static final String KUMANOMI_ATTACK_HIT_TIMER_KEY = "sakamoddays_kumanomi_attack_hit_timer";
    public static final String KUMANOMI_HEAVY_HIT_TIMER_KEY = "sakamoddays_kumanomi_heavy_hit_timer";

    public static final String KUMANOMI_COIL_CHARGING_KEY = "sakamoddays_kumanomi_coil_charging";
    public static final String KUMANOMI_COIL_CHARGE_TIMER_KEY = "sakamoddays_kumanomi_coil_charge_timer";
    /**
     * Coil gun charge cap. Stored charge above 30 ticks is clamped before the ratio is taken, so a
     * non-negative timer gives a ratio from 0 to 1.
     */
    public static final int KUMANOMI_COIL_MAX_CHARGE_TICKS = 30;

    /**
     * Set to 8 when the coil gun fires. playPlayerAnimation puts it back to 0 for any other
     * animation name, so a later animation ends the release window early.
     */
    public static final String KUMANOMI_COIL_RELEASE_ANIMATION_TIMER_KEY =
            "sakamoddays_kumanomi_coil_release_animation_timer";

    /**
     * Combo step indexes, read and reset only by the branches in this class. Gaku cycles through 0
     * to 3 and Nagumo through 0 to 2.
     */
    private static final String GAKU_COMBO_KEY = "sakamoddays_gaku_combo";
    private static final String NAGUMO_COMBO_KEY = "sakamoddays_nagumo_combo";

    /**
     * The packet has no fields, so encoding writes nothing and decoding builds an empty instance.
     * Every input the handler uses comes from the sender's persistent data on the server.
     */
    public static void encode(UseSkillC2SPacket message, FriendlyByteBuf buffer) {
    }

    public static UseSkillC2SPacket decode(FriendlyByteBuf buffer) {
        return new UseSkillC2SPacket();
    }

    /**
     * Sends the animation name to the player and to everyone tracking them, keyed by the id from
     * m_19879_. Any name except "magnet_2" first zeroes the coil release animation timer, so
     * starting another animation ends that state even if ticks remain.
     */
    public static void playPlayerAnimation(ServerPlayer player, String animationName) {
        if (!animationName.equals("magnet_2")) {
            player.getPersistentData().m_128405_(
                    KUMANOMI_COIL_RELEASE_ANIMATION_TIMER_KEY,
                    0
            );
        }
        ModMessages.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new PlayPlayerAnimationS2CPacket(player.m_19879_(), animationName)
        );
    }

    /**
     * Sends an empty animation name through the same packet as playPlayerAnimation. Unlike that
     * method, it leaves the coil release timer untouched.
     */
    public static void stopPlayerAnimation(ServerPlayer player) {
        ModMessages.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new PlayPlayerAnimationS2CPacket(player.m_19879_(), "")
        );
    }

    /**
     * Sets the cooldown counter to 20 and tells the owning client the same value. The sneaking
     * branch of Kumanomi slot 5 calls it because handle skips its own cooldown step for that slot.
     */
    public static void startSkillCooldown(ServerPlayer player) {
        player.getPersistentData().m_128405_(COOLDOWN_DATA_KEY, SKILL_COOLDOWN_TICKS);

        ModMessages.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncCooldownS2CPacket(SKILL_COOLDOWN_TICKS)
        );
    }

    /**
     * Keeps the larger of the stored slow and the new one instead of adding them. With 5 ticks
     * left, applying 12 stores 12, while applying 3 keeps 5.
     */
    private static void applyAttackMovementSlow(ServerPlayer player, int ticks) {
        int current = player.getPersistentData().m_128451_(ATTACK_MOVE_SLOW_TIMER_KEY);
        player.getPersistentData().m_128405_(ATTACK_MOVE_SLOW_TIMER_KEY, Math.max(current, ticks));
    }

    /**
     * Chooses between bare-hand and weapon animations for Nagumo and Gaku. Returns false when
     * m_41619_ holds for the stack; otherwise returns true only for SwordItem, AxeItem or
     * WeaponNagumoKnife items, subclasses included.
     */
    public static boolean isMeleeWeapon(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }

        Item item = stack.m_41720_();
        return item instanceof SwordItem
                || item instanceof AxeItem
                || item instanceof WeaponNagumoKnife;
    }

    /**
     * Resets the Gaku combo so the next normal attack starts at step 0. Plays the launcher
     * animation with a 12-tick slow, then stores an 8-tick launcher timer next to the two view
     * angles taken at this moment, under the yaw and pitch keys.
     */
    public static void startGakuLauncher(ServerPlayer player) {
        player.getPersistentData().m_128405_(GAKU_COMBO_KEY, 0);

        playPlayerAnimation(player, "gaku_attack_9");
        applyAttackMovementSlow(player, 12);

        player.getPersistentData().m_128405_(GAKU_LAUNCHER_TIMER_KEY, 8);
        player.getPersistentData().m_128350_(GAKU_LAUNCHER_YAW_KEY, player.m_146908_());
        player.getPersistentData().m_128350_(GAKU_LAUNCHER_PITCH_KEY, player.m_146909_());
    }

    /**
     * Acts only while the charging flag set by Gaku slot 3 is true, so a repeated or stray release
     * does nothing.
     */
    public static void releaseGakuSuperHeavyCharge(ServerPlayer player) {
        if (!player.getPersistentData().m_128471_(GAKU_SUPER_HEAVY_CHARGING_KEY)) {
            return;
        }

        int chargeTicks = player.getPersistentData().m_128451_(GAKU_SUPER_HEAVY_CHARGE_TIMER_KEY);
        chargeTicks = Math.min(chargeTicks, GAKU_SUPER_HEAVY_MAX_CHARGE_TICKS);

        // Worked example: 20 stored ticks give a ratio of 0.5 and a multiplier of 1.25. Forty or
        // more ticks give 1.5, and 0 ticks gives 1.0.
        float chargeRatio = chargeTicks / (float) GAKU_SUPER_HEAVY_MAX_CHARGE_TICKS;
        float damageMultiplier = 1.0F + chargeRatio * 0.5F;

        player.getPersistentData().m_128350_(GAKU_SUPER_HEAVY_DAMAGE_MULTIPLIER_KEY, damageMultiplier);
        // Clearing the flag and timer makes the release one-shot: the guard at the top rejects a
        // second call until slot 3 sets the flag again.
        player.getPersistentData().m_128379_(GAKU_SUPER_HEAVY_CHARGING_KEY, false);
        player.getPersistentData().m_128405_(GAKU_SUPER_HEAVY_CHARGE_TIMER_KEY, 0);

        playPlayerAnimation(player, "gaku_attack_7");
        applyAttackMovementSlow(player, 12);

        // The normalized look is scaled by 7.5 on x and z and by 1.5 on y. Looking level gives a
        // horizontal value of length 7.5 with no lift; looking straight up gives only 1.5 upward.
        Vec3 look = player.m_20154_().m_82541_();

        double horizontalPower = 7.5;
        double verticalPower = 1.5;

        player.m_20334_(
                look.f_82479_ * horizontalPower,
                look.f_82480_ * verticalPower,
                look.f_82481_ * horizontalPower
        );

        player.f_19864_ = true;
        player.f_19812_ = true;

        // Two-tick super heavy timer, stored after the multiplier above for code that reads both
        // on later ticks.
        player.getPersistentData().m_128405_(GAKU_SUPER_HEAVY_TIMER_KEY, 2);

        // Same two steps as startSkillCooldown, written inline: counter to 20, then the sync
        // packet.
        player.getPersistentData().m_128405_(COOLDOWN_DATA_KEY, SKILL_COOLDOWN_TICKS);

        ModMessages.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncCooldownS2CPacket(SKILL_COOLDOWN_TICKS)
        );
    }

    /**
     * Same guard as the Gaku release. Without the charging flag from Kumanomi slot 4, the call
     * returns before touching anything.
     */
    public static void releaseKumanomiCoilGun(ServerPlayer player) {
        if (!player.getPersistentData().m_128471_(KUMANOMI_COIL_CHARGING_KEY)) {
            return;
        }

        int chargeTicks = Math.min(
                player.getPersistentData().m_128451_(KUMANOMI_COIL_CHARGE_TIMER_KEY),
                KUMANOMI_COIL_MAX_CHARGE_TICKS
        );

        // Worked example: 15 charge ticks give a ratio of 0.5, which fireKumanomiCoilGun turns
        // into 55 damage and 2.75 knockback. Thirty or more ticks give 80 damage.
        float chargeRatio = chargeTicks / (float) KUMANOMI_COIL_MAX_CHARGE_TICKS;

        player.getPersistentData().m_128379_(KUMANOMI_COIL_CHARGING_KEY, false);
        player.getPersistentData().m_128405_(KUMANOMI_COIL_CHARGE_TIMER_KEY, 0);

        // The release timer is written after the animation call. Any later playPlayerAnimation
        // with another name puts it back to 0.
        playPlayerAnimation(player, "magnet_2");
        player.getPersistentData().m_128405_(KUMANOMI_COIL_RELEASE_ANIMATION_TIMER_KEY, 8);

        player.m_9236_().m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                ModSounds.KUMANOMI_MAGNET_2.get(),
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );

        // Effects come first, then the shot, and the cooldown and sync come after the shot. The
        // charging flag is already false while the shot runs.
        spawnKumanomiCoilGunReleaseExplosion(player);

        fireKumanomiCoilGun(player, chargeRatio);

        player.getPersistentData().m_128405_(COOLDOWN_DATA_KEY, SKILL_COOLDOWN_TICKS);

        ModMessages.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncCooldownS2CPacket(SKILL_COOLDOWN_TICKS)
        );
    }

    /**
     * Particle burst on the server only; off a ServerLevel it returns without effects. The center
     * is 0.75 blocks from the m_146892_ point along the look. Three fixed bursts of 5, 1 and 10
     * particles, with spreads of 0.45, 0 and 0.65, come before up to 20 electric particles.
     */
    private static void spawnKumanomiCoilGunReleaseExplosion(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        Vec3 look = player.m_20154_().m_82541_();
        Vec3 center = player.m_146892_().m_82549_(look.m_82490_(0.75));

        serverLevel.m_8767_(
                ParticleTypes.f_123813_,
                center.f_82479_,
                center.f_82480_,
                center.f_82481_,
                5,
                0.45D,
                0.45D,
                0.45D,
                0.03D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123747_,
                center.f_82479_,
                center.f_82480_,
                center.f_82481_,
                1,
                0.0D,
                0.0D,
                0.0D,
                0.0D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123759_,
                center.f_82479_,
                center.f_82480_,
                center.f_82481_,
                10,
                0.65D,
                0.65D,
                0.65D,
                0.12D
        );

        // Each direction is a random point in the cube from -1 to 1 on every axis. Near-zero
        // vectors are skipped rather than normalized, so fewer than 20 particles may appear. Speed
        // is drawn from 0.35 to 0.8, and the vector goes in the offset slots with a count of 0.
        for (int i = 0; i < 20; i++) {
            Vec3 direction = new Vec3(
                    player.m_217043_().m_188500_() * 2.0D - 1.0D,
                    player.m_217043_().m_188500_() * 2.0D - 1.0D,
                    player.m_217043_().m_188500_() * 2.0D - 1.0D
            );

            if (direction.m_82556_() < 0.001D) {
                continue;
            }

            direction = direction.m_82541_();

            double speed = 0.35D + player.m_217043_().m_188500_() * 0.45D;
            Vec3 velocity = direction.m_82490_(speed);

            serverLevel.m_8767_(
                    ModParticles.KUMANOMI_ELECTRIC.get(),
                    center.f_82479_,
                    center.f_82480_,
                    center.f_82481_,
                    0,
                    velocity.f_82479_,
                    velocity.f_82480_,
                    velocity.f_82481_,
                    1.0D
            );
        }
    }

    /**
     * Runs the whole shot in one call: laser particles, block breaking along the path, then damage
     * and knockback to each living entity within 5 blocks of the 60-block line. Damage is 30 plus
     * 50 times the charge ratio, so 30 at no charge and 80 at full charge.
     */
    private static void fireKumanomiCoilGun(ServerPlayer player, float chargeRatio) {
        Vec3 start = player.m_146892_();
        Vec3 direction = player.m_20154_().m_82541_();

        spawnKumanomiCoilGunLaser(player, start, direction);

        double range = 60.0D;
        float damage = 30.0F + chargeRatio * 50.0F;

        destroyBlocksAlongCoilGunPath(player, start, direction, range);

        // The search box is the player's bounding box stretched 60 blocks along the beam and grown
        // by 5 on every side, the beam's reach. Only entities inside it are tested below.
        AABB searchBox = player.m_20191_()
                .m_82369_(direction.m_82490_(range))
                .m_82400_(5.0D);

        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                searchBox,
                entity -> entity != player && entity.m_6084_()
        );

        // Each target is tested at its bounding-box center. There is no line-of-sight test, so
        // entities behind blocks the path did not break are still hit.
        for (LivingEntity target : targets) {
            Vec3 targetCenter = target.m_20191_().m_82399_();
            Vec3 toTarget = targetCenter.m_82546_(start);

            // The dot product with the unit direction gives the distance along the beam; a
            // negative value is behind the start point and a value over 60 is past the end. A
            // center 10 blocks ahead and 3 to the side projects to 10 and lies 3 from the line, so
            // it is hit. One 4 blocks behind projects to -4 and is skipped.
            double projectedDistance = toTarget.m_82526_(direction);

            if (projectedDistance < 0.0D || projectedDistance > range) {
                continue;
            }

            // 射線から5ブロック以内の対象だけに命中させる
            Vec3 closestPoint = start.m_82549_(direction.m_82490_(projectedDistance));
            double distanceToLine = targetCenter.m_82554_(closestPoint);

            if (distanceToLine > 5.0D) {
                continue;
            }

            target.m_6469_(player.m_269291_().m_269075_(player), damage);

            // Knockback pushes only along the beam's x and z and is added to the target's current
            // vector. Power runs from 1.5 to 4.0 and the upward part from 0.2 to 0.4, so half
            // charge gives 2.75 and 0.3.
            double knockbackPower = 1.5D + chargeRatio * 2.5D;

            target.m_20256_(
                    target.m_20184_().m_82520_(
                            direction.f_82479_ * knockbackPower,
                            0.20D + chargeRatio * 0.20D,
                            direction.f_82481_ * knockbackPower
                    )
            );

            target.f_19864_ = true;
            target.f_19812_ = true;
        }
    }

    /**
     * Draws the beam as particles only. Samples run from 0.5 to 59.5 blocks in 1-block steps, 60
     * points in all. Each point gets one particle on the line and three scattered around it, 240
     * particles per shot.
     */
    private static void spawnKumanomiCoilGunLaser(ServerPlayer player, Vec3 start, Vec3 direction) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        double range = 60.0D;
        double radius = 1.5D;
        double step = 1.0D;
        int surroundingParticles = 3;

        // Builds two unit vectors across the beam to place the scattered particles. When the beam
        // points nearly straight up or down, the cross product with the vertical is near zero, so
        // fixed axes are used instead of normalizing that vector.
        Vec3 right = direction.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));

        if (right.m_82556_() < 0.001D) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            right = right.m_82541_();
        }

        Vec3 up = right.m_82537_(direction);

        if (up.m_82556_() < 0.001D) {
            up = new Vec3(0.0D, 1.0D, 0.0D);
        } else {
            up = up.m_82541_();
        }

        for (double distance = 0.5D; distance <= range; distance += step) {
            Vec3 center = start.m_82549_(direction.m_82490_(distance));

            serverLevel.m_8767_(
                    ModParticles.KUMANOMI_ELECTRIC.get(),
                    center.f_82479_,
                    center.f_82480_,
                    center.f_82481_,
                    1,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
            );

            for (int i = 0; i < surroundingParticles; i++) {
                double angle = player.m_217043_().m_188500_() * Math.PI * 2.0D;
                // Taking the square root of the random value spreads the points evenly over the
                // disk of radius 1.5. A plain random radius would crowd them near the beam.
                double randomRadius = Math.sqrt(player.m_217043_().m_188500_()) * radius;

                double offsetRight = Math.cos(angle) * randomRadius;
                double offsetUp = Math.sin(angle) * randomRadius;

                Vec3 particlePosition = center
                        .m_82549_(right.m_82490_(offsetRight))
                        .m_82549_(up.m_82490_(offsetUp));

                serverLevel.m_8767_(
                        ModParticles.KUMANOMI_ELECTRIC.get(),
                        particlePosition.f_82479_,
                        particlePosition.f_82480_,
                        particlePosition.f_82481_,
                        1,
                        0.0D,
                        0.0D,
                        0.0D,
                        0.0D
                );
            }
        }
    }

    /**
     * Walks the line in quarter-block steps, 241 samples over 60 blocks, and tries to break each
     * block it passes. Off a ServerLevel it returns at once.
     */
    private static void destroyBlocksAlongCoilGunPath(
            ServerPlayer player,
            Vec3 start,
            Vec3 direction,
            double range
    ) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        double step = 0.25D;

        // 貫通力
        int maxDestroyedBlocks = 80;

        int destroyedBlocks = 0;
        // Several samples fall inside the same block, so the set makes each position checked once.
        // A skipped block is not retried by a later sample.
        HashSet<BlockPos> checkedBlocks = new HashSet<>();

        for (double distance = 0.0D; distance <= range; distance += step) {
            Vec3 point = start.m_82549_(direction.m_82490_(distance));
            BlockPos pos = BlockPos.m_274446_(point);

            if (!checkedBlocks.add(pos)) {
                continue;
            }

            BlockState state = serverLevel.m_8055_(pos);

            // Before any hardness test, skips a state for which m_60795_ holds, one whose m_60819_
            // fails m_76178_, and the block Blocks.f_50752_.
            if (state.m_60795_()) {
                continue;
            }

            if (!state.m_60819_().m_76178_()) {
                continue;
            }

            if (state.m_60713_(Blocks.f_50752_)) {
                continue;
            }

            // A negative destroy speed is skipped, as is anything above 20, so only values from 0
            // to 20 can be broken.
            float destroySpeed = state.m_60800_(serverLevel, pos);

            if (destroySpeed < 0.0F) {
                continue;
            }

            // 硬すぎるブロックは貫通で壊さない
            if (destroySpeed > 20.0F) {
                continue;
            }

            BlockEntity blockEntity = serverLevel.m_7702_(pos);

            // チェストなどブロックエンティティを持つブロックは壊さない
            if (blockEntity != null) {
                continue;
            }

            // Only breaks the level reports as done count toward the cap of 80. A failed attempt
            // is ignored and the walk goes on.
            boolean destroyed = serverLevel.m_46953_(pos, false, player);

            if (destroyed) {
                destroyedBlocks++;

                if (destroyedBlocks >= maxDestroyedBlocks) {
                    break;
                }
            }
        }
    }

    /**
     * Immediate hit used by every Sakamoto skill. The box is centered range/2 ahead of the feet
     * and 1 block up, reaches width to each side, and spans 1 below to 1.5 above the center.
     * Looking level along +x with range 5 and width 3 puts the center 2.5 ahead, so the box runs
     * from 0.5 behind to 5.5 ahead.
     */
    private static void damageEnemiesInFront(ServerPlayer player, double range, double width, float damage) {
        Vec3 look = player.m_20154_().m_82541_();
        // The look's x and z come from the normalized 3D vector and are not renormalized, so
        // looking steeply up or down pulls the box toward the player.
        Vec3 center = player.m_20182_().m_82520_(look.f_82479_ * range * 0.5D, 1.0D, look.f_82481_ * range * 0.5D);

        AABB hitBox = new AABB(
                center.f_82479_ - width,
                center.f_82480_ - 1.0D,
                center.f_82481_ - width,
                center.f_82479_ + width,
                center.f_82480_ + 1.5D,
                center.f_82481_ + width
        );

        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            // Direction is taken feet to feet and normalized, and a target at the player's own
            // position is skipped so a zero vector is never normalized. A dot of at least 0.25
            // keeps targets within about 75 degrees of the look, so the part of the box behind the
            // player does not count.
            Vec3 toTarget = target.m_20182_().m_82546_(player.m_20182_());
            if (toTarget.m_82556_() <= 0.001D) {
                continue;
            }

            toTarget = toTarget.m_82541_();
            double dot = look.m_82526_(toTarget);

            if (dot < 0.25D) {
                continue;
            }

            target.m_6469_(player.m_269291_().m_269075_(player), damage);
        }
    }

    /**
     * The packet is marked handled at once. The checks and dispatch run later, inside the task
     * given to enqueueWork on the server's main thread.
     */
    public static void handle(UseSkillC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();

            if (player == null) {
                return;
            }

            String selectedCharacter = player.getPersistentData().m_128461_(CHARACTER_DATA_KEY);

            // With no character selected, the player gets a text message and nothing else happens,
            // not even a cooldown.
            if (selectedCharacter.isEmpty() || selectedCharacter.equals("none")) {
                player.m_213846_(Component.m_237113_("殺しのライセンスでキャラクターを選択してください"));
                return;
            }

            int selectedSkill = player.getPersistentData().m_128451_(SKILL_DATA_KEY);

            // Slot 0 checks the ready tick and every other slot checks the countdown, so a running
            // skill cooldown never blocks the normal attack, and the lockout never blocks a skill.
            if (selectedSkill == 0) {
                long currentGameTime = player.m_9236_().m_46467_();
                long normalAttackReadyTick = player.getPersistentData().m_128454_(NORMAL_ATTACK_READY_TICK_KEY);

                if (currentGameTime < normalAttackReadyTick) {
                    return;
                }
            } else {
                int skillCooldown = player.getPersistentData().m_128451_(COOLDOWN_DATA_KEY);

                if (skillCooldown > 0) {
                    return;
                }
            }

            String skillName = CharacterSkills.getSkillName(selectedCharacter, selectedSkill);

            switch (selectedCharacter) {
                case "nagumo" ->
                        useNagumoSkill(player, selectedSkill, skillName);

                case "sakamoto" ->
                        useSakamotoSkill(player, selectedSkill, skillName);

                case "gaku" ->
                        useGakuSkill(player, selectedSkill, skillName);

                case "kumanomi" ->
                        useKumanomiSkill(player, selectedSkill, skillName);

                // An unknown character id returns before the cooldown step, so it never starts a
                // cooldown.
                default -> {
                    player.m_213846_(Component.m_237113_("選択中のキャラクター情報が正しくありません"));
                    return;
                }
            }


            // This step runs after dispatch whatever the use method did. A branch that returns
            // early, such as Nagumo's disguise while already disguised or Nagumo slot 5 without
            // the knife, still gets the lockout or cooldown unless its slot is one of the
            // exclusions below.
            if (selectedSkill == 0) {
                long normalAttackReadyTick =
                        player.m_9236_().m_46467_() + NORMAL_ATTACK_COOLDOWN_TICKS;

                player.getPersistentData().m_128356_(NORMAL_ATTACK_READY_TICK_KEY, normalAttackReadyTick);
            } else if (selectedCharacter.equals("gaku") && selectedSkill == 3) {
                // 楽は溜めている間にクールダウンしないように、
                // この時点ではクールダウンを開始しない。
            } else if (selectedCharacter.equals("kumanomi") && selectedSkill == 2) {
                // 掴みは発動してもここではクールダウン無し
            } else if (selectedCharacter.equals("kumanomi") && selectedSkill == 4) {
                // コイルガンは溜めている間にクールダウンさせないため発動時点ではクールダウン無し
                // クールダウンは releaseKumanomiCoilGun 内で開始する。
            } else if (selectedCharacter.equals("kumanomi") && selectedSkill == 5) {
                // ここではクールダウンを開始しない
            } else {
                player.getPersistentData().m_128405_(COOLDOWN_DATA_KEY, SKILL_COOLDOWN_TICKS);

                ModMessages.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new SyncCooldownS2CPacket(SKILL_COOLDOWN_TICKS)
                );
            }
        });

        context.setPacketHandled(true);
    }

    /**
     * Nagumo's slots. Slots 0 and 1 pick bare-hand or weapon animations through isMeleeWeapon.
     * Every other slot resets the combo, so the next normal attack starts at step 0; slot 3 skips
     * the reset while the disguise is already active.
     */
    private static void useNagumoSkill(ServerPlayer player, int skillIndex, String skillName) {
        switch (skillIndex) {
            case 0 -> {
                applyAttackMovementSlow(player, 8);
                // The combo runs 0, 1, 2 and then wraps to 0. Step 0 gets hit timer 1, step 1 gets
                // 2 and step 2 gets 4. Any other stored value falls to the default branches and
                // then wraps to 0.
                int combo = player.getPersistentData().m_128451_(NAGUMO_COMBO_KEY);

                boolean bareHanded = !isMeleeWeapon(player.m_21205_());

                String animationName;

                if (bareHanded) {
                    animationName = switch (combo) {
                        case 1 -> "arm_2";
                        case 2 -> "arm_3";
                        default -> "arm_1";
                    };
                } else {
                    animationName = switch (combo) {
                        case 1 -> "gaku_attack_2";
                        case 2 -> "gaku_attack_3";
                        default -> "gaku_attack_1";
                    };
                }

                playPlayerAnimation(player, animationName);

                int hitTimer = switch (combo) {
                    case 1 -> 2;
                    case 2 -> 4;
                    default -> 1;
                };

                // The same hit timer goes both to the persistent key and to
                // MeleeClashHelper.armNormalAttack. Damage is a fixed 30 for every step.
                player.getPersistentData().m_128405_(NAGUMO_ATTACK_HIT_TIMER_KEY, hitTimer);
                MeleeClashHelper.armNormalAttack(player, hitTimer);
                player.getPersistentData().m_128350_(NAGUMO_ATTACK_HIT_DAMAGE_KEY, 30.0F);

                combo++;
                if (combo > 2) {
                    combo = 0;
                }

                player.getPersistentData().m_128405_(NAGUMO_COMBO_KEY, combo);

                // Weapon swings play no sound in this branch. Bare-handed swings pick one of two
                // arm sounds at random.
                if (bareHanded) {
                    SoundEvent armSound = player.m_217043_().m_188499_()
                            ? ModSounds.ARM_1.get()
                            : ModSounds.ARM_2.get();

                    player.m_9236_().m_6263_(
                            null,
                            player.m_20185_(),
                            player.m_20186_(),
                            player.m_20189_(),
                            armSound,
                            SoundSource.PLAYERS,
                            0.8F,
                            1.0F
                    );
                }
            }

            // Heavy attack: bare hands pick one of two arm animations at random, while a weapon
            // always uses the same one. This branch sets only the 4-tick heavy hit timer and
            // writes no damage key.
            case 1 -> {
                player.getPersistentData().m_128405_(NAGUMO_COMBO_KEY, 0);

                boolean bareHanded = !isMeleeWeapon(player.m_21205_());

                String animationName;

                if (bareHanded) {
                    animationName = player.m_217043_().m_188499_() ? "arm_3" : "arm_4";
                } else {
                    animationName = "gaku_attack_4";
                }

                playPlayerAnimation(player, animationName);
                applyAttackMovementSlow(player, 12);

                player.getPersistentData().m_128405_(NAGUMO_HEAVY_HIT_TIMER_KEY, 4);

                if (bareHanded) {
                    SoundEvent armSound = player.m_217043_().m_188499_()
                            ? ModSounds.ARM_1.get()
                            : ModSounds.ARM_2.get();

                    player.m_9236_().m_6263_(
                            null,
                            player.m_20185_(),
                            player.m_20186_(),
                            player.m_20189_(),
                            armSound,
                            SoundSource.PLAYERS,
                            0.8F,
                            1.0F
                    );
                }
            }


            // The jump attack sets the flags to active, not yet airborne and was on the ground,
            // and clears the landing lock, so state from an earlier jump attack does not carry
            // over. The y value is set to 1.20 while x and z from m_20184_ are kept, and the
            // 16-tick timer is written after that.
            case 2 -> {
                applyAttackMovementSlow(player, 30);

                player.getPersistentData().m_128405_(NAGUMO_COMBO_KEY, 0);
                player.getPersistentData().m_128405_(NAGUMO_LANDING_LOCK_TIMER_KEY, 0);

                player.getPersistentData().m_128379_(NAGUMO_JUMP_ATTACK_ACTIVE_KEY, true);
                player.getPersistentData().m_128379_(NAGUMO_JUMP_ATTACK_AIRBORNE_KEY, false);
                player.getPersistentData().m_128379_(NAGUMO_JUMP_WAS_ON_GROUND_KEY, true);

                playPlayerAnimation(player, "gaku_attack_5");

                player.m_20334_(player.m_20184_().f_82479_, 1.20D, player.m_20184_().f_82481_);
                player.f_19864_ = true;
                player.f_19812_ = true;

                player.getPersistentData().m_128405_(NAGUMO_JUMP_ATTACK_TIMER_KEY, 16);
            }

            case 3 -> {
                // The 30-tick slow is applied before the disguise check, so a repeated request
                // while disguised still slows the player. The active flag is only ever set to true
                // in this class.
                applyAttackMovementSlow(player, 30);

                if (player.getPersistentData().m_128471_(NAGUMO_DISGUISE_ACTIVE_KEY)) {
                    return;
                }

                player.getPersistentData().m_128405_(NAGUMO_COMBO_KEY, 0);

                playPlayerAnimation(player, "nagumo_disguise");

                player.m_9236_().m_6263_(
                        null,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        ModSounds.NAGUMO_DISGUISE.get(),
                        SoundSource.PLAYERS,
                        1.0F,
                        1.0F
                );

                player.getPersistentData().m_128379_(NAGUMO_DISGUISE_ACTIVE_KEY, true);
            }

            case 4 -> {
                applyAttackMovementSlow(player, 20);

                player.getPersistentData().m_128405_(NAGUMO_COMBO_KEY, 0);

                playPlayerAnimation(player, "nagumo_dice");
                player.getPersistentData().m_128405_(NAGUMO_DICE_TIMER_KEY, 4);
            }

            // Knife forms work only with a WeaponNagumoKnife in the hand from m_21205_. The
            // integer "Mode" in its tag chooses the form: modes 1, 2 and 4 have branches, and any
            // other value does nothing.
            case 5 -> {
                player.getPersistentData().m_128405_(NAGUMO_COMBO_KEY, 0);

                ItemStack weapon = player.m_21205_();

                if (!(weapon.m_41720_() instanceof WeaponNagumoKnife)) {
                    return;
                }

                int mode = weapon.m_41784_().m_128451_("Mode");

                switch (mode) {
                    case 1 -> {
                        applyAttackMovementSlow(player, 15);

                        playPlayerAnimation(player, "nagumo_sword");

                        // The look's y is dropped and the rest normalized, giving a flat dash of
                        // length 10 with a fixed lift of 0.35. Looking straight up or down leaves
                        // a near-zero vector that is not normalized, so the dash almost vanishes.
                        Vec3 look = player.m_20154_();
                        Vec3 horizontal = new Vec3(look.f_82479_, 0.0D, look.f_82481_);

                        if (horizontal.m_82556_() > 0.001D) {
                            horizontal = horizontal.m_82541_();
                        }

                        double dashPower = 10.0D;
                        double liftPower = 0.35D;

                        player.m_20334_(
                                horizontal.f_82479_ * dashPower,
                                liftPower,
                                horizontal.f_82481_ * dashPower
                        );

                        player.f_19864_ = true;
                        player.f_19812_ = true;

                        player.getPersistentData().m_128405_(NAGUMO_ISSEN_TIMER_KEY, 3);
                    }

                    case 2 -> {
                        applyAttackMovementSlow(player, 15);

                        playPlayerAnimation(player, "nagumo_guillotine");
                        player.getPersistentData().m_128405_(NAGUMO_GUILLOTINE_TIMER_KEY, 5);
                    }

                    case 4 -> {
                        applyAttackMovementSlow(player, 20);

                        playPlayerAnimation(player, "nagumo_axe");

                        // Unlike the sword dash, the full 3D look is scaled by 1.6 with 0.15 added
                        // upward, so looking down drives the player downward.
                        Vec3 look = player.m_20154_().m_82541_();

                        double forwardPower = 1.60D;
                        double liftBonus = 0.15D;

                        player.m_20334_(
                                look.f_82479_ * forwardPower,
                                look.f_82480_ * forwardPower + liftBonus,
                                look.f_82481_ * forwardPower
                        );

                        player.f_19864_ = true;
                        player.f_19812_ = true;

                        player.getPersistentData().m_128405_(NAGUMO_AXE_TIMER_KEY, 3);
                    }

                    default -> {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Every Sakamoto skill is an immediate hit in front. Range, width, damage and slow follow the
     * same kind of skill elsewhere: the normal attack is Nagumo's, the heavy Kumanomi's, the jump
     * attack Gaku's landing slam, and the slash, rush and sweep are Nagumo's knife forms (sword,
     * scythe, axe). Where that skill hits a circle, its radius serves as both range and width.
     */
    private static void useSakamotoSkill(ServerPlayer player, int skillIndex, String skillName) {
        switch (skillIndex) {
            case 0 -> {
                applyAttackMovementSlow(player, 8);
                damageEnemiesInFront(player, 5.0D, 3.0D, 30.0F);
            }

            case 1 -> {
                applyAttackMovementSlow(player, 10);
                damageEnemiesInFront(player, 8.0D, 3.75D, 40.0F);
            }

            case 2 -> {
                applyAttackMovementSlow(player, 30);
                // Range and width 15 put the center 7.5 ahead in a box 30 blocks across. A target
                // 5 ahead and 10 to the side has a dot of about 0.45 and is hit.
                damageEnemiesInFront(player, 15.0D, 15.0D, 35.0F);
            }

            case 3 -> {
                applyAttackMovementSlow(player, 15);
                damageEnemiesInFront(player, 10.0D, 10.0D, 37.5F);
            }

            case 4 -> {
                applyAttackMovementSlow(player, 15);
                // Width exceeds range here: the center sits 4 ahead and the box reaches from 11
                // behind to 19 ahead. Only the dot test removes targets behind the player.
                damageEnemiesInFront(player, 8.0D, 15.0D, 45.0F);
            }

            case 5 -> {
                applyAttackMovementSlow(player, 20);
                damageEnemiesInFront(player, 9.0D, 9.0D, 50.0F);
            }
        }
    }

    /**
     * Kumanomi's slots. The normal attack and heavy are bare-hand punches whatever item is held.
     * Slots 2, 3 and 5 hand off to the magnetic event classes, and slot 4 begins a charge that
     * releaseKumanomiCoilGun fires.
     */
    private static void useKumanomiSkill(ServerPlayer player, int skillIndex, String skillName) {
        switch (skillIndex) {
            case 0 -> {
                // The combo cycles 0 to 3 with hit timers 1, 1, 2 and 3. Unlike Nagumo and Gaku,
                // this branch writes no damage key and does not call MeleeClashHelper.
                int combo = player.getPersistentData().m_128451_(KUMANOMI_COMBO_KEY);

                String animationName = switch (combo) {
                    case 1 -> "arm_2";
                    case 2 -> "arm_3";
                    case 3 -> "arm_4";
                    default -> "arm_1";
                };

                playPlayerAnimation(player, animationName);

                SoundEvent armSound = player.m_217043_().m_188499_()
                        ? ModSounds.ARM_1.get()
                        : ModSounds.ARM_2.get();

                player.m_9236_().m_6263_(
                        null,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        armSound,
                        SoundSource.PLAYERS,
                        0.8F,
                        1.0F
                );

                int hitTimer = switch (combo) {
                    case 1 -> 1;
                    case 2 -> 2;
                    case 3 -> 3;
                    default -> 1;
                };

                player.getPersistentData().m_128405_(KUMANOMI_ATTACK_HIT_TIMER_KEY, hitTimer);

                applyAttackMovementSlow(player, 6);

                combo++;

                if (combo > 3) {
                    combo = 0;
                }

                player.getPersistentData().m_128405_(KUMANOMI_COMBO_KEY, combo);
            }

            case 1 -> {
                player.getPersistentData().m_128405_(KUMANOMI_COMBO_KEY, 0);

                String animationName = player.m_217043_().m_188499_() ? "arm_3" : "arm_4";
                playPlayerAnimation(player, animationName);

                SoundEvent armSound = player.m_217043_().m_188499_()
                        ? ModSounds.ARM_1.get()
                        : ModSounds.ARM_2.get();

                player.m_9236_().m_6263_(
                        null,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        armSound,
                        SoundSource.PLAYERS,
                        0.8F,
                        1.0F
                );
                player.getPersistentData().m_128405_(KUMANOMI_HEAVY_HIT_TIMER_KEY, 3);
                applyAttackMovementSlow(player, 10);
            }

            case 2 -> {
                player.getPersistentData().m_128405_(KUMANOMI_COMBO_KEY, 0);

                // Only a successful startGrab plays the grab animation. A failed grab leaves just
                // the combo reset.
                boolean grabbed = KumanomiMagneticGrabEvents.startGrab(player);

                if (!grabbed) {
                    return;
                }

                playPlayerAnimation(player, "arm_6");
            }

            case 3 -> {
                player.getPersistentData().m_128405_(KUMANOMI_COMBO_KEY, 0);

                KumanomiMagneticRepulsionEvents.start(player);
            }

            case 4 -> {
                // A second request while already charging returns before the timer is touched, so
                // the stored charge is not zeroed.
                if (player.getPersistentData().m_128471_(KUMANOMI_COIL_CHARGING_KEY)) {
                    return;
                }

                player.getPersistentData().m_128379_(KUMANOMI_COIL_CHARGING_KEY, true);
                player.getPersistentData().m_128405_(KUMANOMI_COIL_CHARGE_TIMER_KEY, 0);

                playPlayerAnimation(player, "coilgun");
                applyAttackMovementSlow(player, 2);
            }

            case 5 -> {
                // Sneaking, tested with m_6144_, picks the scrap spear rain, which starts its own
                // cooldown because handle skips slot 5. Otherwise the projectile charge starts,
                // and this path starts no cooldown at all.
                if (player.m_6144_()) {
                    playPlayerAnimation(player, "magnet_2");
                    KumanomiMagneticBurstEffect.spawn(player);

                    KumanomiScrapSpearRainEvents.start(player);
                    startSkillCooldown(player);
                    return;
                }

                KumanomiMagneticProjectileChargeEvents.start(player);
            }

            // Slots above 5 only send a message. handle still starts the skill cooldown afterward,
            // because the slot is not 0 and not excluded.
            default -> {
                player.m_213846_(Component.m_237113_("熊埜御の技番号が正しくありません"));
            }
        }
    }

    /**
     * Gaku's slots. The normal attack works like Nagumo's but has a fourth combo step. Slot 3 only
     * begins a charge, which releaseGakuSuperHeavyCharge later turns into the dash.
     */
    private static void useGakuSkill(ServerPlayer player, int skillIndex, String skillName) {
        switch (skillIndex) {
            case 0 -> {
                applyAttackMovementSlow(player, 8);
                // The combo runs 0 to 3 and wraps after step 3, with hit timers 1, 2, 4 and 4 sent
                // to both the persistent key and MeleeClashHelper, and damage 30 at every step.
                // Weapon swings play the Gaku normal-attack sound, and bare hands play one of two
                // arm sounds.
                int combo = player.getPersistentData().m_128451_(GAKU_COMBO_KEY);

                boolean bareHanded = !isMeleeWeapon(player.m_21205_());

                String animationName;

                if (bareHanded) {
                    animationName = switch (combo) {
                        case 1 -> "arm_2";
                        case 2 -> "arm_3";
                        case 3 -> "arm_4";
                        default -> "arm_1";
                    };
                } else {
                    animationName = switch (combo) {
                        case 1 -> "gaku_attack_2";
                        case 2 -> "gaku_attack_3";
                        case 3 -> "gaku_attack_3-1";
                        default -> "gaku_attack_1";
                    };
                }

                playPlayerAnimation(player, animationName);

                int hitTimer = switch (combo) {
                    case 1 -> 2;
                    case 2 -> 4;
                    case 3 -> 4;
                    default -> 1;
                };

                player.getPersistentData().m_128405_(GAKU_ATTACK_HIT_TIMER_KEY, hitTimer);
                MeleeClashHelper.armNormalAttack(player, hitTimer);
                player.getPersistentData().m_128350_(GAKU_ATTACK_HIT_DAMAGE_KEY, 30.0F);

                combo++;

                if (combo > 3) {
                    combo = 0;
                }

                player.getPersistentData().m_128405_(GAKU_COMBO_KEY, combo);

                if (bareHanded) {
                    SoundEvent armSound = player.m_217043_().m_188499_()
                            ? ModSounds.ARM_1.get()
                            : ModSounds.ARM_2.get();

                    player.m_9236_().m_6263_(
                            null,
                            player.m_20185_(),
                            player.m_20186_(),
                            player.m_20189_(),
                            armSound,
                            SoundSource.PLAYERS,
                            0.8F,
                            1.0F
                    );
                } else {
                    player.m_9236_().m_6263_(
                            null,
                            player.m_20185_(),
                            player.m_20186_(),
                            player.m_20189_(),
                            ModSounds.GAKU_NORMAL_ATTACK.get(),
                            SoundSource.PLAYERS,
                            0.8F,
                            1.0F
                    );
                }
            }

            case 1 -> {
                player.getPersistentData().m_128405_(GAKU_COMBO_KEY, 0);

                boolean bareHanded = !isMeleeWeapon(player.m_21205_());

                String animationName;

                // Bare-handed while sneaking gives the heel-drop animation and sets the heel-drop
                // flag. Every other case clears the flag, so it always matches the current heavy.
                // A sound timer of 3 and a hit timer of 4 are set for later ticks.
                if (bareHanded) {
                    if (player.m_6144_()) {
                        animationName = "arm_5";
                        player.getPersistentData().m_128379_(GAKU_HEEL_DROP_KEY, true);
                    } else {
                        animationName = player.m_217043_().m_188499_() ? "arm_3" : "arm_4";
                        player.getPersistentData().m_128379_(GAKU_HEEL_DROP_KEY, false);
                    }
                } else {
                    animationName = "gaku_attack_4";
                    player.getPersistentData().m_128379_(GAKU_HEEL_DROP_KEY, false);
                }

                playPlayerAnimation(player, animationName);

                player.getPersistentData().m_128405_(GAKU_HEAVY_SOUND_TIMER_KEY, 3);
                applyAttackMovementSlow(player, 12);

                player.getPersistentData().m_128405_(GAKU_HEAVY_HIT_TIMER_KEY, 4);
            }

            case 2 -> {
                player.getPersistentData().m_128405_(GAKU_COMBO_KEY, 0);
                applyAttackMovementSlow(player, 30);

                // Resets the same way as Nagumo's jump attack, but the timer is 1 and no upward
                // value is applied here.
                player.getPersistentData().m_128405_(GAKU_LANDING_LOCK_TIMER_KEY, 0);

                player.getPersistentData().m_128379_(GAKU_JUMP_ATTACK_ACTIVE_KEY, true);
                player.getPersistentData().m_128379_(GAKU_JUMP_ATTACK_AIRBORNE_KEY, false);
                player.getPersistentData().m_128379_(GAKU_JUMP_WAS_ON_GROUND_KEY, true);

                playPlayerAnimation(player, "gaku_attack_5");

                player.getPersistentData().m_128405_(GAKU_JUMP_ATTACK_TIMER_KEY, 1);
            }

            case 3 -> {
                player.getPersistentData().m_128405_(GAKU_COMBO_KEY, 0);

                // Starts the charge with the timer at zero, the flag on, the multiplier back to
                // 1.0 and the super heavy timer at 0. A charge that ends early then carries no
                // stale multiplier from an earlier one.
                playPlayerAnimation(player, "charge");

                player.getPersistentData().m_128405_(GAKU_SUPER_HEAVY_CHARGE_TIMER_KEY, 0);
                player.getPersistentData().m_128379_(GAKU_SUPER_HEAVY_CHARGING_KEY, true);
                player.getPersistentData().m_128350_(GAKU_SUPER_HEAVY_DAMAGE_MULTIPLIER_KEY, 1.0F);
                player.getPersistentData().m_128405_(GAKU_SUPER_HEAVY_TIMER_KEY, 0);
            }

            // Sunkei: a 10-tick slow and a 3-tick hit timer, with the combo reset like the other
            // non-normal slots.
            case 4 -> {
                player.getPersistentData().m_128405_(GAKU_COMBO_KEY, 0);

                playPlayerAnimation(player, "gaku_attack_8");
                applyAttackMovementSlow(player, 10);

                player.getPersistentData().m_128405_(GAKU_SUNKEI_HIT_TIMER_KEY, 3);
            }

            // Unknown slots only send a message. handle still starts the skill cooldown afterward,
            // because the slot is not 0.
            default -> {
                player.m_213846_(Component.m_237113_("楽の技番号が正しくありません"));
            }
        }
    }
}
