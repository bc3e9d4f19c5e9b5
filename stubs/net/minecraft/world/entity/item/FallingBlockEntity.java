// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A block that falls, and is placed back where it lands (if that spot is air). */
public class FallingBlockEntity extends Entity {
    public boolean f_31943_ = true; // dropItem
    private BlockState blockState;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) { super(type, level); }

    /** Replaces the block with air and adds a falling copy at the block's bottom centre. */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) { // fall
        FallingBlockEntity e = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
        e.blockState = state;
        e.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(e);
        return e;
    }

    public BlockState getBlockState() { return blockState; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!isNoGravity()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * 0.98, v.f_82480_ * 0.98, v.f_82481_ * 0.98);
        if (m_9236_().m_5776_()) return;
        if (m_20096_()) {
            BlockPos pos = m_20183_();
            BlockState there = m_9236_().m_8055_(pos);
            if (blockState != null && there != null && there.m_60795_()) m_9236_().m_7731_(pos, blockState, 3);
            m_146870_();
        } else if (f_19797_ > 600) {
            m_146870_();
        }
    }
}
