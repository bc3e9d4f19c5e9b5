// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound's id (nothing is played). */
public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) { this.location = location; }

    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); } // createVariableRangeEvent
    public ResourceLocation m_11660_() { return location; } // getLocation

    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
