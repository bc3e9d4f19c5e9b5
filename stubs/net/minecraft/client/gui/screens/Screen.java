// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    /** Host: whether a Shift key is held (read by m_96638_). */
    public static boolean shiftDown;

    public final Component f_96539_; // title
    public int f_96543_; // width
    public int f_96544_; // height
    public Font f_96547_; // font
    protected Minecraft minecraft;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    /** Host (called by Minecraft.m_91152_): sets the size and font, clears the widgets, runs m_7856_. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        children.clear();
        renderables.clear();
        m_7856_();
    }

    protected void m_7856_() { } // init

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) { // addRenderableWidget
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { // render
        for (Renderable r : renderables) r.m_88315_(g, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); } // renderBackground

    public boolean m_7043_() { return true; } // isPauseScreen

    public void m_7379_() { (minecraft != null ? minecraft : Minecraft.m_91087_()).m_91152_(null); } // onClose

    public static boolean m_96638_() { return shiftDown; } // hasShiftDown

    /** Host: the widgets added since the last init. */
    public List<GuiEventListener> children() { return children; }
    public List<Renderable> renderables() { return renderables; }
}
