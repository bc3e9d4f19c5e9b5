// Stand-in for playerAnimator (not shipped): only what this mod calls.
package dev.kosmx.playerAnim.api.layered;

/** Holds the animation that plays on this layer (null = nothing). */
public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;

    public ModifierLayer() { }

    public ModifierLayer(T animation) { this.animation = animation; }

    public void setAnimation(T animation) { this.animation = animation; }

    public T getAnimation() { return animation; }
}
