// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.core;

/** Only a type marker for registry keys here; the entries live in ForgeRegistries. */
public interface Registry<T> {
}
