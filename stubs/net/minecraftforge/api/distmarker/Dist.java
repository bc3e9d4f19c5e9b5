// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.api.distmarker;


public enum Dist { CLIENT, DEDICATED_SERVER; }
