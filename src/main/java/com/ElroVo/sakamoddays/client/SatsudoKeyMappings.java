/*
 * Declares the Satsudo key, M by default, in the in-game context and in the combat category shared
 * with ModKeyMappings, and registers it during the mod-bus key mapping event. SatsudoClientEvents
 * consumes its presses on each client tick.
 */
package com.ElroVo.sakamoddays.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SatsudoKeyMappings {
    /**
     * Built eagerly as a static field, unlike the Lazy mappings in ModKeyMappings, so it exists as
     * soon as the class loads.
     */
    public static final KeyMapping USE_SATSUDO = new KeyMapping(
            "key.sakamoddays.satsudo",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_M,
            ModKeyMappings.CATEGORY
    );

    private SatsudoKeyMappings() {
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Registration lists the key in the controls screen so that players can rebind it.
        event.register(USE_SATSUDO);
    }
}
