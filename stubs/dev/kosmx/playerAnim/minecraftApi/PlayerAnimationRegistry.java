// Stand-in for the host (not shipped): only what this mod calls.
package dev.kosmx.playerAnim.minecraftApi;


public final class PlayerAnimationRegistry {
}
