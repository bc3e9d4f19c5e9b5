// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.player;


public class Abilities {
    public boolean f_35935_; // flying
    public boolean f_35937_; // instabuild
}
