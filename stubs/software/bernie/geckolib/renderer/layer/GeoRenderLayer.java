// Stand-in for the host (not shipped): only what this mod calls.
package software.bernie.geckolib.renderer.layer;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public abstract class GeoRenderLayer<T extends GeoAnimatable> {
}
