// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
    public GoalSelector f_21345_; // goalSelector
    public GoalSelector f_21346_; // targetSelector
    protected LookControl lookControl;
    protected MoveControl moveControl;
    protected PathNavigation navigation;
    private final Sensing sensing;
    private LivingEntity target;
    private boolean persistenceRequired;
    private MobSpawnType spawnType;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private final Map<BlockPathTypes, Float> pathfindingMalus = new HashMap<>();

    /** Goals are registered once, when the mob is made on the server side. */
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21345_ = new GoalSelector();
        f_21346_ = new GoalSelector();
        lookControl = new LookControl(this);
        moveControl = new MoveControl(this);
        navigation = m_6037_(level);
        sensing = new Sensing(this);
        if (level != null && !level.m_5776_()) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
        return createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) { // checkMobSpawnRules
        if (spawnType == MobSpawnType.SPAWNER) return true;
        BlockPos below = BlockPos.m_274561_(pos.m_123341_(), pos.m_123342_() - 1, pos.m_123343_());
        BlockState state = level.m_8055_(below);
        // Any block below that is not air and has a collision shape passes here, whereas Minecraft
        // asks the block state's isValidSpawn for the entity type.
        return state != null && !state.m_60795_() && !state.m_60812_(level, below).m_83281_();
    }

    protected void m_8099_() { } // registerGoals
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); } // createNavigation
    public LookControl m_21563_() { return lookControl; } // getLookControl
    public MoveControl m_21566_() { return moveControl; } // getMoveControl
    public PathNavigation m_21573_() { return navigation; } // getNavigation
    public Sensing m_21574_() { return sensing; } // getSensing

    public void m_6710_(LivingEntity t) { target = t; } // setTarget
    public LivingEntity m_5448_() { return target; } // getTarget

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType type, SpawnGroupData data, CompoundTag tag) { return data; } // finalizeSpawn
    public MobSpawnType getSpawnType() { return spawnType; }
    public void setSpawnType(MobSpawnType type) { spawnType = type; }
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) { } // populateDefaultEquipmentSlots
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); } // setDropChance
    public float getDropChance(EquipmentSlot slot) { return dropChances.getOrDefault(slot, 0.085F); }
    public void m_21441_(BlockPathTypes type, float malus) { pathfindingMalus.put(type, malus); } // setPathfindingMalus
    public float getPathfindingMalus(BlockPathTypes type) { return pathfindingMalus.getOrDefault(type, 0.0F); }
    public void m_21530_() { persistenceRequired = true; } // setPersistenceRequired
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public boolean m_6785_(double distanceSqr) { return true; } // removeWhenFarAway
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // mobInteract

    /** Host op: a player uses (right-clicks) this mob. */
    public InteractionResult interact(Player player, InteractionHand hand) { return m_6071_(player, hand); }

    /** A melee hit: the attack damage attribute as mob-attack damage, plus the attack knockback attribute. */
    public boolean m_7327_(Entity target) { // doHurtTarget
        AttributeInstance dmg = m_21051_(Attributes.f_22281_), kb = m_21051_(Attributes.f_22282_);
        // Enchantment damage, Fire Aspect and the attacker's own slow-down after a knockback hit
        // are left out here, unlike Minecraft.
        boolean hit = target.m_6469_(m_269291_().m_269333_(this), dmg == null ? 0 : (float) dmg.m_22135_());
        if (hit && kb != null && kb.m_22135_() > 0 && target instanceof LivingEntity le) {
            double r = Math.toRadians(m_146908_());
            le.m_147240_(kb.m_22135_() * 0.5, Math.sin(r), -Math.cos(r));
        }
        return hit;
    }

    @Override
    protected void serverAiStep() {
        sensing.tick();
        // Goals run a full evaluation every tick and no jump control is ticked here, whereas
        // Minecraft alternates full and running-only goal ticks.
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        moveControl.tick();
        lookControl.tick();
    }
}
