// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ClampedItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, function);
        return function;
    }

    /** Host: the function registered for the item and property, or null. */
    public static ClampedItemPropertyFunction getProperty(Item item, ResourceLocation name) {
        Map<ResourceLocation, ClampedItemPropertyFunction> m = PROPERTIES.get(item);
        return m == null ? null : m.get(name);
    }
}
