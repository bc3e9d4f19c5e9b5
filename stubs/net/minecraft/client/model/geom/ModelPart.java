// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.model.geom;


public final class ModelPart {
    public float f_104203_; // xRot
    public float f_104204_; // yRot
    public float f_104205_; // zRot
    public void m_104315_(ModelPart p0) { } // copyFrom
}
