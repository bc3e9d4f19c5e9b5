// Stand-in for the host (not shipped): only what this mod calls.
package dev.kosmx.playerAnim.api.layered;


public class ModifierLayer<T extends IAnimation> implements IAnimation {
}
