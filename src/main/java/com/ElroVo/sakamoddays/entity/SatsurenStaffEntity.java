/*
 * Defines a trader NPC with one fixed trade: ten of a vanilla item for a single KILL_LICENSE. The
 * offer list is rebuilt whenever the parent asks for offers. Interaction opens trading only after
 * three guard checks pass, including that at least one offer exists. It grants no trade experience
 * and yields no offspring.
 */
package com.ElroVo.sakamoddays.entity;

import com.ElroVo.sakamoddays.regi.SakaItems;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class SatsurenStaffEntity extends AbstractVillager {
    public SatsurenStaffEntity(EntityType<? extends SatsurenStaffEntity> entityType, Level level) {
        super(entityType, level);
        this.m_21530_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_7604_() {
        // Creates the list on first use and clears it each time, so repeated calls never stack
        // duplicate offers.
        if (this.f_35261_ == null) {
            this.f_35261_ = new MerchantOffers();
        }

        this.f_35261_.clear();
        // The arguments are the cost, the result, a use cap of 999999 so the trade practically
        // never runs out, zero experience, and a zero price multiplier so demand never changes the
        // cost.
        this.f_35261_.add(new MerchantOffer(
                new ItemStack(Items.f_42616_, 10),
                new ItemStack(SakaItems.KILL_LICENSE.get(), 1),
                999999, 0, 0.0F));
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Each guard returns PASS, letting the interaction fall through to other handling. The
        // third guard passes when there is nothing to sell.
        if (!this.m_6084_()) return InteractionResult.PASS;
        if (this.m_6162_()) return InteractionResult.PASS;
        if (this.m_6616_().isEmpty()) return InteractionResult.PASS;

        // The paired calls run only where m_5776_() is false, and the returned result is derived
        // from that same flag.
        if (!this.m_9236_().m_5776_()) {
            this.m_7189_(player);
            this.m_45301_(player, Component.m_237113_("殺連職員"), 1);
        }
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    @Override
    protected void m_8058_(MerchantOffer offer) { /* trades grant no experience */ }

    @Override
    public boolean m_7826_() { return false; }

    /**
     * Returns no offspring, so breeding produces nothing.
     */
    @Override
    public @Nullable AgeableMob m_142606_(ServerLevel level, AgeableMob partner) { return null; }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) { return false; }
}
