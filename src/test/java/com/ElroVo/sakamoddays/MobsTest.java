/*
 * Spawns the mod's mobs in a Game and checks their behaviour: fighting and animations, RTA at half
 * health, auto-guard ratios, spawn rolls and saving, gunner timing and guard deflection, staff
 * trading, structure and natural spawning, and spawn eggs. Where the outcome depends on chance,
 * the tests seed a RandomSource, either on the mob or on the level, with one of the fixed seeds
 * before acting.
 */
package com.ElroVo.sakamoddays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ElroVo.sakamoddays.client.ModKeyMappings;
import com.ElroVo.sakamoddays.effect.ModEffects;
import com.ElroVo.sakamoddays.entity.GakuEntity;
import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.entity.NagumoEntity;
import com.ElroVo.sakamoddays.entity.SatsurenMemberEntity;
import com.ElroVo.sakamoddays.entity.SatsurenStaffEntity;
import com.ElroVo.sakamoddays.regi.SakaItems;
import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeSpawnEggItem;
import org.junit.jupiter.api.Test;

/** J44–J50: the mod's mobs fight, guard, shoot, trade and spawn. */
class MobsTest {
    /**
     * Fixed seeds for random sources, so each roll repeats exactly; each test uses one by name
     * where it needs a set outcome.
     */
    private static final long ROLL_0_006 = 209371, ROLL_0_25 = 6980, ROLL_0_73 = 1;

    /**
     * Spawns at (x, 20), seeds the mob's random before the punch so its guard roll is fixed, and
     * returns max health minus health after one player attack.
     */
    private static float lostAfterPunch(Game g, EntityType<? extends LivingEntity> type, double x, long seed) {
        LivingEntity mob = g.spawn(type, x, 20);
        mob.m_217043_().setSeed(seed);
        g.player().attack(mob);
        return mob.m_21233_() - mob.m_21223_();
    }

    /**
     * Arms the member with a GUN and sets the player as its target; callers advance the ticks.
     */
    private static void gunnerAt(Game g, double z) {
        SatsurenMemberEntity m = g.spawn(ModEntities.SATSUREN_MEMBER.get(), 0.5, z);
        m.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(SakaItems.GUN.get()));
        m.m_6710_(g.player());
    }

    @Test
    void gakuAttacksItsTargetWithTriggeredAnimations() {
        Game g = new Game();
        GakuEntity gaku = g.spawn(ModEntities.GAKU.get(), 100.5, 0.5);
        Villager target = g.spawn(EntityType.VILLAGER, 100.5, 3.5);
        // Seeded and then targeted; after 20 ticks the villager must be hurt and the animation
        // manager for Gaku's id must hold triggers.
        gaku.m_217043_().setSeed(ROLL_0_73);
        gaku.m_6710_(target);
        g.tick(20);
        assertTrue(target.m_21223_() < target.m_21233_());
        assertFalse(gaku.getAnimatableInstanceCache().getManagerForId(gaku.m_19879_()).getTriggers().isEmpty());
    }

    @Test
    void gakuEntersRtaAtHalfHealth() {
        Game g = new Game();
        GakuEntity gaku = g.spawn(ModEntities.GAKU.get(), 100.5, 0.5);
        // Exactly half of max health is enough to trigger RTA on the next tick.
        gaku.m_21153_(gaku.m_21233_() / 2);
        g.tick(1);
        assertTrue(gaku.m_21023_(ModEffects.BUKKOROSHI_RTA.get()));
        assertTrue(g.level().playedSounds.stream().anyMatch(s -> s.sound() == ModSounds.GAKU_RTA_MODE.get()));
        // Killed with 1.0E6 generic damage and the sound list cleared, so the next tick shows
        // whether RTA would start again.
        gaku.m_6469_(gaku.m_269291_().genericKill(), 1.0E6F);
        g.level().playedSounds.clear();
        g.tick(1);
        assertFalse(gaku.m_21023_(ModEffects.BUKKOROSHI_RTA.get()), "not again while dying");
        assertFalse(g.level().playedSounds.stream().anyMatch(s -> s.sound() == ModSounds.GAKU_RTA_MODE.get()));
    }

    @Test
    void nagumoFightsGakuAndChangesKnifeForm() {
        Game g = new Game();
        NagumoEntity nagumo = g.spawn(ModEntities.NAGUMO.get(), 100.5, 0.5);
        GakuEntity gaku = g.spawn(ModEntities.GAKU.get(), 100.5, 6.5);
        nagumo.m_217043_().setSeed(ROLL_0_73);
        gaku.m_217043_().setSeed(ROLL_0_73);
        Set<Integer> modes = new HashSet<>();
        // The main-hand stack's Mode tag is read for 80 ticks; more than one distinct value means
        // the knife form changed.
        for (int i = 0; i < 80; i++) {
            g.tick(1);
            modes.add(nagumo.m_21205_().m_41784_().m_128451_("Mode"));
        }
        assertSame(gaku, nagumo.m_5448_());
        assertTrue(gaku.m_21223_() < gaku.m_21233_());
        assertTrue(modes.size() > 1, "modes " + modes);
        // A fresh Nagumo hit by the player must target the player one tick later.
        NagumoEntity hurt = g.spawn(ModEntities.NAGUMO.get(), 100.5, 3.5);
        g.player().attack(hurt);
        g.tick(1);
        assertSame(g.player(), hurt.m_5448_());
    }

    @Test
    void autoGuardKeepsPartOfTheHitWhenItsRollSucceeds() {
        Game g = new Game();
        float nagumoGuarded = lostAfterPunch(g, ModEntities.NAGUMO.get(), 0.5, ROLL_0_25);
        float nagumoHit = lostAfterPunch(g, ModEntities.NAGUMO.get(), 3.5, ROLL_0_73);
        float gakuGuarded = lostAfterPunch(g, ModEntities.GAKU.get(), 6.5, ROLL_0_006);
        float gakuHit = lostAfterPunch(g, ModEntities.GAKU.get(), 9.5, ROLL_0_25);
        // Example: if the unguarded Nagumo loses 10, the guarded one loses 3; for Gaku, 5 of 10.
        // Pairs of the same type take the same punch, so the ratio isolates the guard.
        assertEquals(0.30F, nagumoGuarded / nagumoHit, 0.01F);
        assertEquals(0.50F, gakuGuarded / gakuHit, 0.01F);
    }

    @Test
    void satsurenMemberRollsSkinAndWeaponAtSpawn() {
        Game g = new Game();
        Set<Integer> skins = new HashSet<>();
        Set<Item> weapons = new HashSet<>();
        SatsurenMemberEntity rolled = null;
        for (int i = 0; i < 100; i++) {
            // 100 natural spawns at distinct z; all four skins and the three listed weapons must
            // occur.
            var m = ModEntities.SATSUREN_MEMBER.get().m_262496_(g.level(), new BlockPos(200, 64, i), MobSpawnType.NATURAL);
            skins.add(m.getSkinVariant());
            weapons.add(m.m_21205_().m_41720_());
            // Keeps a member with a non-zero skin, so the save check cannot pass on the default 0.
            if (m.getSkinVariant() != 0) rolled = m;
        }
        assertEquals(4, skins.size());
        SatsurenMemberEntity reloaded = ModEntities.SATSUREN_MEMBER.get().create(g.level());
        // The skin must survive a round trip through saveWithoutId and load.
        reloaded.load(rolled.saveWithoutId(new CompoundTag()));
        assertEquals(rolled.getSkinVariant(), reloaded.getSkinVariant(), "the skin is saved");
        assertTrue(weapons.containsAll(List.of(Items.f_42383_, Items.f_42386_, SakaItems.GUN.get())));
    }

    @Test
    void satsurenMeleeMemberHitsThePlayer() {
        Game g = new Game();
        SatsurenMemberEntity m = g.spawn(ModEntities.SATSUREN_MEMBER.get(), 0.5, 4.5);
        m.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        m.m_6710_(g.player());
        g.tick(40);
        assertTrue(g.player().m_21223_() < 20.0F);
    }

    @Test
    void satsurenGunnerAimsThirtyTicksThenShootsForSixUnlessGuarded() {
        Game g = new Game();
        gunnerAt(g, 5.5);
        // At 29 ticks no shot has landed; at tick 30 health drops from 20 to 14, a hit of 6.
        g.tick(29);
        assertEquals(20.0F, g.player().m_21223_());
        g.tick(1);
        assertEquals(14.0F, g.player().m_21223_());

        Game guarded = new Game();
        ServerPlayer p = guarded.choose("gaku");
        // Guard stays pressed through the 30 ticks and is released afterwards; full health and
        // f_11668_ show the shot was blocked.
        ModKeyMappings.GUARD.get().m_7249_(true);
        gunnerAt(guarded, 5.5);
        guarded.tick(30);
        ModKeyMappings.GUARD.get().m_7249_(false);
        assertEquals(p.m_21233_(), p.m_21223_());
        assertTrue(guarded.level().playedSounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11668_));
    }

    @Test
    void satsurenStaffSellsKillLicenseForTenEmeralds() {
        Game g = new Game();
        SatsurenStaffEntity staff = g.spawn(ModEntities.SATSUREN_STAFF.get(), 0.5, 2.5);
        ServerPlayer p = g.player();
        // Exactly ten emeralds, so the trade spends them all and the count falls to 0.
        p.m_150109_().m_36054_(new ItemStack(Items.f_42616_, 10));
        int licenses = p.m_150109_().countItem(SakaItems.KILL_LICENSE.get());
        assertTrue(staff.trade(p, staff.m_6616_().get(0)));
        assertEquals(0, p.m_150109_().countItem(Items.f_42616_));
        assertEquals(licenses + 1, p.m_150109_().countItem(SakaItems.KILL_LICENSE.get()));
    }

    @Test
    void structureVillagerCanBringAStaff() {
        Game g = new Game();
        // The level's random is seeded before the STRUCTURE villager spawn so the staff roll is
        // fixed; three ticks later exactly one staff must be within 100 of the player's box.
        g.level().m_213780_().setSeed(ROLL_0_006);
        EntityType.VILLAGER.m_262496_(g.level(), new BlockPos(50, 64, 50), MobSpawnType.STRUCTURE);
        g.tick(3);
        assertEquals(1, g.level().m_6443_(SatsurenStaffEntity.class, g.player().m_20191_().m_82400_(100), e -> true).size());
    }

    @Test
    void gakuSpawnsNaturallyOnlyNearRankThreeAndNotNearAnother() {
        Game g = new Game();
        BlockPos pos = new BlockPos(10, 64, 10);
        EntityType<GakuEntity> gaku = ModEntities.GAKU.get();
        // The same seed is used for every check, so only the rank and the existing Gaku change the
        // answer.
        assertFalse(SpawnPlacements.m_217074_(gaku, g.level(), MobSpawnType.NATURAL, pos, RandomSource.create(ROLL_0_006)));
        // Rank 3 under sakamoddays_assassin_rank in persistent data allows the spawn.
        g.player().getPersistentData().m_128405_("sakamoddays_assassin_rank", 3);
        assertTrue(SpawnPlacements.m_217074_(gaku, g.level(), MobSpawnType.NATURAL, pos, RandomSource.create(ROLL_0_006)));
        // A Gaku at x 400.5, about 390 blocks from pos, blocks the spawn again, so that check
        // reaches at least that far.
        g.spawn(gaku, 400.5, 0.5);
        assertFalse(SpawnPlacements.m_217074_(gaku, g.level(), MobSpawnType.NATURAL, pos, RandomSource.create(ROLL_0_006)));
    }

    @Test
    void spawnEggsSpawnTheirMobs() {
        Game g = new Game();
        ServerPlayer p = g.player();
        int x = 0;
        for (var egg : List.of(SakaItems.GAKU_SPAWN_EGG, SakaItems.NAGUMO_SPAWN_EGG, SakaItems.SATSUREN_MEMBER_SPAWN_EGG, SakaItems.SATSUREN_STAFF_SPAWN_EGG)) {
            ForgeSpawnEggItem item = (ForgeSpawnEggItem) egg.get();
            p.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item, 2));
            // x grows by 5 before each use, so the eggs are clicked at x 5, 10, 15 and 20.
            BlockPos clicked = new BlockPos(x += 5, 63, 5);
            item.useOnBlock(g.level(), clicked, p, InteractionHand.MAIN_HAND);
            // Each hand starts with 2, so exactly one egg is used per spawn.
            assertEquals(1, p.m_21205_().getCount());
            // Counts entities of the egg's type in the block space above the clicked block.
            assertEquals(1, g.level().m_6443_(LivingEntity.class, new AABB(clicked.m_7494_()), e -> e.m_6095_() == item.getType()).size());
        }
    }
}
