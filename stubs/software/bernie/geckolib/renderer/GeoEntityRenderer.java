// Stand-in for GeckoLib 4 (not shipped): only what this mod calls.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/** Draws nothing: keeps its model and layers. */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    /**
     * This class does not assign it, so getAnimatable stays null, whereas GeckoLib sets it when
     * rendering an entity.
     */
    protected T animatable;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override public GeoModel<T> getGeoModel() { return model; }
    @Override public T getAnimatable() { return animatable; }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        renderLayers.add(layer);
        return this;
    }

    public List<GeoRenderLayer<T>> getRenderLayers() { return renderLayers; }

    @Override
    public ResourceLocation m_5478_(T entity) { return getTextureLocation(entity); } // getTextureLocation
}
