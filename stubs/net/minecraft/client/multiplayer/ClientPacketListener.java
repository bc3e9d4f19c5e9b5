// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client.multiplayer;

/** The client's connection; the stand-in's packets go through SimpleChannel directly. */
public class ClientPacketListener {
}
