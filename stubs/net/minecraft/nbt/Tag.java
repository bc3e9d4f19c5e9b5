// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.nbt;


public interface Tag {
}
