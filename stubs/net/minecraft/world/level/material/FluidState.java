// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.level.material;

/** Only "no fluid" and "water" here. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(true), WATER = new FluidState(false);
    private final boolean empty;

    private FluidState(boolean empty) { this.empty = empty; }

    public boolean m_76178_() { return empty; } // isEmpty
}
