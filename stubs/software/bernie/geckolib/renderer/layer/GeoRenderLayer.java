// Stand-in for GeckoLib 4 (not shipped): only what this mod calls.
package software.bernie.geckolib.renderer.layer;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * Has no render hooks here, unlike GeckoLib's layer.
 */
public abstract class GeoRenderLayer<T extends GeoAnimatable> {
    protected final GeoRenderer<T> renderer;

    public GeoRenderLayer(GeoRenderer<T> entityRenderer) { this.renderer = entityRenderer; }

    public GeoRenderer<T> getRenderer() { return renderer; }

    public GeoModel<T> getGeoModel() { return renderer.getGeoModel(); }
}
