// Stand-in for the host (not shipped): only what this mod calls.
package software.bernie.geckolib.cache.object;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class GeoBone implements CoreGeoBone {
}
