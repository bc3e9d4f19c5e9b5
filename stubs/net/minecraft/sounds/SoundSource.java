// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.sounds;


public enum SoundSource { MASTER, HOSTILE, PLAYERS, BLOCKS, NEUTRAL; }
