// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public void m_280163_(ResourceLocation p0, int p1, int p2, float p3, float p4, int p5, int p6, int p7, int p8) { } // blit
    public int m_280614_(Font p0, Component p1, int p2, int p3, int p4, boolean p5) { return 0; } // drawString
    public void m_280653_(Font p0, Component p1, int p2, int p3, int p4) { } // drawCenteredString
}
