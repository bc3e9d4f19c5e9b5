// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    private static final AttributeSupplier ATTRIBUTES = createAttributes().m_22265_();

    /** A message shown to this player, and whether it went to the action bar. */
    public record ClientMessage(Component message, boolean actionBar) {}

    /** What m_213846_ (chat) and m_5661_ (chat or action bar) delivered, for tests to read. */
    public final List<Component> messages = new ArrayList<>();
    public final List<ClientMessage> clientMessages = new ArrayList<>();
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        setUUID(uuid);
        this.name = name;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override protected AttributeSupplier builtInAttributes() { return ATTRIBUTES; }

    public String getNameString() { return name; }
    @Override public String m_6302_() { return name; } // getScoreboardName
    @Override public float getEyeHeight() { return m_6144_() ? 1.27F : 1.62F; }
    public Inventory m_150109_() { return inventory; } // getInventory
    public Abilities m_150110_() { return abilities; } // getAbilities
    public FoodData m_36324_() { return foodData; } // getFoodData
    public ItemCooldowns m_36335_() { return cooldowns; } // getCooldowns
    public boolean isCreative() { return abilities.f_35937_; }

    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); } // addItem

    /** The stack as an item entity in front of the player (added to the level on the server side). */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { // drop
        if (stack.m_41619_()) return null;
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        e.setPickUpDelay(40);
        if (includeThrowerName) e.setThrower(m_20148_());
        e.m_20256_(m_20154_().m_82490_(0.3).m_82520_(0, 0.1, 0));
        if (!m_9236_().m_5776_()) m_9236_().m_7967_(e);
        return e;
    }

    @Override public void m_213846_(Component message) { messages.add(message); } // sendSystemMessage
    public void m_5661_(Component message, boolean actionBar) { clientMessages.add(new ClientMessage(message, actionBar)); } // displayClientMessage

    /** Host op: a melee attack on the entity (AttackEntityEvent, then attack damage, with the held weapon's, as player-attack damage). */
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        float weapon = m_21205_().m_41720_() instanceof TieredItem t ? t.getDamage() - 1.0F : 0.0F;
        target.m_6469_(m_269291_().m_269075_(this), (float) getAttributeValue(Attributes.f_22281_) + weapon);
    }

    /** Host op: a right click on the top of the block at pos; a held BlockItem puts its block above it, and one is used up. */
    public boolean useItemOn(BlockPos pos) {
        ItemStack stack = m_21205_();
        if (!(stack.m_41720_() instanceof BlockItem item) || !m_9236_().m_8055_(pos.m_7494_()).m_60795_()) return false;
        m_9236_().m_7731_(pos.m_7494_(), item.m_40614_().m_49966_(), 3);
        if (!abilities.f_35937_) stack.m_41774_(1);
        return true;
    }

    /** Host op: the player digs the block out (an unbreakable one stays); it breaks with drops. */
    public boolean mine(BlockPos pos) {
        return m_9236_().m_8055_(pos).m_60800_(m_9236_(), pos) >= 0 && m_9236_().m_46953_(pos, true, this);
    }

    // equipment lives in the inventory
    @Override public ItemStack m_6844_(EquipmentSlot slot) { // getItemBySlot
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.m_8020_(Inventory.OFFHAND);
            default -> inventory.m_8020_(Inventory.ARMOR + slot.ordinal() - 2);
        };
    }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.setItem(Inventory.OFFHAND, stack);
            default -> inventory.setItem(Inventory.ARMOR + slot.ordinal() - 2, stack);
        }
    }

    @Override protected boolean isInvulnerableTo(DamageSource source) {
        return abilities.f_35934_ && !source.m_269533_(DamageTypeTags.f_268738_);
    }

    @Override public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        return !abilities.f_35936_ && super.causeFallDamage(distance, multiplier, source);
    }

    @Override protected double gravity() { return abilities.f_35935_ ? 0 : super.gravity(); }

    /** PlayerTickEvent START, the living tick, item cooldowns, PlayerTickEvent END. */
    @Override
    public void m_8119_() { // tick
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
