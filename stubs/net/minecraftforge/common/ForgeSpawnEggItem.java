// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;
    public final int backgroundColor;
    public final int highlightColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(props);
        this.typeSupplier = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public EntityType<?> getType() { return typeSupplier.get(); }

    /** Host op: used on the clicked block, spawns the mob above it (SPAWN_EGG); one egg is used up unless creative. */
    public InteractionResult useOnBlock(Level level, BlockPos clicked, Player player, InteractionHand hand) {
        if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;
        // Always spawns above the clicked block; vanilla uses the clicked position when it has no
        // collision, else the clicked face's neighbor, and retypes clicked spawners.
        if (getType().m_262496_(server, clicked.m_7494_(), MobSpawnType.SPAWN_EGG) != null && !player.m_150110_().f_35937_) {
            player.m_21120_(hand).m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }
}
