// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269075_(Player p0) { return null; } // playerAttack
    public DamageSource m_269333_(LivingEntity p0) { return null; } // mobAttack
    public DamageSource m_269390_(Entity p0, Entity p1) { return null; } // thrown
}
