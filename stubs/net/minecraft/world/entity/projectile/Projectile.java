// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) { this.owner = owner; } // setOwner
    public Entity m_19749_() { return owner; } // getOwner

    /** Sends it along (x, y, z) at the velocity, spread by inaccuracy; faces that way. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) { // shoot
        Vec3 d = new Vec3(x, y, z).m_82541_();
        d = d.m_82520_(random.m_188500_() * 0.0075 * inaccuracy, random.m_188500_() * 0.0075 * inaccuracy, random.m_188500_() * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(d);
        m_146922_((float) Math.toDegrees(Math.atan2(d.f_82479_, d.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_))));
    }

    /** Whether an entity may be hit: a living one, alive, not a spectator, and not the owner. */
    protected boolean m_5603_(Entity e) { return e instanceof LivingEntity && e.m_6084_() && !e.m_5833_() && e != owner; } // canHitEntity

    protected void m_6532_(HitResult hit) { // onHit
        if (hit instanceof EntityHitResult e) m_5790_(e);
        else if (hit instanceof BlockHitResult b) m_8060_(b);
    }

    protected void m_5790_(EntityHitResult hit) { } // onHitEntity
    protected void m_8060_(BlockHitResult hit) { } // onHitBlock
}
