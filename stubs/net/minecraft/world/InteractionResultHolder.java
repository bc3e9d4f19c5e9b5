// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world;


public class InteractionResultHolder<T> {
    public static <T> InteractionResultHolder<T> m_19090_(T p0) { return null; } // success
    public static <T> InteractionResultHolder<T> m_19092_(T p0, boolean p1) { return null; } // sidedSuccess
    public static <T> InteractionResultHolder<T> m_19096_(T p0) { return null; } // consume
    public static <T> InteractionResultHolder<T> m_19100_(T p0) { return null; } // fail
}
