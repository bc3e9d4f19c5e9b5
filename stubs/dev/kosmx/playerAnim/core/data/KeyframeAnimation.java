// Stand-in for playerAnimator (not shipped): only what this mod calls.
package dev.kosmx.playerAnim.core.data;

/** The timing of one emote file; the keyframes themselves are not kept. */
public final class KeyframeAnimation {
    public final String name;
    public final int beginTick, endTick, stopTick, returnToTick;
    public final boolean isInfinite;

    public KeyframeAnimation(String name, int beginTick, int endTick, int stopTick, boolean isInfinite, int returnToTick) {
        this.name = name;
        this.beginTick = beginTick;
        this.endTick = endTick;
        this.stopTick = stopTick;
        this.isInfinite = isInfinite;
        this.returnToTick = returnToTick;
    }

    public String getName() { return name; }

    @Override public String toString() { return "KeyframeAnimation[" + name + "]"; }
}
