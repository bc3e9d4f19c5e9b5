// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Draws nothing: records every string, texture and rectangle so a test can read them. */
public class GuiGraphics {
    public record DrawnString(String text, int x, int y, int color, boolean shadow, boolean centered) {}
    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {}
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public final List<DrawnString> strings = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    private final int width, height;

    public GuiGraphics() { this(427, 240); }

    public GuiGraphics(int guiWidth, int guiHeight) { this.width = guiWidth; this.height = guiHeight; }

    public int m_280182_() { return width; } // guiWidth
    public int m_280206_() { return height; } // guiHeight

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) { // blit
        blits.add(new Blit(texture, x, y, u, v, width, height, texWidth, texHeight));
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { // drawString
        String s = text.getString();
        strings.add(new DrawnString(s, x, y, color, shadow, false));
        return x + (font != null ? font.width(s) : s.length() * 6);
    }

    /** Recorded with x = centerX and centered = true. */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) { // drawCenteredString
        strings.add(new DrawnString(text.getString(), centerX, y, color, true, true));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); } // fill

    /** Host: the texts drawn, in order. */
    public List<String> texts() { return strings.stream().map(DrawnString::text).toList(); }
}
