/*
 * Pulls up to ten nearby mobs in front of a server player while a charge builds, then throws them
 * forward with charge-scaled damage and breaks blocks near the impact. startGrab sets a charging
 * flag and a zeroed timer in the player's persistent data. While that flag is set, each
 * end-of-tick pass re-finds targets, advances the timer to a cap of 30 and pins every target in a
 * row before the player. releaseGrab reads and then clears that state, so it acts only after a
 * successful startGrab, and it is the one path here that starts the cooldown.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.network.ModMessages;
import com.ElroVo.sakamoddays.network.SyncCooldownS2CPacket;
import com.ElroVo.sakamoddays.network.UseSkillC2SPacket;
import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KumanomiMagneticGrabEvents {
    /**
     * Used twice: to grow the search box and, squared, as a spherical distance limit, so mobs in
     * the box corners farther than 30 are dropped.
     */
    private static final double SEARCH_RADIUS = 30.0D;
    private static final int MAX_GRABBED_TARGETS = 10;
    private static final double HOLD_FORWARD_DISTANCE = 1.75D;
    private static final double HOLD_VERTICAL_OFFSET = 0.2D;
    private static final double TARGET_SPACING = 0.9D;

    /**
     * Charge cap; release damage and launch power scale by timer divided by this value, a ratio
     * from 0 to 1.
     */
    private static final int MAX_CHARGE_TICKS = 30;
    private static final int MAGNET_SOUND_TRIGGER_TICKS = 10;
    private static final float MIN_DAMAGE = 25.0F;
    private static final float BONUS_DAMAGE = 20.0F;

    private static final String CHARGING_KEY =
            "sakamoddays_kumanomi_magnetic_grab_charging";

    private static final String CHARGE_TIMER_KEY =
            "sakamoddays_kumanomi_magnetic_grab_charge_timer";

    private KumanomiMagneticGrabEvents() {
    }

    public static boolean startGrab(ServerPlayer player) {
        // A second call while charging returns false and leaves the running charge untouched.
        if (player.getPersistentData().m_128471_(CHARGING_KEY)) {
            return false;
        }

        // The charge effect is spawned before the target check, so it also shows when nothing ends
        // up grabbed.
        KumanomiMagneticChargeEffect.spawn(player);

        List<Mob> targets = findTargets(player);

        // With no mob in range no state is written, so the tick handler stays idle and releaseGrab
        // returns at once.
        if (targets.isEmpty()) {
            return false;
        }

        player.getPersistentData().m_128379_(CHARGING_KEY, true);
        player.getPersistentData().m_128405_(CHARGE_TIMER_KEY, 0);

        holdTargets(player, targets);
        return true;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        if (!player.getPersistentData().m_128471_(CHARGING_KEY)) {
            return;
        }

        // Targets are searched again every tick rather than stored, so mobs entering range join
        // the row and each mob's slot follows its current distance order.
        List<Mob> targets = findTargets(player);

        int chargeTicks = player.getPersistentData().m_128451_(CHARGE_TIMER_KEY);

        // The timer stops rising at 30, and the sound check sits inside this block, so the sound
        // plays once, on tick 10.
        if (chargeTicks < MAX_CHARGE_TICKS) {
            chargeTicks++;
            player.getPersistentData().m_128405_(CHARGE_TIMER_KEY, chargeTicks);

            if (chargeTicks == MAGNET_SOUND_TRIGGER_TICKS) {
                playMagnetChargeSound(player);
            }
        }

        // Keeps the shared slow timer at 2 or more while charging, without lowering a larger value
        // already stored.
        int currentSlow = player.getPersistentData()
                .m_128451_("sakamoddays_attack_move_slow_timer");
        player.getPersistentData().m_128405_(
                "sakamoddays_attack_move_slow_timer",
                Math.max(currentSlow, 2)
        );

        holdTargets(player, targets);
    }

    private static void playMagnetChargeSound(ServerPlayer player) {
        player.m_9236_().m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                ModSounds.KUMANOMI_MAGNET_1.get(),
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );
    }

    /**
     * Grows the player's box by 30 on every side, keeps mobs that pass m_6084_, fail m_213877_ and
     * lie within 30 by m_20280_, then sorts nearest first and keeps ten; an empty list comes back
     * when none match.
     */
    private static List<Mob> findTargets(ServerPlayer player) {
        AABB searchBox = player.m_20191_().m_82400_(SEARCH_RADIUS);

        return player.m_9236_()
                .m_6443_(
                        Mob.class,
                        searchBox,
                        mob -> mob.m_6084_()
                                && !mob.m_213877_()
                                && player.m_20280_(mob) <= SEARCH_RADIUS * SEARCH_RADIUS
                )
                .stream()
                .sorted(Comparator.comparingDouble(player::m_20280_))
                .limit(MAX_GRABBED_TARGETS)
                .toList();
    }

    private static void holdTargets(ServerPlayer player, List<Mob> targets) {
        int totalTargets = targets.size();

        for (int index = 0; index < totalTargets; index++) {
            Mob target = targets.get(index);
            moveTargetToHoldPosition(player, target, index, totalTargets);
        }
    }

    private static void moveTargetToHoldPosition(
            ServerPlayer player,
            Mob target,
            int index,
            int totalTargets
    ) {
        // The side axis is the look vector turned a quarter turn about the vertical with its
        // height dropped; looking nearly straight up or down makes it almost zero, and it is then
        // left unnormalised, so all targets gather near one spot.
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 right = new Vec3(-look.f_82481_, 0.0D, look.f_82479_);

        if (right.m_82556_() > 0.001D) {
            right = right.m_82541_();
        }

        // Centres the row on the look line: three targets get offsets -0.9, 0 and 0.9; four get
        // -1.35, -0.45, 0.45 and 1.35; a single target gets 0.
        double sideOffset = (index - ((totalTargets - 1) * 0.5D))
                * TARGET_SPACING;

        Vec3 holdPosition = player.m_146892_()
                .m_82549_(look.m_82490_(HOLD_FORWARD_DISTANCE))
                .m_82549_(right.m_82490_(sideOffset))
                .m_82520_(0.0D, HOLD_VERTICAL_OFFSET, 0.0D);

        // Lowers each target by 45 percent of its m_20206_ value, so tall and short mobs hang
        // around the same point.
        double targetY =
                holdPosition.f_82480_ - (target.m_20206_() * 0.45D);

        // Motion and this float field are zeroed before every teleport, so held mobs don't build
        // up speed while pinned.
        target.m_20256_(Vec3.f_82478_);
        target.f_19789_ = 0.0F;

        target.m_6021_(
                holdPosition.f_82479_,
                targetY,
                holdPosition.f_82481_
        );

        target.f_19864_ = true;
        target.f_19812_ = true;
    }

    public static void releaseGrab(ServerPlayer player) {
        if (!player.getPersistentData().m_128471_(CHARGING_KEY)) {
            return;
        }

        List<Mob> targets = findTargets(player);

        // The min guards against a stored timer above the cap; 15 ticks gives ratio 0.5, damage
        // 35, horizontal power 4.5 and vertical power 0.575, while 30 ticks gives 45, 6.0 and 0.8.
        int chargeTicks = Math.min(
                player.getPersistentData().m_128451_(CHARGE_TIMER_KEY),
                MAX_CHARGE_TICKS
        );

        float chargeRatio = (float) chargeTicks / MAX_CHARGE_TICKS;

        // State is cleared and the animation stopped before the empty check, so a release with no
        // targets still ends the charge but skips the throw, the terrain break and the cooldown.
        clearGrabData(player);
        UseSkillC2SPacket.stopPlayerAnimation(player);

        if (targets.isEmpty()) {
            return;
        }

        UseSkillC2SPacket.playPlayerAnimation(player, "arm_4");

        float damage = MIN_DAMAGE + (BONUS_DAMAGE * chargeRatio);

        Vec3 look = player.m_20154_().m_82541_();

        double horizontalPower = 3.0D + (chargeRatio * 3.0D);
        double verticalPower = 0.35D + (chargeRatio * 0.45D);

        for (Mob target : targets) {
            if (!target.m_6084_() || target.m_213877_()) {
                continue;
            }

            target.m_6469_(
                    player.m_269291_().m_269075_(player),
                    damage
            );

            // Each target is thrown along the look; the look height is scaled by 1.5 before the
            // charge lift is added, so aiming down cancels part of the lift.
            target.m_20334_(
                    look.f_82479_ * horizontalPower,
                    (look.f_82480_ * 1.5D) + verticalPower,
                    look.f_82481_ * horizontalPower
            );

            target.f_19864_ = true;
            target.f_19812_ = true;
        }

        // The impact centre is two blocks along the look from m_20182_(), turned into a block
        // position by m_274446_.
        Vec3 impactPoint =
                player.m_20182_().m_82549_(look.m_82490_(2.0D));

        destroyImpactTerrain(player, BlockPos.m_274446_(impactPoint));

        startCooldown(player);
    }

    private static void destroyImpactTerrain(
            ServerPlayer player,
            BlockPos center
    ) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Covers a disc of radius 5; chance falls from 1.0 at the centre to 0.35 at the rim, e.g.
        // x 3, z 4 is distance 5, chance 0.35.
        int radius = 5;
        int groundProtectionY = player.m_20183_().m_123342_();

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                double horizontalDistance =
                        Math.sqrt(x * x + z * z);

                if (horizontalDistance > radius) {
                    continue;
                }

                double normalizedDistance =
                        horizontalDistance / radius;

                float destroyChance =
                        (float) (1.0D - normalizedDistance * 0.65D);

                // Layers run from one below to four above the centre, but any block whose
                // m_123342_ value is not above the player's is skipped.
                for (int y = -1; y <= 4; y++) {
                    BlockPos pos = center.m_7918_(x, y, z);

                    if (pos.m_123342_() <= groundProtectionY) {
                        continue;
                    }

                    // One fresh draw from m_217043_ per block; the block is kept when the draw
                    // exceeds that column's chance.
                    if (player.m_217043_().m_188501_() > destroyChance) {
                        continue;
                    }

                    BlockState state = serverLevel.m_8055_(pos);

                    // Further skips: states failing these three checks, m_60800_ values below 0 or
                    // above 12, and positions where m_7702_ returns non-null.
                    if (state.m_60795_()
                            || !state.m_60819_().m_76178_()
                            || state.m_60713_(Blocks.f_50752_)) {
                        continue;
                    }

                    float destroySpeed =
                            state.m_60800_(serverLevel, pos);

                    if (destroySpeed < 0.0F || destroySpeed > 12.0F) {
                        continue;
                    }

                    if (serverLevel.m_7702_(pos) != null) {
                        continue;
                    }

                    serverLevel.m_46953_(pos, false, player);
                }
            }
        }
    }

    private static void clearGrabData(ServerPlayer player) {
        player.getPersistentData().m_128379_(CHARGING_KEY, false);
        player.getPersistentData().m_128405_(CHARGE_TIMER_KEY, 0);
    }

    private static void startCooldown(ServerPlayer player) {
        // Twenty ticks, one second at the standard tick rate; the same value is stored on the
        // server and sent to the owning client.
        int cooldownTicks = 20 * 1;

        player.getPersistentData().m_128405_(
                "sakamoddays_skill_cooldown",
                cooldownTicks
        );

        ModMessages.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncCooldownS2CPacket(cooldownTicks)
        );
    }
}
