// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos); // getBlockState

    default BlockEntity m_7702_(BlockPos pos) { return null; } // getBlockEntity

    /**
     * Steps block by block along the ray and stops at the first block it may not pass (a solid
     * block, or a fluid when the context asks for fluids). MISS at the end point otherwise.
     */
    default BlockHitResult m_45547_(ClipContext ctx) { // clip
        // The context's block mode and entity are ignored: any block with a collision shape stops
        // the ray at its cell face, while Minecraft clips against the chosen shape within the
        // block.
        Vec3 from = ctx.from, to = ctx.to;
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        Direction back = Direction.m_122372_(-dx, -dy, -dz);
        if (dx == 0 && dy == 0 && dz == 0) return BlockHitResult.m_82426_(to, back, BlockPos.m_274446_(to));
        BlockPos pos = BlockPos.m_274446_(from);
        if (stops(ctx, pos)) return new BlockHitResult(from, back, pos, true);
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tx = next(from.f_82479_, x, dx), ty = next(from.f_82480_, y, dy), tz = next(from.f_82481_, z, dz);
        double ddx = sx == 0 ? Double.MAX_VALUE : 1 / Math.abs(dx), ddy = sy == 0 ? Double.MAX_VALUE : 1 / Math.abs(dy);
        double ddz = sz == 0 ? Double.MAX_VALUE : 1 / Math.abs(dz);
        while (true) {
            double t;
            Direction face;
            if (tx <= ty && tx <= tz) { t = tx; x += sx; tx += ddx; face = sx > 0 ? Direction.WEST : Direction.EAST; }
            else if (ty <= tz) { t = ty; y += sy; ty += ddy; face = sy > 0 ? Direction.DOWN : Direction.UP; }
            else { t = tz; z += sz; tz += ddz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH; }
            if (t > 1) return BlockHitResult.m_82426_(to, back, BlockPos.m_274446_(to));
            BlockPos p = new BlockPos(x, y, z);
            if (stops(ctx, p)) return new BlockHitResult(new Vec3(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t), face, p, false);
        }
    }

    private static double next(double start, int cell, double d) {
        return d > 0 ? (cell + 1 - start) / d : d < 0 ? (start - cell) / -d : Double.MAX_VALUE;
    }

    private boolean stops(ClipContext ctx, BlockPos pos) {
        BlockState s = m_8055_(pos);
        if (!s.m_60812_(this, pos).m_83281_()) return true;
        // Every fluid mode but NONE stops at any fluid; Minecraft's SOURCE_ONLY stops only at
        // source blocks and WATER only at water.
        return ctx.fluid != ClipContext.Fluid.NONE && !s.m_60819_().m_76178_();
    }
}
