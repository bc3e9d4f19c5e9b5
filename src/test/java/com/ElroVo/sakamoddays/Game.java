package com.ElroVo.sakamoddays;

import com.ElroVo.sakamoddays.client.ModKeyMappings;
import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.network.ModMessages;
import com.ElroVo.sakamoddays.network.SelectCharacterC2SPacket;
import com.ElroVo.sakamoddays.regi.SakaItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** Drives the stand-in host as a player would: each Game is a fresh world with one player. */
public final class Game {
    public final Minecraft mc = Minecraft.m_91087_();

    public Game() {
        mc.startSinglePlayer();
    }

    public ServerPlayer player() { return mc.serverPlayer(); }

    public LocalPlayer local() { return mc.f_91074_; }

    public ServerLevel level() { return mc.singleplayerServer.overworld(); }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) mc.runTick();
    }

    /** Holds the key down for one tick, then lets it go for one tick. */
    public void tap(KeyMapping key) {
        key.m_7249_(true);
        tick(1);
        key.m_7249_(false);
        tick(1);
    }

    /** From standing still on the ground, holds W for the ticks; how far the player got. */
    public double walk(int ticks) {
        Vec3 from = player().m_20182_();
        KeyMapping forward = mc.f_91066_.f_92085_;
        forward.m_7249_(true);
        tick(ticks);
        forward.m_7249_(false);
        return player().m_20182_().m_82554_(from);
    }

    /** Chooses a character as the select screen does: with a license, through its packet. */
    public ServerPlayer choose(String characterId) {
        player().m_150109_().m_36054_(new ItemStack(SakaItems.KILL_LICENSE.get()));
        ModMessages.CHANNEL.sendToServer(new SelectCharacterC2SPacket(characterId));
        tick(1);
        return player();
    }

    /** A fresh world whose player has chosen the character and stepped to the skill with X. */
    public static Game playing(String characterId, int skill) {
        Game g = new Game();
        g.choose(characterId);
        for (int i = 0; i < skill; i++) g.tap(ModKeyMappings.NEXT_SKILL.get());
        return g;
    }

    /** A Satsuren member on the ground at (x, z) that stands still: its goals are cleared. */
    public Mob still(double x, double z) {
        Mob mob = spawn(ModEntities.SATSUREN_MEMBER.get(), x, z);
        mob.f_21345_.getAvailableGoals().clear();
        mob.f_21346_.getAvailableGoals().clear();
        return mob;
    }

    /** A mob of the type standing on the ground at (x, z), added to the level. */
    public <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.create(level());
        entity.m_6034_(x, level().groundHeight, z);
        level().m_7967_(entity);
        return entity;
    }
}
