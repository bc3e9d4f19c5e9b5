/*
 * Delays a dice throw: each server tick counts down an integer in the player's persistent data,
 * and the tick that brings it to zero spawns a NagumoDiceEntity owned by the player and launched
 * along the look vector.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.entity.NagumoDiceEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NagumoDiceAttackEvents {

    private NagumoDiceAttackEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer player)) return;

        // Zero or negative means nothing is queued; a stored 1 throws on the very next tick.
        int timer = player.getPersistentData().m_128451_("sakamoddays_nagumo_dice_timer");
        if (timer <= 0) return;

        timer--;
        player.getPersistentData().m_128405_("sakamoddays_nagumo_dice_timer", timer);

        if (timer == 0) {
            throwDice(player);
        }
    }

    private static void throwDice(ServerPlayer player) {
        NagumoDiceEntity dice = new NagumoDiceEntity(player.m_9236_(), player);

        // The dice starts at the player's horizontal position, 0.25 below m_20188_.
        dice.m_6034_(
                player.m_20185_(),
                player.m_20188_() - 0.25,
                player.m_20189_()
        );

        Vec3 look = player.m_20154_().m_82541_();
        // With speed 1.0 the velocity equals the look vector; changing it scales all three
        // components alike.
        double speed = 1.0;

        dice.m_20334_(
                look.f_82479_ * speed,
                look.f_82480_ * speed,
                look.f_82481_ * speed
        );

        // Mark the velocity for syncing to clients
        dice.f_19864_ = true;

        // The entity is added only after position and velocity are set, so both are in place when
        // it enters the world.
        player.m_9236_().m_7967_(dice);
    }
}
