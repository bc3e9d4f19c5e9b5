/*
 * Enforces the landing lock set by GakuJumpAttackEvents. On each server player tick while the
 * stored counter is positive, horizontal motion is zeroed and the counter drops by one, so a value
 * of 20 freezes sideways movement for 20 ticks. Vertical motion is kept, so the player can still
 * fall.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.network.ModMessages;
import com.ElroVo.sakamoddays.network.PlayPlayerAnimationS2CPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GakuLandingLockEvents {

    private GakuLandingLockEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        // The literal must match LANDING_LOCK_TIMER_KEY in GakuJumpAttackEvents.
        int timer = player.getPersistentData().m_128451_("sakamoddays_gaku_landing_lock_timer");

        if (timer <= 0) {
            return;
        }

        Vec3 movement = player.m_20184_();
        player.m_20334_(0.0D, movement.f_82480_, 0.0D);

        player.f_19864_ = true;
        player.f_19812_ = true;

        timer--;
        player.getPersistentData().m_128405_("sakamoddays_gaku_landing_lock_timer", timer);

        // On the last locked tick, an empty animation name goes to the player and to every
        // tracking client.
        if (timer == 0) {
            ModMessages.CHANNEL.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                    new PlayPlayerAnimationS2CPacket(player.m_19879_(), "")
            );
        }
    }
}
