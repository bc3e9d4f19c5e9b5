// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.npc;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public abstract class AbstractVillager extends AgeableMob {
    public MerchantOffers f_35261_; // offers
    protected void m_7604_() { } // updateTrades
    protected void m_8058_(MerchantOffer p0) { } // rewardTradeXp
    public void m_45301_(Player p0, Component p1, int p2) { } // openTradingScreen
    public MerchantOffers m_6616_() { return null; } // getOffers
    public void m_7189_(Player p0) { } // setTradingPlayer
    public boolean m_7826_() { return false; } // showProgressBar
}
