// Stand-in for playerAnimator (not shipped): only what this mod calls.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
}
