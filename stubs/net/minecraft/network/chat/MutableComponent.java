// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    public MutableComponent m_130940_(ChatFormatting p0) { return this; } // withStyle
}
