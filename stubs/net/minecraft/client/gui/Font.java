// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client.gui;

public class Font {
    /** Width in pixels: 6 per character in the stand-in. */
    public int width(String text) { return text.length() * 6; }
}
