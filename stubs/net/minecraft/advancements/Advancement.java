// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

/** An advancement: its id, parent id (or null) and criterion names. */
public class Advancement {
    private final ResourceLocation id, parent;
    private final Set<String> criteria;

    public Advancement(ResourceLocation id, ResourceLocation parent, Set<String> criteria) {
        this.id = id; this.parent = parent; this.criteria = Set.copyOf(criteria);
    }

    public ResourceLocation getId() { return id; }
    public ResourceLocation getParentId() { return parent; }
    /**
     * Only criterion names are kept in this stub, whereas in Minecraft 1.20.1 getCriteria gives a
     * map from each name to its criterion.
     */
    public Set<String> getCriteria() { return criteria; }

    /** Reads data/<ns>/advancements/<path>.json from the class path; null if there is none. */
    public static Advancement load(ResourceLocation id) {
        String file = "data/" + id.m_135827_() + "/advancements/" + id.m_135815_() + ".json";
        try (InputStream in = Advancement.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return null;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            Set<String> criteria = new LinkedHashSet<>(json.getAsJsonObject("criteria").keySet());
            ResourceLocation parent = json.has("parent") ? new ResourceLocation(json.get("parent").getAsString()) : null;
            return new Advancement(id, parent, criteria);
        } catch (IOException e) {
            throw new IllegalStateException("Bad advancement " + file, e);
        }
    }

    @Override public String toString() { return "Advancement[" + id + "]"; }
}
