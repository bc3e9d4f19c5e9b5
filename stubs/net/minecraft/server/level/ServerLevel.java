// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The server's one level: a flat world. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {}

    private final MinecraftServer server;
    public final List<SentParticles> sentParticles = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() { return server; } // getServer

    /** Records the request and shows the particles on the client, as the packet to it would. */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // sendParticles
        sentParticles.add(new SentParticles(type, x, y, z, count));
        Minecraft mc = Minecraft.m_91087_();
        if (mc.singleplayerServer != server) return count;
        if (count == 0) {
            mc.particleEngine.createParticle(type, x, y, z, dx * speed, dy * speed, dz * speed);
        } else {
            for (int i = 0; i < count; i++) {
                mc.particleEngine.createParticle(type,
                        x + f_46441_.m_188583_() * dx, y + f_46441_.m_188583_() * dy, z + f_46441_.m_188583_() * dz,
                        f_46441_.m_188583_() * speed, f_46441_.m_188583_() * speed, f_46441_.m_188583_() * speed);
            }
        }
        return count;
    }

    /** One level tick: each entity ticks once, removed ones leave. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        tickTime();
        for (Entity e : new ArrayList<>(entities())) {
            if (e.m_213877_()) continue;
            e.f_19797_++;
            e.m_8119_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
