// Stand-in for GeckoLib 4 (not shipped): only what this mod calls.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
    /**
     * Triggers a triggerable animation (controllerName null = the first controller that has it). The stand-in
     * client shows the very same entity, so the trigger goes straight to the one instance cache.
     */
    default void triggerAnim(String controllerName, String animName) {
        long id = this instanceof Entity e ? e.m_19879_() : 0;
        getAnimatableInstanceCache().getManagerForId(id).tryTriggerAnimation(controllerName, animName);
    }

    @Override
    default double getTick(Object entity) { return this instanceof Entity e ? e.f_19797_ : 0; }
}
