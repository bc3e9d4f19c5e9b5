/*
 * Runs a delayed guillotine strike: a per-player countdown in persistent data drops by one each
 * server tick, and at zero a heavy-attack sound plays and doGuillotineAttack hits every living
 * entity in a rectangle in front of the player. The rectangle is built from the horizontal part of
 * the look as forward and a perpendicular right vector. Both vectors go on to
 * spawnGuillotineSwing, so the particle line faces the same way as the strike.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.List;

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

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NagumoGuillotineAttackEvents {

    private NagumoGuillotineAttackEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer player)) return;

        int timer = player.getPersistentData().m_128451_("sakamoddays_nagumo_guillotine_timer");
        // Zero or negative means no strike is pending; only the step from 1 to 0 fires.
        if (timer <= 0) return;

        timer--;
        player.getPersistentData().m_128405_("sakamoddays_nagumo_guillotine_timer", timer);

        if (timer == 0) {
            // The sound plays before doGuillotineAttack, so it is heard even when the attack stops
            // early on a vertical look.
            player.m_9236_().m_6263_(
                    null,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    ModSounds.NAGUMO_HEAVY_ATTACK.get(),
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );

            doGuillotineAttack(player);
        }
    }

    private static void doGuillotineAttack(ServerPlayer player) {
        // Fixed values: 8 blocks deep, 15 to each side, 5.5 vertically, 45 damage and a push of
        // 0.8.
        double range = 8.0;
        double width = 15.0;
        double verticalRange = 5.5;
        float damage = 45.0F;
        double knockbackStrength = 0.8;

        Vec3 look = player.m_20154_();
        Vec3 forward = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        // Looking almost straight up or down leaves no horizontal direction, and the attack then
        // ends with no hits and no swing particles.
        if (forward.m_82556_() <= 0.001) return;
        forward = forward.m_82541_();

        // right is forward turned a quarter turn in the horizontal plane: forward (1, 0, 0) gives
        // right (0, 0, 1).
        Vec3 right = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);

        // The query centre sits 4 blocks along forward and 1 block up.
        Vec3 center = player.m_20182_().m_82549_(forward.m_82490_(range * 0.5)).m_82520_(0.0, 1.0, 0.0);

        // A broad query with half-widths of 15 horizontally and 5.5 vertically; the exact shape is
        // enforced in the loop.
        AABB hitBox = new AABB(
                center.f_82479_ - width,
                center.f_82480_ - verticalRange,
                center.f_82481_ - width,
                center.f_82479_ + width,
                center.f_82480_ + verticalRange,
                center.f_82481_ + width
        );

        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(player.m_20182_());
            Vec3 horizontalDifference = new Vec3(difference.f_82479_, 0.0, difference.f_82481_);

            // forwardDistance is the offset along forward and sideDistance the size of the offset
            // along right, so the test works for any facing.
            double forwardDistance = horizontalDifference.m_82526_(forward);
            double sideDistance = Math.abs(horizontalDifference.m_82526_(right));

            // Together these keep targets 0 to 8 ahead, up to 15 to either side and within 5.5
            // vertically: with forward (1, 0, 0), an offset of (3, 2, -10) passes, while (-1, 0,
            // 0) behind the player fails here.
            if (forwardDistance < 0.0) continue;
            if (forwardDistance > range) continue;
            if (sideDistance > width) continue;
            if (Math.abs(difference.f_82480_) > verticalRange) continue;

            // Knockback and particles follow only when m_6469_ returns true.
            boolean damaged = target.m_6469_(player.m_269291_().m_269075_(player), damage);

            if (damaged) {
                // The push runs along forward rather than away from the player, so every target
                // hit moves the same way, with 0.15 lift added to its current motion.
                target.m_20256_(target.m_20184_().m_82520_(
                        forward.f_82479_ * knockbackStrength,
                        0.15,
                        forward.f_82481_ * knockbackStrength
                ));

                target.f_19864_ = true;
                target.f_19812_ = true;

                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123797_,
                            target.m_20185_(),
                            target.m_20186_() + target.m_20206_() * 0.5,
                            target.m_20189_(),
                            15,
                            0.6,
                            0.5,
                            0.6,
                            0.18
                    );
                }
            }
        }

        spawnGuillotineSwing(player, forward, right);
    }

    private static void spawnGuillotineSwing(ServerPlayer player, Vec3 forward, Vec3 right) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        double forwardOffset = 3.0;
        double height = 1.2;
        int points = 24;
        double totalWidth = 8.0;

        for (int i = 0; i < points; i++) {
            // progress runs from 0 to 1 over the 24 points, spreading them evenly over 8 blocks: i
            // = 0 sits at -4 along right, i = 23 at +4, about 0.35 apart.
            double progress = (double) i / (points - 1);
            double sideOffset = -totalWidth * 0.5 + totalWidth * progress;

            Vec3 particlePosition = player.m_20182_()
                    .m_82549_(forward.m_82490_(forwardOffset))
                    .m_82549_(right.m_82490_(sideOffset));

            // The height comes from the player's m_20186_ plus 1.2, not from particlePosition.
            serverLevel.m_8767_(
                    ParticleTypes.f_123797_,
                    particlePosition.f_82479_,
                    player.m_20186_() + height,
                    particlePosition.f_82481_,
                    1,
                    0.0,
                    0.0,
                    0.0,
                    0.0
            );
        }

        // The burst is centred on the middle of the line, 3 blocks ahead.
        Vec3 effectCenter = player.m_20182_().m_82549_(forward.m_82490_(forwardOffset));

        serverLevel.m_8767_(
                ParticleTypes.f_123766_,
                effectCenter.f_82479_,
                player.m_20186_() + height,
                effectCenter.f_82481_,
                3,
                1.5,
                0.2,
                1.5,
                0.0
        );
    }
}
