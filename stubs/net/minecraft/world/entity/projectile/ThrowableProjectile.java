// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

/** Flies by its velocity with gravity and 0.99 drag; the first block or entity on its path is hit (ProjectileImpactEvent first). */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity owner, Level level) {
        this(type, level);
        m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        m_5602_(owner);
    }

    protected float m_7139_() { return 0.03F; } // getGravity

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        EntityHitResult entityHit = findHitEntity(from, to);
        if (entityHit != null) hit = entityHit;
        if (hit.m_6662_() != HitResult.Type.MISS) {
            ProjectileImpactEvent event = new ProjectileImpactEvent(this, hit);
            MinecraftForge.EVENT_BUS.post(event);
            ProjectileImpactEvent.ImpactResult r = event.getImpactResult();
            if (!m_213877_() && (r == ProjectileImpactEvent.ImpactResult.DEFAULT || r == ProjectileImpactEvent.ImpactResult.STOP_AT_CURRENT)) m_6532_(hit);
        }
        if (m_213877_()) return;
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        // Drag is 0.99 even in water, where Minecraft slows it by 0.8 instead.
        m_20334_(v.f_82479_ * 0.99, v.f_82480_ * 0.99 - (isNoGravity() ? 0 : m_7139_()), v.f_82481_ * 0.99);
    }

    /** The nearest entity whose box (grown by 0.3) the segment crosses. */
    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        Entity best = null;
        Vec3 bestAt = null;
        double bestD = Double.MAX_VALUE;
        for (Entity e : m_9236_().m_6443_(Entity.class, m_20191_().m_82369_(m_20184_()).m_82400_(1.0), this::m_5603_)) {
            Vec3 at = e.m_20191_().m_82400_(0.3).m_82371_(from, to).orElse(null);
            if (at == null) continue;
            double d = from.m_82554_(at);
            if (d < bestD) { bestD = d; best = e; bestAt = at; }
        }
        return best == null ? null : new EntityHitResult(best, bestAt);
    }
}
