// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new IForgeRegistry.Simple<>("sound_event");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new IForgeRegistry.Simple<>("mob_effect");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new IForgeRegistry.Simple<>("particle_type");
    public static final IForgeRegistry<Block> BLOCKS = new IForgeRegistry.Simple<>("block");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry.Simple<>("entity_type");
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry.Simple<>("item");
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new IForgeRegistry.Simple<>("creative_mode_tab");
}
