// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    public Component f_96539_; // title
    public int f_96543_; // width
    public int f_96544_; // height
    public Font f_96547_; // font
    public <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T p0) { return null; } // addRenderableWidget
    public void m_280273_(GuiGraphics p0) { } // renderBackground
    public boolean m_7043_() { return false; } // isPauseScreen
    public void m_7379_() { } // onClose
    protected void m_7856_() { } // init
    public static boolean m_96638_() { return false; } // hasShiftDown
}
