// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    public static SoundEvent m_262824_(ResourceLocation p0) { return null; } // createVariableRangeEvent
}
