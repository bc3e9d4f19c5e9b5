// Stand-in for the host (not shipped): only what this mod calls.
package com.mojang.blaze3d.vertex;

import org.joml.Quaternionf;

public class PoseStack {
    public void m_252781_(Quaternionf p0) { } // mulPose
    public void m_85836_() { } // pushPose
    public void m_85837_(double p0, double p1, double p2) { } // translate
    public void m_85841_(float p0, float p1, float p2) { } // scale
    public void m_85849_() { } // popPose
}
