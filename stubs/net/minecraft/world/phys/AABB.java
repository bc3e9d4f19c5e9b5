// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;

/** An axis-aligned box; the constructor orders the corners. */
public class AABB {
    public final double f_82288_, f_82289_, f_82290_; // minX, minY, minZ
    public final double f_82291_, f_82292_, f_82293_; // maxX, maxY, maxZ

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = Math.min(x1, x2); f_82289_ = Math.min(y1, y2); f_82290_ = Math.min(z1, z2);
        f_82291_ = Math.max(x1, x2); f_82292_ = Math.max(y1, y2); f_82293_ = Math.max(z1, z2);
    }
    public AABB(Vec3 a, Vec3 b) { this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_); }
    public AABB(BlockPos p) { this(p.m_123341_(), p.m_123342_(), p.m_123343_(), p.m_123341_() + 1, p.m_123342_() + 1, p.m_123343_() + 1); }

    public AABB m_82377_(double x, double y, double z) { // inflate
        return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }
    public AABB m_82400_(double d) { return m_82377_(d, d, d); } // inflate
    public AABB m_82386_(double x, double y, double z) { // move
        return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }
    /** Grows the box on the side each component points to. */
    public AABB m_82369_(Vec3 v) { // expandTowards
        double x = v.f_82479_, y = v.f_82480_, z = v.f_82481_;
        return new AABB(x < 0 ? f_82288_ + x : f_82288_, y < 0 ? f_82289_ + y : f_82289_, z < 0 ? f_82290_ + z : f_82290_,
                x > 0 ? f_82291_ + x : f_82291_, y > 0 ? f_82292_ + y : f_82292_, z > 0 ? f_82293_ + z : f_82293_);
    }
    public boolean m_82381_(AABB o) { // intersects
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
                && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }
    public boolean contains(Vec3 p) {
        return p.f_82479_ >= f_82288_ && p.f_82479_ < f_82291_ && p.f_82480_ >= f_82289_ && p.f_82480_ < f_82292_
                && p.f_82481_ >= f_82290_ && p.f_82481_ < f_82293_;
    }
    public Vec3 m_82399_() { return new Vec3((f_82288_ + f_82291_) / 2, (f_82289_ + f_82292_) / 2, (f_82290_ + f_82293_) / 2); } // getCenter

    /** Where the segment from..to first enters the box through a face; empty if it does not (or starts inside). */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) { // clip
        double t = entry(from, to);
        return t < 0 ? Optional.empty() : Optional.of(from.m_82549_(to.m_82546_(from).m_82490_(t)));
    }

    /** The segment parameter 0..1 at which it enters the box through a face, or -1. */
    private double entry(Vec3 from, Vec3 to) {
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
        double[] min = {f_82288_, f_82289_, f_82290_}, max = {f_82291_, f_82292_, f_82293_};
        double best = -1;
        for (int a = 0; a < 3; a++) {
            if (Math.abs(d[a]) < 1.0E-7) continue;
            double t = ((d[a] > 0 ? min[a] : max[a]) - o[a]) / d[a];
            if (t < 0 || t > 1 || (best >= 0 && t >= best)) continue;
            boolean inside = true;
            for (int b = 0; b < 3; b++) {
                if (b == a) continue;
                double p = o[b] + d[b] * t;
                if (p < min[b] || p > max[b]) inside = false;
            }
            if (inside) best = t;
        }
        return best;
    }

    /**
     * Compares bounds with ==, so 0.0 equals -0.0 and a NaN bound never matches; Minecraft
     * compares each bound with Double.compare.
     */
    @Override public boolean equals(Object o) {
        return o instanceof AABB b && b.f_82288_ == f_82288_ && b.f_82289_ == f_82289_ && b.f_82290_ == f_82290_
                && b.f_82291_ == f_82291_ && b.f_82292_ == f_82292_ && b.f_82293_ == f_82293_;
    }
    @Override public int hashCode() { return java.util.Objects.hash(f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_); }
    @Override public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}
