// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world;


public enum InteractionHand { MAIN_HAND, OFF_HAND; }
