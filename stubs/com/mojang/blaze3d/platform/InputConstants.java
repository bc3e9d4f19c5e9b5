// Stand-in for the host (not shipped): only what this mod calls.
package com.mojang.blaze3d.platform;


public class InputConstants {

    public enum Type { KEYSYM, SCANCODE, MOUSE; }
}
