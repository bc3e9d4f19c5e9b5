// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraftforge.api.distmarker;


public enum Dist { CLIENT, DEDICATED_SERVER; }
