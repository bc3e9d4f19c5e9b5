// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override public ListTag m_6426_() { // copy
        ListTag copy = new ListTag();
        for (Tag t : this) copy.add(t.m_6426_());
        return copy;
    }
}
