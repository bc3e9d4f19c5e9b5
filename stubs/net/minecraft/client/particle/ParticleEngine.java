// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Draws nothing: makes client particles with the registered providers, ticks them, and records every request. */
public class ParticleEngine {
    public record Request(ParticleOptions options, ParticleType<?> type, double x, double y, double z,
                          double xd, double yd, double zd, Particle particle) {}

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ParticleType<?>, MutableSpriteSet> spriteSets = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();

    /** Keeps the provider made from the type's sprite set (textures from assets/<ns>/particles/<name>.json). */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        MutableSpriteSet sprites = new MutableSpriteSet(loadSprites(type));
        spriteSets.put(type, sprites);
        providers.put(type, registration.create(sprites));
    }

    /** Host: a particle request on the client (a SimpleParticleType is its own type); null if no provider. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleType<?> type = options instanceof ParticleType<?> t ? t : null;
        ParticleProvider provider = type == null ? null : providers.get(type);
        Particle p = provider == null ? null : provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, xd, yd, zd);
        if (p != null) particles.add(p);
        requests.add(new Request(options, type, x, y, z, xd, yd, zd, p));
        return p;
    }

    /** Host, once per client tick: ticks live particles and drops removed ones. */
    public void tick() {
        for (Particle p : new ArrayList<>(particles)) {
            p.m_5989_();
            if (!p.isAlive()) particles.remove(p);
        }
    }

    public Map<ParticleType<?>, ParticleProvider<?>> providers() { return providers; }
    public SpriteSet spriteSet(ParticleType<?> type) { return spriteSets.get(type); }
    /** Host: live particles. */
    public List<Particle> particles() { return particles; }
    /** Host: every request, with or without a provider. */
    public List<Request> requests() { return requests; }
    /** Host: drops particles and requests (session reset). */
    public void clear() { particles.clear(); requests.clear(); }

    private static List<TextureAtlasSprite> loadSprites(ParticleType<?> type) {
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        if (id == null) return sprites;
        String path = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
        try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return sprites;
            for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures")) {
                sprites.add(new TextureAtlasSprite(new ResourceLocation(e.getAsString())));
            }
        } catch (Exception ex) {
            throw new IllegalStateException("bad particle description " + path, ex);
        }
        return sprites;
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** The sprites of one particle type; get(age, lifetime) picks sprite age*(size-1)/lifetime. */
    public static class MutableSpriteSet implements SpriteSet {
        private final List<TextureAtlasSprite> sprites;

        public MutableSpriteSet(List<TextureAtlasSprite> sprites) { this.sprites = sprites; }

        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            if (sprites.isEmpty()) return null;
            return sprites.get(lifetime <= 0 ? 0 : Math.min(sprites.size() - 1, age * (sprites.size() - 1) / lifetime));
        }

        public List<TextureAtlasSprite> sprites() { return sprites; }
    }
}
