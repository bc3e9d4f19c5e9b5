// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.core;


public enum Direction { DOWN, UP, NORTH, SOUTH, WEST, EAST; }
