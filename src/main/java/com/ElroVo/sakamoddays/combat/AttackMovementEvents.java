/*
 * Slows a server player's movement while an integer timer in persistent data is positive, counting
 * it down once per end-phase player tick. While the timer runs, a fixed MULTIPLY_TOTAL modifier of
 * -0.75 is kept on movement speed, leaving a quarter of the speed. When the countdown reaches
 * zero, and on every tick with no time left, the modifier is removed by its UUID.
 */
package com.ElroVo.sakamoddays.combat;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AttackMovementEvents {
    /**
     * The fixed UUID lets later ticks find and remove the same modifier instead of stacking
     * copies.
     */
    private static final UUID ATTACK_SLOW_MODIFIER_UUID =
            UUID.fromString("2f59d0ab-96f2-48aa-bc75-501036a91d79");

    private static final AttributeModifier ATTACK_SLOW_MODIFIER =
            new AttributeModifier(
                    ATTACK_SLOW_MODIFIER_UUID,
                    "sakamoddays_attack_speed",
                    -0.75D,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            );

    private AttackMovementEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        AttributeInstance movementSpeed = player.m_21051_(Attributes.f_22279_);
        if (movementSpeed == null) {
            return;
        }

        int timer = player.getPersistentData().m_128451_("sakamoddays_attack_move_slow_timer");

        // For a timer of 3, the modifier is added and the timer drops to 2, then 1, then 0, and on
        // that third tick the modifier is removed at once.
        if (timer > 0) {
            // Adding only when no modifier with this UUID is present avoids adding a duplicate on
            // each tick.
            if (movementSpeed.m_22111_(ATTACK_SLOW_MODIFIER_UUID) == null) {
                movementSpeed.m_22118_(ATTACK_SLOW_MODIFIER);
            }

            timer--;
            player.getPersistentData().m_128405_("sakamoddays_attack_move_slow_timer", timer);

            if (timer <= 0) {
                movementSpeed.m_22120_(ATTACK_SLOW_MODIFIER_UUID);
            }

            return;
        }

        // This runs whenever the timer is zero or negative, so a modifier still attached with no
        // time left is cleared.
        movementSpeed.m_22120_(ATTACK_SLOW_MODIFIER_UUID);
    }
}
