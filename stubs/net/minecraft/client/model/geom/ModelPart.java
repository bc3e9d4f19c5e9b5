// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

/** A pose holder with no cubes; children are made on first ask, so any named layout bakes. */
public final class ModelPart {
    public float x, y, z;
    public float f_104203_; // xRot
    public float f_104204_; // yRot
    public float f_104205_; // zRot
    private final Map<String, ModelPart> children = new LinkedHashMap<>();

    public ModelPart getChild(String name) { return children.computeIfAbsent(name, n -> new ModelPart()); }

    public void m_104315_(ModelPart other) { // copyFrom
        x = other.x; y = other.y; z = other.z;
        f_104203_ = other.f_104203_; f_104204_ = other.f_104204_; f_104205_ = other.f_104205_;
    }
}
