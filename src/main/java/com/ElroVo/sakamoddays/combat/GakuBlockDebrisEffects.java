/*
 * Launches a falling-block entity from a block position with a given chance, pushing it
 * horizontally away from the player and upward with randomized strength. The entity comes from
 * FallingBlockEntity.m_201971_, and its motion is set through m_20334_.
 */
package com.ElroVo.sakamoddays.combat;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class GakuBlockDebrisEffects {
    private GakuBlockDebrisEffects() {
    }

    public static void spawnDebris(
            ServerPlayer player,
            ServerLevel level,
            BlockPos pos,
            BlockState state,
            float chance,
            double horizontalPower,
            double upwardPower
    ) {
        // The method returns early unless the random draw from the player's random source is below
        // chance.
        if (player.m_217043_().m_188501_() >= chance) {
            return;
        }

        FallingBlockEntity debris = FallingBlockEntity.m_201971_(level, pos, state);

        // Horizontal direction from the player towards the block
        Vec3 direction = new Vec3(
                pos.m_123341_() + 0.5D - player.m_20185_(),
                0.0D,
                pos.m_123343_() + 0.5D - player.m_20189_()
        );

        // Normalizing is skipped for a near-zero vector, so a player over the block's center gives
        // the debris almost no horizontal push.
        if (direction.m_82556_() > 0.001D) {
            direction = direction.m_82541_();
        }

        // Each power is scaled by 0.75 plus half a random draw; a draw of 0.5 gives 0.75 + 0.25 =
        // 1, which keeps the power unchanged.
        double randomHorizontal = horizontalPower * (0.75D + player.m_217043_().m_188500_() * 0.5D);
        double randomUpward = upwardPower * (0.75D + player.m_217043_().m_188500_() * 0.5D);

        debris.m_20334_(
                direction.f_82479_ * randomHorizontal,
                randomUpward,
                direction.f_82481_ * randomHorizontal
        );

        debris.f_31943_ = false;
    }
}
