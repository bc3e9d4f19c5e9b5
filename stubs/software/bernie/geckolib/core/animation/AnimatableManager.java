// Stand-in for GeckoLib 4 (not shipped): only what this mod calls.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    /** Host: one triggered animation. */
    public record Trigger(String controller, String animation) {}

    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();
    private final List<Trigger> triggers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
        animatable.registerControllers(registrar);
        for (AnimationController<? extends GeoAnimatable> c : registrar.controllers()) controllers.put(c.getName(), (AnimationController<T>) c);
    }

    public Map<String, AnimationController<T>> getAnimationControllers() { return controllers; }

    /** Starts the named triggerable animation on the named controller (null = any controller that has it). */
    public void tryTriggerAnimation(String controllerName, String animName) {
        for (AnimationController<T> c : controllers.values()) {
            if ((controllerName == null || controllerName.equals(c.getName())) && c.tryTriggerAnimation(animName)) {
                triggers.add(new Trigger(c.getName(), animName));
                if (controllerName == null) return;
            }
        }
    }

    /** Host: every successful trigger, in order. */
    public List<Trigger> getTriggers() { return triggers; }

    /** Host: the last animation triggered on the controller, or null. */
    public String lastTriggered(String controllerName) {
        for (int i = triggers.size() - 1; i >= 0; i--) if (triggers.get(i).controller().equals(controllerName)) return triggers.get(i).animation();
        return null;
    }

    public record ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... controllers) {
            this.controllers.addAll(List.of(controllers));
            return this;
        }
    }
}
