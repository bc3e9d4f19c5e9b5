// Stand-in for the host (not shipped): only what this mod calls.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    Axis f_252403_ = null; // ZP
    Axis f_252436_ = null; // YP
    Axis f_252529_ = null; // XP
    default Quaternionf m_252977_(float p0) { return null; } // rotationDegrees
}
