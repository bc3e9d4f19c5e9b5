// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public void m_269128_(ItemStack p0, ItemDisplayContext p1, int p2, int p3, PoseStack p4, MultiBufferSource p5, Level p6, int p7) { } // renderStatic
}
