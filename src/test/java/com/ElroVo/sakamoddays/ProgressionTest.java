/*
 * Tests rank experience from kills, growth of the four abilities from moving, hitting and killing,
 * the training books, the rank recommendations and how ability levels change damage and health.
 * Every test chooses a character first, except one book check that runs without a character. The
 * helpers equip an item and use it, or equip a weapon and attack a freshly spawned mob. The tests
 * then read the results from persistent data, from advancement progress or from the mob's health.
 */
package com.ElroVo.sakamoddays;

import static com.ElroVo.sakamoddays.progression.AssassinProgression.getExp;
import static com.ElroVo.sakamoddays.progression.AssassinProgression.getRank;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ElroVo.sakamoddays.effect.ModEffects;
import com.ElroVo.sakamoddays.effect.SakaAbilityProfiles;
import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.progression.AssassinProgression;
import com.ElroVo.sakamoddays.progression.SakaAbilityTraining;
import com.ElroVo.sakamoddays.regi.SakaItems;
import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** J35–J39: assassin rank, ability training, books, recommendations and ability scaling. */
class ProgressionTest {
    private static void kill(Game g, LivingEntity mob) {
        // The 1.0E6 amount is far above anything a test mob can survive, so each call counts as a
        // kill credited to the player.
        mob.m_6469_(g.player().m_269291_().m_269075_(g.player()), 1.0E6F);
    }

    private static ItemStack use(Game g, Item item) {
        // A fresh one-item stack is equipped in the main hand for each call, so the count returned
        // is 0 when the use consumed it and 1 when the use was refused.
        ItemStack stack = new ItemStack(item);
        g.player().m_8061_(EquipmentSlot.MAINHAND, stack);
        stack.use(g.level(), g.player(), InteractionHand.MAIN_HAND);
        return stack;
    }

    private static boolean done(ServerPlayer p, String id) {
        // The id is looked up under the sakamoddays namespace on the player's server, and the
        // player's own progress on that advancement is asked whether it is done.
        return p.m_8960_().isDone(p.m_20194_().m_129889_().m_136041_(new ResourceLocation("sakamoddays", id)));
    }

    private static float hit(Game g, Item weapon, double x) {
        LivingEntity mob = g.spawn(ModEntities.SATSUREN_MEMBER.get(), x, 20.5);
        g.player().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(weapon));
        g.player().attack(mob);
        // The result is the gap between the mob's two health readings after a single attack,
        // meaning the damage that attack dealt.
        return mob.m_21233_() - mob.m_21223_();
    }

    @Test
    void killsGiveAssassinExpAndRankUpsGrantAdvancements() {
        Game g = new Game();
        ServerPlayer p = g.choose("nagumo");
        kill(g, g.spawn(ModEntities.SATSUREN_MEMBER.get(), 0.5, 5.5));
        // One member kill gives 10 experience, which is enough for the first advancement but not
        // the next one.
        assertEquals(10, getExp(p));
        assertTrue(done(p, "apprentice_assassin"));
        assertFalse(done(p, "third_rate_assassin"));
        kill(g, g.spawn(ModEntities.GAKU.get(), 0.5, 5.5));
        kill(g, g.spawn(ModEntities.NAGUMO.get(), 0.5, 5.5));
        // The two named mobs together add 1550, taking the total from 10 to 1560 and reaching
        // third rate.
        assertEquals(1560, getExp(p));
        assertEquals(AssassinProgression.RANK_THIRD_RATE, getRank(p));
        assertTrue(p.messages.stream().anyMatch(m -> m.getString().startsWith("階級昇格: 三流殺し屋")));
        assertTrue(done(p, "third_rate_assassin"));
        assertFalse(done(p, "second_rate_assassin"));
    }

    @Test
    void movingAttackingAndKillingTrainTheFourAbilities() {
        Game g = new Game();
        ServerPlayer p = g.choose("nagumo");
        CompoundTag data = p.getPersistentData();
        // Each counter is set just short of what the test expects to tip it: 999.9 blocks, 49 bare
        // and 49 weapon attacks, and 9 defeats. One more of each action should then raise all four
        // abilities to level 2.
        data.m_128347_(SakaAbilityTraining.MOVED_BLOCKS_KEY, 999.9);
        data.m_128405_(SakaAbilityTraining.UNARMED_ATTACKS_KEY, 49);
        data.m_128405_(SakaAbilityTraining.WEAPON_ATTACKS_KEY, 49);
        data.m_128405_(SakaAbilityTraining.ENEMY_DEFEATS_KEY, 9);
        // The key is held for 10 ticks to move the player past the block counter.
        g.mc.f_91066_.f_92085_.m_7249_(true);
        g.tick(10);
        g.mc.f_91066_.f_92085_.m_7249_(false);
        hit(g, Items.f_41852_, 5.5);
        LivingEntity weak = g.spawn(ModEntities.SATSUREN_MEMBER.get(), 8.5, 20.5);
        // The mob's health is set to 1, so the single knife attack below counts both as a weapon
        // attack and as a defeat.
        weak.m_21153_(1);
        p.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(SakaItems.WEAPON_NAGUMOKNIFE.get()));
        p.attack(weak);
        assertArrayEquals(new int[] {2, 2, 2, 2}, SakaAbilityTraining.getCurrentLevels(p));
        // Four growth messages, one for each ability raised.
        assertEquals(4, p.messages.stream().filter(m -> m.getString().startsWith("能力成長")).count());
    }

    @Test
    void trainingBooksRaiseTheirOwnAbilityOnlyForACharacterBelowLevel6() {
        Game g = new Game();
        // Without a character the book is refused and the stack keeps its one item.
        assertEquals(1, use(g, SakaItems.PHYSICAL_TRAINING_BOOK.get()).getCount());
        ServerPlayer p = g.choose("gaku");
        for (RegistryObject<Item> book : List.of(SakaItems.PHYSICAL_TRAINING_BOOK, SakaItems.MARTIAL_ARTS_GUIDE,
                SakaItems.WEAPON_ADAPTABILITY_BOOK, SakaItems.POTENTIAL_DIAGNOSIS)) {
            assertEquals(0, use(g, book.get()).getCount());
        }
        // Each book raised its own ability by one step, so all four abilities read 2.
        assertArrayEquals(new int[] {2, 2, 2, 2}, SakaAbilityTraining.getCurrentLevels(p));
        // With this counter at 5 the physical book is refused and stays unused.
        p.getPersistentData().m_128405_(SakaAbilityTraining.MANUAL_PHYSICAL_KEY, 5);
        assertEquals(1, use(g, SakaItems.PHYSICAL_TRAINING_BOOK.get()).getCount());
    }

    @Test
    void recommendationsPromoteOneRankOrStraightToTheOrder() {
        Game g = new Game();
        ServerPlayer p = g.choose("gaku");
        // A promotion recommendation is consumed and moves the player up exactly one rank, to
        // third rate, with that rank's advancement.
        assertEquals(0, use(g, SakaItems.PROMOTION_RECOMMENDATION.get()).getCount());
        assertEquals(AssassinProgression.RANK_THIRD_RATE, getRank(p));
        assertTrue(done(p, "third_rate_assassin"));
        assertEquals(0, use(g, SakaItems.ORDER_RECOMMENDATION.get()).getCount());
        assertEquals(AssassinProgression.RANK_ORDER, getRank(p));
        assertTrue(done(p, "order"));
        // Once at the order rank, both recommendations are refused and keep their item.
        assertEquals(1, use(g, SakaItems.PROMOTION_RECOMMENDATION.get()).getCount());
        assertEquals(1, use(g, SakaItems.ORDER_RECOMMENDATION.get()).getCount());
    }

    @Test
    void abilityLevelsScaleHitsAndOnlyTaggedWeaponsGetTheBonusAndHitSound() {
        Game g = new Game();
        g.choose("gaku");
        // The knife hit is expected to deal 20 × 1.18 = 23.6, within 0.01.
        assertEquals((15 + 5) * 1.18F, hit(g, SakaItems.WEAPON_NAGUMOKNIFE.get(), 0.5), 0.01F);
        // The plain item is expected to deal 6 × 1.18 = 7.08.
        assertEquals(6 * 1.18F, hit(g, Items.f_42383_, 5.5), 0.01F);
        // Exactly one hit sound is expected, at x 0.5, which is where the knife's mob stood. The
        // plain item's hit at x 5.5 played none.
        assertEquals(List.of(0.5), g.level().playedSounds.stream()
                .filter(s -> s.sound() == ModSounds.HIT.get()).map(Level.PlayedSound::x).toList());
    }

    @Test
    void physicalAbilityRaisesHealthAndCutsDamageTaken() {
        Game g = new Game();
        ServerPlayer p = g.choose("gaku");
        assertEquals(0, p.m_21124_(ModEffects.PHYSICAL_ABILITY.get()).m_19564_());
        // The expected maximum is 20 + 8 + 8 = 36.
        assertEquals(20 + 8 + 8, p.m_21233_(), 0.01F);
        p.m_6469_(p.m_269291_().magic(), 10);
        // A 10-point magic hit should take away 10 × 0.88 = 8.8.
        assertEquals(10 * 0.88F, p.m_21233_() - p.m_21223_(), 0.01F);

        LivingEntity mob = g.spawn(ModEntities.SATSUREN_MEMBER.get(), 5.5, 5.5);
        SakaAbilityProfiles.applyGaku(mob);
        // The order matters: the Nagumo profile is applied last, so its level is the one left on
        // the mob.
        SakaAbilityProfiles.applyNagumo(mob);
        assertEquals(SakaAbilityProfiles.NAGUMO_PHYSICAL, SakaAbilityProfiles.getLevel(mob, ModEffects.PHYSICAL_ABILITY), "a lower level replaces a higher one");
    }
}
