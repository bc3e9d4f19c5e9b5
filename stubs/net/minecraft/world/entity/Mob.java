// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
    public GoalSelector f_21345_; // goalSelector
    public GoalSelector f_21346_; // targetSelector
    protected void m_213945_(RandomSource p0, DifficultyInstance p1) { } // populateDefaultEquipmentSlots
    public void m_21409_(EquipmentSlot p0, float p1) { } // setDropChance
    public void m_21441_(BlockPathTypes p0, float p1) { } // setPathfindingMalus
    public void m_21530_() { } // setPersistenceRequired
    public static AttributeSupplier.Builder m_21552_() { return null; } // createMobAttributes
    public LookControl m_21563_() { return null; } // getLookControl
    public MoveControl m_21566_() { return null; } // getMoveControl
    public PathNavigation m_21573_() { return null; } // getNavigation
    public Sensing m_21574_() { return null; } // getSensing
    public static boolean m_217057_(EntityType<? extends Mob> p0, LevelAccessor p1, MobSpawnType p2, BlockPos p3, RandomSource p4) { return false; } // checkMobSpawnRules
    protected PathNavigation m_6037_(Level p0) { return null; } // createNavigation
    public InteractionResult m_6071_(Player p0, InteractionHand p1) { return null; } // mobInteract
    public SpawnGroupData m_6518_(ServerLevelAccessor p0, DifficultyInstance p1, MobSpawnType p2, SpawnGroupData p3, CompoundTag p4) { return null; } // finalizeSpawn
    public void m_6710_(LivingEntity p0) { } // setTarget
    public boolean m_6785_(double p0) { return false; } // removeWhenFarAway
    protected void m_8099_() { } // registerGoals
    public LivingEntity m_5448_() { return null; } // getTarget
}
