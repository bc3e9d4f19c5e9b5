// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of pose matrices; nothing is drawn with them. */
public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Matrix4f()); }

    public void m_85836_() { stack.push(new Matrix4f(stack.peek())); } // pushPose
    public void m_85849_() { stack.pop(); } // popPose
    public void m_85837_(double x, double y, double z) { stack.peek().translate((float) x, (float) y, (float) z); } // translate
    public void m_85841_(float x, float y, float z) { stack.peek().scale(x, y, z); } // scale
    public void m_252781_(Quaternionf rotation) { stack.peek().rotate(rotation); } // mulPose

    /** Host: the top pose, and how many poses are on the stack (1 when balanced). */
    public Matrix4f pose() { return stack.peek(); }
    public int depth() { return stack.size(); }
}
