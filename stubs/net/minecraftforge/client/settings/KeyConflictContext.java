// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.client.settings;


public enum KeyConflictContext { UNIVERSAL, GUI, IN_GAME; }
