// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

/**
 * Tag contents read from the class path, as a data pack would give them:
 * data/&lt;ns&gt;/tags/&lt;kind&gt;/&lt;path&gt;.json with {"values": [ids, "#other_tag", {"id": ...}]}. Cached.
 */
public final class TagFiles {
    private static final Map<String, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    private TagFiles() {}

    /** The ids in the tag (kind "items", "blocks"...); empty when no file defines it. */
    public static Set<ResourceLocation> values(String kind, ResourceLocation tag) {
        String file = "data/" + tag.m_135827_() + "/tags/" + kind + "/" + tag.m_135815_() + ".json";
        Set<ResourceLocation> cached = CACHE.get(file);
        if (cached != null) return cached;
        Set<ResourceLocation> out = new HashSet<>();
        CACHE.put(file, out); // guards against a tag that includes itself
        try (InputStream in = TagFiles.class.getClassLoader().getResourceAsStream(file)) {
            if (in != null) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement e : json.getAsJsonArray("values")) {
                    String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                    if (id.startsWith("#")) out.addAll(values(kind, new ResourceLocation(id.substring(1))));
                    else out.add(new ResourceLocation(id));
                }
            }
        } catch (java.io.IOException | RuntimeException e) {
            throw new IllegalStateException("Bad tag file " + file, e);
        }
        return out;
    }
}
