// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.model.geom;


public class ModelLayers {
    public static ModelLayerLocation f_171223_ = null; // ZOMBIE
}
