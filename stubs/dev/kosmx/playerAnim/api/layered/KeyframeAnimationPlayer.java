// Stand-in for the host (not shipped): only what this mod calls.
package dev.kosmx.playerAnim.api.layered;


public class KeyframeAnimationPlayer implements IAnimation {
}
