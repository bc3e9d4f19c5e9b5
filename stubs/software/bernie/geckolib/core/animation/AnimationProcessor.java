// Stand-in for GeckoLib 4 (not shipped): only what this mod calls.
package software.bernie.geckolib.core.animation;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/** Holds the bones of the model loaded last (see GeoModel.handleAnimations). */
public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, CoreGeoBone> bones = new LinkedHashMap<>();

    public CoreGeoBone getBone(String boneName) { return bones.get(boneName); }

    public Collection<CoreGeoBone> getRegisteredBones() { return bones.values(); }

    /** Host: replaces the bones. */
    public void setActiveBones(Collection<? extends CoreGeoBone> newBones) {
        bones.clear();
        for (CoreGeoBone b : newBones) bones.put(b.getName(), b);
    }
}
