// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

/** Only two shapes here: empty, or the full unit block. */
public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(false);
    public static final VoxelShape BLOCK = new VoxelShape(true);
    private final boolean full;

    private VoxelShape(boolean full) { this.full = full; }

    public boolean m_83281_() { return !full; } // isEmpty
    /** The shape's boxes in block-local coordinates. */
    public List<AABB> m_83299_() { return full ? List.of(new AABB(0, 0, 0, 1, 1, 1)) : List.of(); } // toAabbs
}
