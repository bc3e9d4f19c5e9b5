// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraftforge.client.settings;


public enum KeyConflictContext { UNIVERSAL, GUI, IN_GAME; }
