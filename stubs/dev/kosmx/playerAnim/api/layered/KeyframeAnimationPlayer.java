// Stand-in for playerAnimator (not shipped): only what this mod calls.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;

    public KeyframeAnimationPlayer(KeyframeAnimation animation) { this.data = animation; }

    public KeyframeAnimation getData() { return data; }
}
