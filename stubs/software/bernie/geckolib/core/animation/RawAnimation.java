// Stand-in for GeckoLib 4 (not shipped): only what this mod calls.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

/** A list of stages (animation name and how it loops); equal when the stages are. */
public final class RawAnimation {
    public record Stage(String animationName, String loopType) {}

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() { }

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenPlay(String animationName) { return then(animationName, "PLAY_ONCE"); }
    public RawAnimation thenLoop(String animationName) { return then(animationName, "LOOP"); }
    public RawAnimation thenPlayAndHold(String animationName) { return then(animationName, "HOLD_ON_LAST_FRAME"); }

    public RawAnimation then(String animationName, String loopType) {
        stages.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() { return stages; }

    @Override public boolean equals(Object o) { return o instanceof RawAnimation r && r.stages.equals(stages); }
    @Override public int hashCode() { return stages.hashCode(); }
    @Override public String toString() { return "RawAnimation" + stages; }
}
