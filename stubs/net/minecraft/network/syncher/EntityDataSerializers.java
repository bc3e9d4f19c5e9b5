// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.network.syncher;


public class EntityDataSerializers {
    public static EntityDataSerializer<Integer> f_135028_ = null; // INT
    public static EntityDataSerializer<Boolean> f_135035_ = null; // BOOLEAN
}
