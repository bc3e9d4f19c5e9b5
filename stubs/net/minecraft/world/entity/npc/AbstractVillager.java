// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.npc;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

/** A merchant: offers are built once by m_7604_; a trade takes the cost from the player and gives the result. */
public abstract class AbstractVillager extends AgeableMob {
    public MerchantOffers f_35261_; // offers
    private Player tradingPlayer;
    /** The trading screens opened (player, title, level), for tests to read. */
    public record OpenedScreen(Player player, Component title, int level) {}
    public OpenedScreen lastOpenedScreen;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }

    protected abstract void m_7604_(); // updateTrades
    protected abstract void m_8058_(MerchantOffer offer); // rewardTradeXp

    public MerchantOffers m_6616_() { // getOffers
        if (f_35261_ == null) {
            f_35261_ = new MerchantOffers();
            m_7604_();
        }
        return f_35261_;
    }

    public void m_7189_(Player p) { tradingPlayer = p; } // setTradingPlayer
    public Player getTradingPlayer() { return tradingPlayer; }
    public boolean m_7826_() { return true; } // showProgressBar
    public void m_45301_(Player p, Component title, int level) { lastOpenedScreen = new OpenedScreen(p, title, level); } // openTradingScreen

    /** Host op: the player takes the offer once, if it holds the cost and the offer is in stock. */
    public boolean trade(Player player, MerchantOffer offer) {
        ItemStack cost = offer.getCostA();
        Inventory inv = player.m_150109_();
        if (offer.isOutOfStock() || inv.countItem(cost.m_41720_()) < cost.getCount()) return false;
        int left = cost.getCount();
        for (int i = 0; i < inv.m_6643_() && left > 0; i++) {
            ItemStack s = inv.m_8020_(i);
            if (!s.m_150930_(cost.m_41720_())) continue;
            int take = Math.min(left, s.getCount());
            s.m_41774_(take);
            left -= take;
        }
        offer.increaseUses();
        ItemStack result = offer.getResult().m_41777_();
        if (!player.m_36356_(result)) player.m_36176_(result, false);
        m_8058_(offer);
        return true;
    }
}
