/*
 * Fires a barrage of steel frame projectiles from around a player along their facing. start sets
 * an active flag and a count of 48 in the player's persistent data and plays an animation. Each
 * end-phase player tick then spawns up to three projectiles until the count reaches zero, so the
 * barrage lasts 16 ticks. stop clears both entries and ends the animation, and a second start
 * while active is ignored.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.entity.SteelFrameProjectileEntity;
import com.ElroVo.sakamoddays.network.UseSkillC2SPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KumanomiSteelFrameBarrageEvents {
    private static final String ACTIVE_KEY = "sakamoddays_kumanomi_steel_frame_active";
    private static final String REMAINING_KEY = "sakamoddays_kumanomi_steel_frame_remaining";

    /**
     * 48 shots at 3 per tick gives 16 ticks of fire. A total that is not a multiple of 3 is
     * trimmed by min on the last tick.
     */
    private static final int TOTAL_PROJECTILES = 48;
    private static final int PROJECTILES_PER_TICK = 3;

    /**
     * Shots spawn up to 3.2 blocks to either side, up to 2.8 behind, and 0.4 to 3.0 above the
     * player's position.
     */
    private static final double PROJECTILE_SPEED = 5.0D;
    private static final double SIDE_SPAWN_RANGE = 3.2D;
    private static final double BACK_SPAWN_RANGE = 2.8D;
    private static final double HEIGHT_RANDOM_RANGE = 2.6D;

    private KumanomiSteelFrameBarrageEvents() {
    }

    /**
     * Only the active flag blocks re-entry, and the animation starts only when a new barrage
     * begins.
     */
    public static void start(ServerPlayer player) {
        if (player.getPersistentData().m_128471_(ACTIVE_KEY)) return;

        player.getPersistentData().m_128379_(ACTIVE_KEY, true);
        player.getPersistentData().m_128405_(REMAINING_KEY, TOTAL_PROJECTILES);
        UseSkillC2SPacket.playPlayerAnimation(player, "kumanomi_steel_frame");
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!player.getPersistentData().m_128471_(ACTIVE_KEY)) return;

        int remaining = player.getPersistentData().m_128451_(REMAINING_KEY);
        // Defensive stop if the count is already spent.
        if (remaining <= 0) {
            stop(player);
            return;
        }

        // Never fire more than what remains; with 2 left, only 2 are fired and the barrage ends
        // this tick.
        int count = Math.min(PROJECTILES_PER_TICK, remaining);
        for (int i = 0; i < count; i++) {
            spawnSteelFrame(player);
        }

        // The count drops by the planned number even when spawnSteelFrame returns early, so the
        // barrage length in ticks stays fixed.
        remaining -= count;
        player.getPersistentData().m_128405_(REMAINING_KEY, remaining);
        // Stopping right after the last volley ends the animation on that same tick.
        if (remaining <= 0) {
            stop(player);
        }
    }

    /**
     * Builds a horizontal frame from the facing for placement, but shoots along the full 3D
     * facing, so looking up or down aims the shots up or down.
     */
    private static void spawnSteelFrame(ServerPlayer player) {
        RandomSource random = player.m_217043_();
        Vec3 look = player.m_20154_();
        // A near-zero facing spawns nothing for this slot, yet the caller still counts it.
        if (look.m_82556_() <= 1.0E-3D) return;

        Vec3 direction = look.m_82541_();
        Vec3 horizontalForward = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_);
        // When looking straight up or down, fall back to +Z so the spawn frame is still defined.
        if (horizontalForward.m_82556_() <= 1.0E-3D) {
            horizontalForward = new Vec3(0.0D, 0.0D, 1.0D);
        }
        horizontalForward = horizontalForward.m_82541_();
        Vec3 right = new Vec3(-horizontalForward.f_82481_, 0.0D, horizontalForward.f_82479_);

        // Random spawn point behind and beside the player
        double sideOffset = (random.m_188500_() * 2.0D - 1.0D) * SIDE_SPAWN_RANGE;
        double backOffset = random.m_188500_() * BACK_SPAWN_RANGE;
        double heightOffset = 0.4D + (random.m_188500_() * HEIGHT_RANDOM_RANGE);

        // For example, facing +Z with backOffset 2, sideOffset 1 and heightOffset 1 gives the
        // player's position plus (-1, 1, -2).
        Vec3 spawnPosition = player.m_20182_()
                .m_82546_(horizontalForward.m_82490_(backOffset))
                .m_82549_(right.m_82490_(sideOffset))
                .m_82520_(0.0D, heightOffset, 0.0D);

        // Jitter is at most 0.0175 per horizontal axis and 0.0125 vertically, roughly one degree
        // off the facing before renormalising.
        Vec3 spread = new Vec3(
                (random.m_188500_() - 0.5D) * 0.035D,
                (random.m_188500_() - 0.5D) * 0.025D,
                (random.m_188500_() - 0.5D) * 0.035D
        );
        Vec3 shotDirection = direction.m_82549_(spread);
        if (shotDirection.m_82556_() > 1.0E-3D) {
            shotDirection = shotDirection.m_82541_();
        }

        SteelFrameProjectileEntity projectile = new SteelFrameProjectileEntity(ModEntities.STEEL_FRAME_PROJECTILE.get(), player.m_9236_());
        projectile.setOwner(player);
        projectile.m_6034_(spawnPosition.f_82479_, spawnPosition.f_82480_, spawnPosition.f_82481_);
        // Scaled by PROJECTILE_SPEED, so after renormalising each shot's vector has length 5.
        projectile.m_20256_(shotDirection.m_82490_(PROJECTILE_SPEED));
        player.m_9236_().m_7967_(projectile);
    }

    /**
     * Undoes everything start set up, including the animation.
     */
    private static void stop(ServerPlayer player) {
        player.getPersistentData().m_128379_(ACTIVE_KEY, false);
        player.getPersistentData().m_128405_(REMAINING_KEY, 0);
        UseSkillC2SPacket.stopPlayerAnimation(player);
    }
}
