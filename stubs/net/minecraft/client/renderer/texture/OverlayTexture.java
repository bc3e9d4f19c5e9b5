// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.renderer.texture;


public class OverlayTexture {
    public static int f_118083_ = null; // NO_OVERLAY
}
