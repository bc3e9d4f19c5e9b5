// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client.main;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * The stand-in game's entry: loads the mod as Forge does, opens a single-player world with one
 * player who logs in, runs a number of ticks (first argument, default 100) and prints what the mod did.
 */
public class Main {
    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;
        ModLoader.loadMods();
        System.out.println("Loaded mod " + ModLoader.modId + " (" + ModLoader.subscribers.size() + " event subscribers)");
        List<IForgeRegistry.Simple<?>> registries = List.of(
                (IForgeRegistry.Simple<?>) ForgeRegistries.ITEMS, (IForgeRegistry.Simple<?>) ForgeRegistries.BLOCKS,
                (IForgeRegistry.Simple<?>) ForgeRegistries.MOB_EFFECTS, (IForgeRegistry.Simple<?>) ForgeRegistries.SOUND_EVENTS,
                (IForgeRegistry.Simple<?>) ForgeRegistries.PARTICLE_TYPES, (IForgeRegistry.Simple<?>) ForgeRegistries.ENTITY_TYPES,
                (IForgeRegistry.Simple<?>) ForgeRegistries.CREATIVE_MODE_TABS);
        for (IForgeRegistry.Simple<?> r : registries) {
            System.out.println("  " + r.name + ": " + r.count(ModLoader.modId));
        }
        Minecraft mc = Minecraft.m_91087_();
        mc.startSinglePlayer();
        for (int i = 0; i < ticks; i++) mc.runTick();
        ServerPlayer player = mc.serverPlayer();
        System.out.println("After " + ticks + " ticks, chat:");
        player.messages.forEach(m -> System.out.println("  " + m.getString()));
        player.clientMessages.forEach(m -> System.out.println("  " + (m.actionBar() ? "[action bar] " : "") + m.message().getString()));
        System.out.println("Inventory:");
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_()) System.out.println("  " + stack.getCount() + " x " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        }
    }
}
