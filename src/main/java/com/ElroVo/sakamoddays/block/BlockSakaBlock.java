/*
 * Defines a block type built from chained Properties calls, whose per-state function returns 5 for
 * every block state.
 */
package com.ElroVo.sakamoddays.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public class BlockSakaBlock extends Block {
    public BlockSakaBlock() {
        super(Properties.m_284310_()
            .m_60913_(5.0f, 1500.0f)
            .m_60918_(SoundType.f_56749_)
            .m_60953_(state -> 5)
        );
    }
}
