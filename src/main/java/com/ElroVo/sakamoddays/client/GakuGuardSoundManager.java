package com.ElroVo.sakamoddays.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;

/**
 * Keeps at most one guard sound per entity id.
 */
public final class GakuGuardSoundManager {
    private static final Map<Integer, GakuGuardSound> ACTIVE_SOUNDS = new HashMap<>();

    private GakuGuardSoundManager() {
    }

    public static void start(AbstractClientPlayer player) {
        // Starting again while a tracked sound still plays does nothing, so sounds do not stack. One
        // that stopped itself, its player removed, is replaced.
        GakuGuardSound tracked = ACTIVE_SOUNDS.get(player.m_19879_());
        if (tracked != null && !tracked.m_7801_()) {
            return;
        }

        GakuGuardSound sound = new GakuGuardSound(player);
        ACTIVE_SOUNDS.put(player.m_19879_(), sound);
        Minecraft.m_91087_().m_91106_().m_120367_(sound);
    }

    public static void stop(int playerEntityId) {
        // Removing the entry before stopping lets a later start create a fresh sound.
        GakuGuardSound sound = ACTIVE_SOUNDS.remove(playerEntityId);
        if (sound != null) {
            sound.stopGuardSound();
        }
    }
}
