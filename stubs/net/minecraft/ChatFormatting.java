// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft;


public enum ChatFormatting { AQUA, GOLD, GRAY, GREEN, RED, YELLOW, WHITE, DARK_RED; }
