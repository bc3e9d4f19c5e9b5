/*
 * Gives an airborne sender an extra jump or dash. The handler first rejects grounded and backward
 * requests and several other player states. It then enforces MAX_AIR_JUMPS through a stored
 * counter and a minimum gap in game ticks. Finally it sets a new velocity, raises the counter,
 * sets NO_FALL_DAMAGE_KEY and plays a sound. All of its state lives in the player's persistent
 * data under the three keys.
 */
package com.ElroVo.sakamoddays.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Mid-air jump or dash. This packet only increments the jump counter; PlayerRecoveryEvents sets it
 * back to 0 while the player stands on the ground.
 */
public class MultiJumpC2SPacket {
    public static final String NO_FALL_DAMAGE_KEY = "sakamoddays_no_fall_damage";
    private static final String JUMP_COUNT_KEY = "sakamoddays_air_jumps";
    private static final String LAST_JUMP_TICK_KEY = "sakamoddays_last_multi_jump_tick";
    private static final int MAX_AIR_JUMPS = 5;
    private static final int MIN_JUMP_INTERVAL_TICKS = 2;
    private static final double VERTICAL_POWER = 0.70;
    private static final double DASH_POWER = 2.00;
    private static final double MAX_DASH_VERTICAL = 1.50;

    private final boolean moving;
    private final boolean backward;

    public MultiJumpC2SPacket(boolean moving, boolean backward) {
        this.moving = moving;
        this.backward = backward;
    }

    public static void encode(MultiJumpC2SPacket message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.moving);
        buffer.writeBoolean(message.backward);
    }

    public static MultiJumpC2SPacket decode(FriendlyByteBuf buffer) {
        return new MultiJumpC2SPacket(buffer.readBoolean(), buffer.readBoolean());
    }

    public static void handle(MultiJumpC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || player.m_20096_()) {
                return;
            }
            // A backward request is dropped outright, with no velocity, counter or tick touched.
            if (message.backward) {
                return;
            }
            if (player.m_20069_() || player.m_20159_() || player.m_150110_().f_35935_ || player.m_5833_()) {
                return;
            }

            int usedJumps = player.getPersistentData().m_128451_(JUMP_COUNT_KEY);
            // The counter records successful jumps. With a cap of 5, values 0 to 4 pass, so at
            // most five jumps happen between resets.
            if (usedJumps >= MAX_AIR_JUMPS) {
                return;
            }

            long gameTime = player.m_9236_().m_46467_();
            long lastJumpTick = player.getPersistentData().m_128454_(LAST_JUMP_TICK_KEY);
            // A stored tick of 0 counts as "none recorded". With a stored tick of 100, tick 101 is
            // rejected (gap 1) and tick 102 passes. If the stored tick lies ahead of the current
            // time, the gap test is skipped instead of blocking.
            if (lastJumpTick > 0 && gameTime >= lastJumpTick && gameTime - lastJumpTick < MIN_JUMP_INTERVAL_TICKS) {
                return;
            }
            // The tick is written only after every check has passed, so rejected packets never
            // move the window forward.
            player.getPersistentData().m_128356_(LAST_JUMP_TICK_KEY, gameTime);

            if (!message.moving) {
                player.m_20334_(0.0, VERTICAL_POWER, 0.0);
            } else {
                Vec3 look = player.m_20154_().m_82541_();
                // Only the vertical part is bounded to ±MAX_DASH_VERTICAL. A middle look component
                // of 1.0 would give 2.0 and is cut to 1.5, while the horizontal parts stay
                // unbounded.
                double dashY = Mth.m_14008_(look.f_82480_ * DASH_POWER, -MAX_DASH_VERTICAL, MAX_DASH_VERTICAL);
                player.m_20334_(look.f_82479_ * DASH_POWER, dashY, look.f_82481_ * DASH_POWER);
            }
            player.f_19864_ = true;
            player.f_19812_ = true;
            player.f_19789_ = 0.0F;
            player.getPersistentData().m_128405_(JUMP_COUNT_KEY, usedJumps + 1);
            player.getPersistentData().m_128379_(NO_FALL_DAMAGE_KEY, true);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12442_, SoundSource.PLAYERS, 0.70F, 1.30F);
        });
        context.setPacketHandled(true);
    }
}
