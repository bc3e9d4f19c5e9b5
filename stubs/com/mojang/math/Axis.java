// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = r -> new Quaternionf().rotationAxis(r, new Vector3f(1, 0, 0)); // XP
    Axis f_252436_ = r -> new Quaternionf().rotationAxis(r, new Vector3f(0, 1, 0)); // YP
    Axis f_252403_ = r -> new Quaternionf().rotationAxis(r, new Vector3f(0, 0, 1)); // ZP

    Quaternionf rotation(float radians);

    default Quaternionf m_252977_(float degrees) { return rotation(degrees * ((float) Math.PI / 180F)); } // rotationDegrees
}
