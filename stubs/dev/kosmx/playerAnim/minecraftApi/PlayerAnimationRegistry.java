// Stand-in for playerAnimator (not shipped): only what this mod calls.
package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationRegistry {
    private static final Map<ResourceLocation, Optional<KeyframeAnimation>> CACHE = new HashMap<>();

    private PlayerAnimationRegistry() { }

    /** The animation in assets/<namespace>/player_animation/<path>.json on the classpath, or null. */
    public static synchronized KeyframeAnimation getAnimation(ResourceLocation id) {
        return CACHE.computeIfAbsent(id, PlayerAnimationRegistry::load).orElse(null);
    }

    private static Optional<KeyframeAnimation> load(ResourceLocation id) {
        String path = "assets/" + id.m_135827_() + "/player_animation/" + id.m_135815_() + ".json";
        try (InputStream in = PlayerAnimationRegistry.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject e = root.getAsJsonObject("emote");
            String name = root.has("name") ? root.get("name").getAsString() : id.m_135815_();
            // Only the tick bounds, the loop flag and the return tick are read, with no body-part
            // moves, so each animation holds timing alone, unlike playerAnimator, whose loader
            // also reads the keyframes.
            return Optional.of(new KeyframeAnimation(name, e.get("beginTick").getAsInt(), e.get("endTick").getAsInt(),
                    e.has("stopTick") ? e.get("stopTick").getAsInt() : e.get("endTick").getAsInt(),
                    e.has("isLoop") && e.get("isLoop").getAsBoolean(), e.has("returnTick") ? e.get("returnTick").getAsInt() : 0));
        } catch (Exception ex) {
            throw new IllegalStateException("bad player animation " + path, ex);
        }
    }
}
