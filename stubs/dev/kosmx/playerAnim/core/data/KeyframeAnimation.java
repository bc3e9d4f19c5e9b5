// Stand-in for the host (not shipped): only what this mod calls.
package dev.kosmx.playerAnim.core.data;


public final class KeyframeAnimation {
}
