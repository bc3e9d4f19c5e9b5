// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client;


public class Options {
    public boolean f_92062_; // hideGui
    public KeyMapping f_92085_; // keyUp
    public KeyMapping f_92086_; // keyLeft
    public KeyMapping f_92087_; // keyDown
    public KeyMapping f_92088_; // keyRight
    public KeyMapping f_92089_; // keyJump
}
