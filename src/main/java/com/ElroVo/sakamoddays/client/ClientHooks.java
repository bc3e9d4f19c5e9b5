/*
 * Opens a fresh CharacterSelectScreen by passing it to m_91152_ on the instance from
 * Minecraft.m_91087_().
 */
package com.ElroVo.sakamoddays.client;

import com.ElroVo.sakamoddays.client.screen.CharacterSelectScreen;

import net.minecraft.client.Minecraft;

public final class ClientHooks {
    private ClientHooks() {}

    public static void openCharacterSelectScreen() {
        Minecraft.m_91087_().m_91152_(new CharacterSelectScreen());
    }
}
