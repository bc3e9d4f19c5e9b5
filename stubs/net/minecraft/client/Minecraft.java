// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    public Font f_91062_; // font
    public Options f_91066_; // options
    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public Screen f_91080_; // screen
    public static Minecraft m_91087_() { return null; } // getInstance
    public SoundManager m_91106_() { return null; } // getSoundManager
    public void m_91152_(Screen p0) { } // setScreen
    public ItemRenderer m_91291_() { return null; } // getItemRenderer
    public ClientPacketListener m_91403_() { return null; } // getConnection
}
