// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final String name;
    private final String category;
    private final int keyCode;
    private final InputConstants.Type type;
    private final KeyConflictContext context;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, type, keyCode, category);
    }

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.type = type;
        this.keyCode = keyCode;
        this.category = category;
    }

    public boolean m_90857_() { return down; } // isDown

    public boolean m_90859_() { // consumeClick
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void m_7249_(boolean down) { // setDown (host: the key goes down or up; going down counts one click)
        if (down && !this.down) clickCount++;
        this.down = down;
    }

    /** Host: key state back to released with no pending clicks. */
    public void release() { down = false; clickCount = 0; }

    public String getName() { return name; }
    public String getCategory() { return category; }
    public int getKeyCode() { return keyCode; }
    public InputConstants.Type getKeyType() { return type; }
    public KeyConflictContext getKeyConflictContext() { return context; }
}
