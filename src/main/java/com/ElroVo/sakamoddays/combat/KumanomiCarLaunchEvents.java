/*
 * Fires a volley of magnetic car projectiles from a player over several server ticks. start()
 * marks the volley active in the player's persistent data, loads the car count and starts the
 * launch animation. onPlayerTick then spawns cars at the end of each server tick and lowers the
 * stored count. When the count reaches zero, stop() clears both keys and ends the animation. The
 * two persistent-data keys are the only state shared between start() and the tick handler.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.entity.MagneticCarProjectileEntity;
import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.network.UseSkillC2SPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KumanomiCarLaunchEvents {

    /**
     * Both keys are stored on the player rather than in static fields, so each player keeps a
     * separate volley; REMAINING_KEY holds the number of cars not yet launched.
     */
    private static final String ACTIVE_KEY = "sakamoddays_kumanomi_car_active";
    private static final String REMAINING_KEY = "sakamoddays_kumanomi_car_remaining";

    /**
     * At one car per tick, a volley of 18 cars lasts 18 end-of-tick calls.
     */
    private static final int TOTAL_CARS = 18;
    private static final int CARS_PER_TICK = 1;
    private static final double CAR_SPEED = 8.0D;
    private static final double SIDE_SPAWN_RANGE = 10.0D;
    private static final double BACK_SPAWN_RANGE = 6.0D;
    private static final double HEIGHT_RANDOM_RANGE = 10.0D;

    private KumanomiCarLaunchEvents() {
    }

    /**
     * Returns early while a volley is active, so a repeated trigger neither resets the count to 18
     * nor restarts the animation.
     */
    public static void start(ServerPlayer player) {
        if (player.getPersistentData().m_128471_(ACTIVE_KEY)) {
            return;
        }

        player.getPersistentData().m_128379_(ACTIVE_KEY, true);
        player.getPersistentData().m_128405_(REMAINING_KEY, TOTAL_CARS);
        UseSkillC2SPacket.playPlayerAnimation(player, "kumanomi_car_launch");
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        if (!player.getPersistentData().m_128471_(ACTIVE_KEY)) {
            return;
        }

        // A volley that is active but has a count of zero or less is ended here without spawning
        // any car.
        int remaining = player.getPersistentData().m_128451_(REMAINING_KEY);
        if (remaining <= 0) {
            stop(player);
            return;
        }

        // The minimum keeps the last tick from spawning more cars than remain. For example, with 1
        // left and CARS_PER_TICK 1, count is 1 and remaining becomes 0.
        int count = Math.min(CARS_PER_TICK, remaining);

        for (int i = 0; i < count; i++) {
            spawnCar(player);
        }

        remaining -= count;
        player.getPersistentData().m_128405_(REMAINING_KEY, remaining);

        // Stopping on the tick that launches the last car ends the animation right away instead of
        // on the following tick.
        if (remaining <= 0) {
            stop(player);
        }
    }

    /**
     * Places one car in a frame built from the player's horizontal facing and launches it along
     * the full look direction at CAR_SPEED.
     */
    private static void spawnCar(ServerPlayer player) {
        RandomSource random = player.m_217043_();
        Vec3 look = player.m_20154_();

        // With a near-zero look vector there is no direction to normalize, so no car spawns, but
        // the caller still counts it as launched.
        if (look.m_82556_() <= 0.001D) {
            return;
        }

        Vec3 direction = look.m_82541_();
        Vec3 horizontalForward = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_);

        // When the player looks straight up or down the horizontal part vanishes, so +Z is used to
        // keep the side and back offsets defined.
        if (horizontalForward.m_82556_() <= 0.001D) {
            horizontalForward = new Vec3(0.0D, 0.0D, 1.0D);
        }

        horizontalForward = horizontalForward.m_82541_();
        // This is the forward vector turned a quarter turn in the horizontal plane: forward (0, 0,
        // 1) gives (-1, 0, 0).
        Vec3 right = new Vec3(-horizontalForward.f_82481_, 0.0D, horizontalForward.f_82479_);

        // Offsets fall in [-10, 10) sideways, [0, 6) backward and [0.6, 10.6) upward.
        double sideOffset = (random.m_188500_() * 2.0D - 1.0D) * SIDE_SPAWN_RANGE;
        double backOffset = random.m_188500_() * BACK_SPAWN_RANGE;
        double heightOffset = 0.6D + random.m_188500_() * HEIGHT_RANDOM_RANGE;

        // Cars appear behind, beside and above the player, then fly along the look direction
        Vec3 spawnPosition = player.m_20182_()
                .m_82546_(horizontalForward.m_82490_(backOffset))
                .m_82549_(right.m_82490_(sideOffset))
                .m_82520_(0.0D, heightOffset, 0.0D);

        // The scatter is at most ±0.0125 on X and Z and ±0.01 on Y, so cars fan out only slightly
        // around the aim.
        Vec3 spread = new Vec3(
                (random.m_188500_() - 0.5D) * 0.025D,
                (random.m_188500_() - 0.5D) * 0.020D,
                (random.m_188500_() - 0.5D) * 0.025D
        );

        Vec3 shotDirection = direction.m_82549_(spread);

        // Normalizing again keeps the launch speed at exactly CAR_SPEED after the spread is added.
        // A near-zero sum is left as it is.
        if (shotDirection.m_82556_() > 0.001D) {
            shotDirection = shotDirection.m_82541_();
        }

        MagneticCarProjectileEntity car =
                new MagneticCarProjectileEntity(ModEntities.MAGNETIC_CAR_PROJECTILE.get(), player.m_9236_());

        car.setOwner(player);
        // Picks one of three variants: 0, 1 or 2.
        car.setCarVariant(random.m_188503_(3));
        car.m_6034_(spawnPosition.f_82479_, spawnPosition.f_82480_, spawnPosition.f_82481_);
        car.m_20256_(shotDirection.m_82490_(CAR_SPEED));

        player.m_9236_().m_7967_(car);
    }

    /**
     * Resets both keys as well as the flag, so a later start() begins from a clean count.
     */
    private static void stop(ServerPlayer player) {
        player.getPersistentData().m_128379_(ACTIVE_KEY, false);
        player.getPersistentData().m_128405_(REMAINING_KEY, 0);
        UseSkillC2SPacket.stopPlayerAnimation(player);
    }
}
