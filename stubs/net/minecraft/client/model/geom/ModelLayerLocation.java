// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.model.geom;


public final class ModelLayerLocation {
}
