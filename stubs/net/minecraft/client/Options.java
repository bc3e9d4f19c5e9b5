// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;

public class Options {
    public boolean f_92062_; // hideGui
    public final KeyMapping f_92085_ = movement("key.forward", 87); // keyUp (W)
    public final KeyMapping f_92086_ = movement("key.left", 65); // keyLeft (A)
    public final KeyMapping f_92087_ = movement("key.back", 83); // keyDown (S)
    public final KeyMapping f_92088_ = movement("key.right", 68); // keyRight (D)
    public final KeyMapping f_92089_ = movement("key.jump", 32); // keyJump (Space)
    /** All key mappings: the movement keys, then those added by RegisterKeyMappingsEvent. */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(f_92085_, f_92086_, f_92087_, f_92088_, f_92089_));

    private static KeyMapping movement(String name, int code) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, code, "key.categories.movement");
    }

    /** Host: releases every key (session reset). */
    public void releaseAll() { for (KeyMapping k : keyMappings) k.release(); }
}
