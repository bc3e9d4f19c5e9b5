/*
 * Loads the mod with ModLoader.loadMods and then checks what the load leaves behind: registry
 * counts for the sakamoddays namespace, display items in every creative tab, event subscribers
 * against a scan of the source tree, channel registrations, key codes, mob attributes and spawn
 * placements, and a renderer for each entity type. It is one test, and the load call comes first
 * so that every later check reads registered state.
 */
package com.ElroVo.sakamoddays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.network.ModMessages;
import com.ElroVo.sakamoddays.network.SatsudoNetwork;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J0: the host loads the mod and every registration is in place. */
class LoadTest {
    /**
     * Casts to IForgeRegistry.Simple for its count by namespace; the cast throws if the registry
     * is of another kind.
     */
    private static long count(IForgeRegistry<?> registry) {
        return ((IForgeRegistry.Simple<?>) registry).count("sakamoddays");
    }

    @Test
    void loadRegistersEverything() throws IOException {
        ModLoader.loadMods();

        // Expected counts per registry; adding or removing a registration means changing the
        // matching number.
        assertEquals(28, count(ForgeRegistries.ITEMS));
        assertEquals(1, count(ForgeRegistries.BLOCKS));
        assertEquals(5, count(ForgeRegistries.MOB_EFFECTS));
        assertEquals(24, count(ForgeRegistries.SOUND_EVENTS));
        assertEquals(2, count(ForgeRegistries.PARTICLE_TYPES));
        assertEquals(8, count(ForgeRegistries.ENTITY_TYPES));
        assertEquals(4, count(ForgeRegistries.CREATIVE_MODE_TABS));
        // Every tab in the registry, not only the mod's four, must hold display items.
        for (CreativeModeTab tab : ForgeRegistries.CREATIVE_MODE_TABS.getValues()) {
            assertTrue(!tab.displayItems().isEmpty(), "a tab holds its items");
        }

        long annotated;
        // The path is relative to the working directory, so the test must run from the project
        // root; try-with-resources closes the walk.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            annotated = files.filter(p -> p.toString().endsWith(".java")).filter(p -> {
                try {
                    // A plain text match, so a file counts once however often it names the
                    // annotation, and a mention in a comment counts too.
                    return Files.readString(p).contains("@Mod.EventBusSubscriber");
                } catch (IOException e) {
                    // Wrapped because the lambda cannot throw the checked IOException.
                    throw new RuntimeException(e);
                }
            }).count();
        }
        // The subscriber list must have exactly one entry per annotated file.
        assertEquals(annotated, ModLoader.subscribers.size());

        assertEquals(15, ModMessages.CHANNEL.registrations().size());
        assertEquals(2, SatsudoNetwork.CHANNEL.registrations().size());

        List<Integer> keys = Minecraft.m_91087_().f_91066_.keyMappings.stream().map(KeyMapping::getKeyCode).toList();
        // Only the key codes are checked, not which mapping holds each one.
        for (int key : new int[] {GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_X, GLFW.GLFW_KEY_C, GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_M}) {
            assertTrue(keys.contains(key), "key " + key);
        }

        // These three mob types need default attributes and spawn placement data; every entity
        // type, these three included, needs a renderer.
        for (RegistryObject<?> mob : List.of(ModEntities.GAKU, ModEntities.NAGUMO, ModEntities.SATSUREN_MEMBER)) {
            assertNotNull(DefaultAttributes.SUPPLIERS.get(mob.get()));
            assertNotNull(SpawnPlacements.getData((net.minecraft.world.entity.EntityType<?>) mob.get()));
        }
        for (RegistryObject<?> type : ModEntities.ENTITY_TYPES.getEntries()) {
            assertNotNull(EntityRenderers.createRenderer((net.minecraft.world.entity.EntityType<?>) type.get()));
        }
    }
}
