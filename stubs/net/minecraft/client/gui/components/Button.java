// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener, Renderable, NarratableEntry {
    public static Button.Builder m_253074_(Component p0, Button.OnPress p1) { return null; } // builder

    public static class Builder {
        public Button.Builder m_252987_(int p0, int p1, int p2, int p3) { return this; } // bounds
        public Button m_253136_() { return null; } // build
    }

    public interface OnPress { void onPress(Button button); }
}
