// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A dropped stack: falls and slides; not picked up in the stand-in. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;
    private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    /**
     * No starting motion is set, unlike Minecraft, which gives a new item entity a small random
     * push.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        item = stack;
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    public int getPickUpDelay() { return pickupDelay; }
    public void setThrower(UUID id) { thrower = id; }
    public UUID getThrower() { return thrower; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Counts down even 32767, which Minecraft keeps as never pickable.
        if (pickupDelay > 0) pickupDelay--;
        if (!isNoGravity()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        double f = m_20096_() ? 0.6 * 0.98 : 0.98;
        m_20334_(v.f_82479_ * f, v.f_82480_ * 0.98, v.f_82481_ * f);
        if (f_19797_ >= 6000) m_146870_();
    }
}
