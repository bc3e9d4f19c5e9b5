/*
 * Gives players with a selected character a bonus on the f_22279_ attribute while m_20142_ holds.
 * At the END phase of each server-side player tick it adds or removes one attribute modifier. The
 * fixed SPRINT_SPEED_UUID is how addSprintModifier and removeSprintModifier find that modifier
 * again. Both check for it first, so it is present at most once and removal only runs when it
 * exists.
 */
package com.ElroVo.sakamoddays.character;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PlayerSprintSpeedEvents {
    private static final String CHARACTER_DATA_KEY = "sakamoddays_selected_character";
    /**
     * Applied with MULTIPLY_TOTAL, the final attribute value is multiplied by 1.25 after the other
     * modifiers; for example, 0.2 becomes 0.25.
     */
    private static final double SPRINT_SPEED_BONUS = 0.25D;
    private static final UUID SPRINT_SPEED_UUID = UUID.fromString("b812855c-c168-4e3d-96a7-3c9e34043300");

    private PlayerSprintSpeedEvents() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        var movementSpeed = player.m_21051_(Attributes.f_22279_);
        if (movementSpeed == null) {
            return;
        }

        String selectedCharacter = player.getPersistentData().m_128461_(CHARACTER_DATA_KEY);
        // A missing, empty or NONE character counts as unselected, and the modifier is then
        // removed so it cannot stay once the character is cleared while m_20142_ still holds.
        boolean characterSelected = selectedCharacter != null
            && !selectedCharacter.isEmpty()
            && !selectedCharacter.equals(ModCharacters.NONE);

        if (!characterSelected) {
            removeSprintModifier(movementSpeed);
            return;
        }

        if (player.m_20142_()) {
            addSprintModifier(movementSpeed);
        } else {
            removeSprintModifier(movementSpeed);
        }
    }

    private static void addSprintModifier(AttributeInstance movementSpeed) {
        if (movementSpeed.m_22111_(SPRINT_SPEED_UUID) != null) {
            return;
        }

        movementSpeed.m_22118_(new AttributeModifier(
            SPRINT_SPEED_UUID,
            "sakamoddays_character_sprint_speed",
            SPRINT_SPEED_BONUS,
            AttributeModifier.Operation.MULTIPLY_TOTAL
        ));
    }

    private static void removeSprintModifier(AttributeInstance movementSpeed) {
        if (movementSpeed.m_22111_(SPRINT_SPEED_UUID) == null) {
            return;
        }

        movementSpeed.m_22120_(SPRINT_SPEED_UUID);
    }
}
