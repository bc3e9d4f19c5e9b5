// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.multiplayer;


public class ClientPacketListener {
}
