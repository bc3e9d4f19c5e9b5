// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client;


public class KeyMapping {
    public boolean m_90857_() { return false; } // isDown
    public boolean m_90859_() { return false; } // consumeClick
}
