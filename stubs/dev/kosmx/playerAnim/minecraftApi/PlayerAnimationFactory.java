// Stand-in for playerAnimator (not shipped): only what this mod calls.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

/** Makes one animation layer for a client player. */
@FunctionalInterface
public interface PlayerAnimationFactory {
    FactoryHolder ANIMATION_DATA_FACTORY = new FactoryHolder();

    IAnimation invoke(AbstractClientPlayer player);

    final class FactoryHolder {
        public record Entry(int priority, PlayerAnimationFactory factory) {}

        private final Map<ResourceLocation, Entry> factories = new LinkedHashMap<>();

        public void registerFactory(ResourceLocation id, int priority, PlayerAnimationFactory factory) {
            factories.put(id, new Entry(priority, factory));
        }

        /** Host: the registered factories by layer id. */
        public Map<ResourceLocation, Entry> getFactories() { return factories; }
    }
}
