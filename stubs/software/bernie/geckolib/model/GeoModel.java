// Stand-in for GeckoLib 4 (not shipped): only what this mod calls.
package software.bernie.geckolib.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private ResourceLocation loadedModel;

    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) { }

    public AnimationProcessor<T> getAnimationProcessor() { return processor; }

    /** Host, what a frame does: loads the bones of the animatable's geo model (from the classpath), then setCustomAnimations. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        // Bones are read from the geo JSON on the classpath and are reloaded only when the model
        // path changes. GeckoLib also ticks the animation controllers here, which this does not.
        ResourceLocation model = getModelResource(animatable);
        if (model != null && !model.equals(loadedModel)) {
            processor.setActiveBones(loadBones(model).values());
            loadedModel = model;
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }

    private static Map<String, GeoBone> loadBones(ResourceLocation model) {
        Map<String, GeoBone> bones = new LinkedHashMap<>();
        String path = "assets/" + model.m_135827_() + "/" + model.m_135815_();
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path)) {
            // A missing model file gives no bones here, whereas GeckoLib throws on a model it
            // cannot find.
            if (in == null) return bones;
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement geo : root.getAsJsonArray("minecraft:geometry")) {
                if (!geo.getAsJsonObject().has("bones")) continue;
                for (JsonElement b : geo.getAsJsonObject().getAsJsonArray("bones")) {
                    JsonObject bone = b.getAsJsonObject();
                    String name = bone.get("name").getAsString();
                    GeoBone parent = bone.has("parent") ? bones.get(bone.get("parent").getAsString()) : null;
                    bones.put(name, new GeoBone(parent, name));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad geo model " + path, e);
        }
        return bones;
    }
}
