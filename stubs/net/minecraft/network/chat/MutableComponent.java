// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.ChatFormatting;
import net.minecraftforge.fml.ModLoader;

public class MutableComponent implements Component {
    private static final Map<String, String> LANG = new HashMap<>();
    private static final Set<String> LOADED = new LinkedHashSet<>();

    /** Literal text, or null for a translatable one. */
    public final String text;
    /** Translation key, or null for literal text. */
    public final String key;
    public final Object[] args;
    /** Formats applied by withStyle, in order. */
    public final List<ChatFormatting> formats = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent m_130940_(ChatFormatting f) { formats.add(f); return this; } // withStyle
    public MutableComponent m_130944_(ChatFormatting... fs) { Collections.addAll(formats, fs); return this; } // withStyle
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; } // append
    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); } // append

    /** The colour the formats give (the last colour), or null. */
    public ChatFormatting color() {
        ChatFormatting c = null;
        for (ChatFormatting f : formats) if (f.isColor()) c = f;
        return c;
    }

    @Override public List<Component> getSiblings() { return siblings; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : translate());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    /**
     * Fills the pattern with String.format, so specifiers such as %d work here, while Minecraft's
     * translatable text accepts only %s, %n$s and %% and shows the raw pattern for others.
     */
    private String translate() {
        String pattern = lang(key);
        if (pattern == null) return key;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        try {
            return String.format(pattern, shown);
        } catch (java.util.IllegalFormatException e) {
            return pattern;
        }
    }

    /** en_us text for the key from assets/<ns>/lang/en_us.json (minecraft and the loaded mod), or null. */
    private static synchronized String lang(String key) {
        for (String ns : new String[] {"minecraft", ModLoader.modId}) {
            if (ns == null || !LOADED.add(ns)) continue;
            try (InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                if (in == null) continue;
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    LANG.put(e.getKey(), e.getValue().getAsString());
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return LANG.get(key);
    }

    /**
     * Gives the plain text, unlike Minecraft, whose toString prints the contents, style and
     * siblings in a debug form.
     */
    @Override public String toString() { return getString(); }
}
