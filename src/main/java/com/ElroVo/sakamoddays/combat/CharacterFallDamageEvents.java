/*
 * Cancels every fall event for a server player whose stored selected-character string is set, and
 * zeroes the player's f_19789_. There is no one-time flag, so this applies on each fall while a
 * character is selected.
 */
package com.ElroVo.sakamoddays.combat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CharacterFallDamageEvents {
    private static final String CHARACTER_DATA_KEY = "sakamoddays_selected_character";

    private CharacterFallDamageEvents() {
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        String selectedCharacter = player.getPersistentData().m_128461_(CHARACTER_DATA_KEY);

        // An empty string and "none" both mean no character, and the event is left untouched.
        if (selectedCharacter.isEmpty() || selectedCharacter.equals("none")) {
            return;
        }

        event.setCanceled(true);
        player.f_19789_ = 0.0F;
    }
}
