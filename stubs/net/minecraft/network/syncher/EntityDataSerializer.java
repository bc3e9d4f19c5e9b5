// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.network.syncher;


public interface EntityDataSerializer<T> {
}
