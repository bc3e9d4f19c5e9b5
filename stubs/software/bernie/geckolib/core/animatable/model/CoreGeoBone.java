// Stand-in for the host (not shipped): only what this mod calls.
package software.bernie.geckolib.core.animatable.model;


public interface CoreGeoBone {
}
