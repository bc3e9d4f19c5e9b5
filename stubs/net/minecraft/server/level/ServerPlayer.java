// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** The server's copy of a player: it does not move itself; its client's movement is applied to it each tick. */
public class ServerPlayer extends Player {
    private PlayerAdvancements advancements;

    public ServerPlayer(ServerLevel level, UUID uuid, String name) { super(level, uuid, name); }

    public PlayerAdvancements m_8960_() { // getAdvancements
        if (advancements == null) advancements = new PlayerAdvancements(this);
        return advancements;
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) { // teleportTo
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        m_5616_(yRot);
    }

    /** Host op: the client's movement for this tick; leaving the ground upwards is a jump, a drop adds to fallDistance, landing calls causeFallDamage. */
    public void applyClientMovement(double x, double y, double z, float yRot, float xRot, boolean onGround) {
        double dy = y - m_20186_();
        if (m_20096_() && !onGround && dy > 0) jumpFromGround();
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        m_6853_(onGround);
        checkFallDamage(dy, onGround);
    }

    /** No physics on the server: the velocity it was given just fades, as the client does the moving. */
    @Override
    protected void travel() {
        Vec3 v = m_20184_();
        m_20334_(fade(v.f_82479_), fade(v.f_82480_), fade(v.f_82481_));
    }

    private static double fade(double d) { return Math.abs(d * 0.98) < 0.003 ? 0 : d * 0.98; }
}
