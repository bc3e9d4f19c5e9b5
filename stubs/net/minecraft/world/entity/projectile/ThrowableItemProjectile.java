// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.Item;

public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {
    protected Item m_7881_() { return null; } // getDefaultItem
}
