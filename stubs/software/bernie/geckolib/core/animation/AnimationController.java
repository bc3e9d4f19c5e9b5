// Stand-in for GeckoLib 4 (not shipped): only what this mod calls.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/** Plays nothing: keeps the animation the handler or a trigger chose. */
public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new LinkedHashMap<>();
    private RawAnimation currentAnimation;
    private RawAnimation triggeredAnimation;
    private String triggeredName;
    private double animationSpeed = 1;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() { return name; }
    public int getTransitionLength() { return transitionLength; }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public AnimationController<T> setAnimationSpeed(double speed) { animationSpeed = speed; return this; }
    public double getAnimationSpeed() { return animationSpeed; }

    public void setAnimation(RawAnimation animation) { currentAnimation = animation; }

    /**
     * Here this drops the current animation, whereas GeckoLib only flags the controller to reload
     * it.
     */
    public void forceAnimationReset() { currentAnimation = null; }

    /** Plays the named triggerable animation; false if this controller has none by that name. */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation anim = triggerableAnimations.get(animName);
        if (anim == null) return false;
        triggeredName = animName;
        triggeredAnimation = anim;
        currentAnimation = anim;
        return true;
    }

    /** Host: one animation step. A triggered animation plays on; otherwise the handler decides (STOP = nothing plays). */
    public PlayState handleAnimationState(AnimationState<T> state) {
        state.withController(this);
        // A triggered animation never finishes here and stays until stop(), whereas GeckoLib
        // clears it once it has played out.
        if (triggeredAnimation != null) {
            currentAnimation = triggeredAnimation;
            return PlayState.CONTINUE;
        }
        PlayState result = stateHandler.handle(state);
        if (result == PlayState.STOP) currentAnimation = null;
        return result;
    }

    /** Ends the triggered or current animation. */
    public void stop() { triggeredAnimation = null; triggeredName = null; currentAnimation = null; }

    public RawAnimation getCurrentRawAnimation() { return currentAnimation; }
    public RawAnimation getTriggeredAnimation() { return triggeredAnimation; }
    public String getTriggeredAnimationName() { return triggeredName; }
    public Map<String, RawAnimation> getTriggerableAnimations() { return triggerableAnimations; }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> { PlayState handle(AnimationState<A> state); }
}
