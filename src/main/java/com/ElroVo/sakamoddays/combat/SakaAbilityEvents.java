/*
 * Adjusts damage and movement speed from ability levels, on the server side. Each hurt event first
 * adds the attacker's weapon-adaptability bonus, then applies the attacker's martial-arts and
 * active-potential multipliers. The defender's physical-ability, player-rank and potential
 * multipliers follow, the result is clamped at zero, and SakaMobAutoGuard then gets the chance to
 * guard. On living ticks, ability profiles are reapplied about once a second, and a potential
 * speed modifier is kept in step with the potential state on every tick.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.effect.ModEffects;
import com.ElroVo.sakamoddays.effect.SakaAbilityMath;
import com.ElroVo.sakamoddays.effect.SakaAbilityProfiles;
import com.ElroVo.sakamoddays.entity.GakuEntity;
import com.ElroVo.sakamoddays.entity.NagumoEntity;
import com.ElroVo.sakamoddays.progression.AssassinProgression;
import com.ElroVo.sakamoddays.progression.SakaRankAbilityProgression;

import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SakaAbilityEvents {
    /**
     * Item tag whose main-hand items get the weapon-adaptability bonus.
     */
    private static final TagKey<Item> SAKA_WEAPONS = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("sakamoddays", "smd_mod"));
    /**
     * Fixed id of the speed modifier, so the one added on an earlier tick can be found, compared
     * and removed.
     */
    private static final UUID POTENTIAL_SPEED_MODIFIER_ID = UUID.fromString("fd7b8b47-8039-4a73-9b70-fba892d61501");

    private SakaAbilityEvents() {
    }

    /**
     * Lowest priority lets this scale the amount already set by handlers at higher priorities, and
     * lets the guard see the final figure.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        float amount = event.getAmount();

        // Self-inflicted damage, and sources with no living causing entity, skip every attacker
        // bonus but still get the defender's reductions.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && attacker != event.getEntity()) {
            int adaptability = SakaAbilityProfiles.getLevel(attacker, ModEffects.WEAPON_ADAPTABILITY);
            if (adaptability > 0 && attacker.m_21205_().m_204117_(SAKA_WEAPONS)) {
                // The flat bonus is added before any multiplier, so it is scaled too: base 6 plus
                // a bonus of 2 gives 8, and a 1.5 multiplier then makes 12, not 11.
                amount += SakaAbilityMath.weaponDamageBonus(adaptability);
            }

            int martialArts = SakaAbilityProfiles.getLevel(attacker, ModEffects.MARTIAL_ARTS);
            amount *= SakaAbilityMath.martialArtsMultiplier(martialArts);

            if (SakaAbilityProfiles.isPotentialActive(attacker)) {
                int potential = SakaAbilityProfiles.getLevel(attacker, ModEffects.POTENTIAL);
                amount *= SakaAbilityMath.potentialAttackMultiplier(potential);
            }
        }

        LivingEntity defender = event.getEntity();
        int defense = SakaAbilityProfiles.getLevel(defender, ModEffects.PHYSICAL_ABILITY);
        amount *= SakaAbilityMath.bodyDamageMultiplier(defense);

        // Rank defense applies only to players who have picked a character.
        if (defender instanceof ServerPlayer player && AssassinProgression.hasSelectedCharacter(player)) {
            amount *= SakaAbilityMath.playerRankDefenseMultiplier(AssassinProgression.getRank(player));
        }

        if (SakaAbilityProfiles.isPotentialActive(defender)) {
            int potential = SakaAbilityProfiles.getLevel(defender, ModEffects.POTENTIAL);
            amount *= SakaAbilityMath.potentialDefenseMultiplier(potential);
        }

        // A negative product is clamped to zero, and the guard skips zero damage.
        event.setAmount(Math.max(0.0F, amount));
        SakaMobAutoGuard.tryGuard(event);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Client-side copies of entities are skipped, so profiles and modifiers are only managed
        // on the server.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Profiles are reapplied on an entity's first ticks and then every 20 ticks, about once a
        // second, while the speed modifier below is checked every tick.
        if (entity.f_19797_ <= 1 || entity.f_19797_ % 20 == 0) {
            if (entity instanceof GakuEntity) {
                SakaAbilityProfiles.applyGaku(entity);
            } else if (entity instanceof NagumoEntity) {
                SakaAbilityProfiles.applyNagumo(entity);
            } else if (entity instanceof ServerPlayer player) {
                SakaRankAbilityProgression.apply(player);
            }
        }

        updatePotentialMovement(entity);
    }

    private static void updatePotentialMovement(LivingEntity entity) {
        AttributeInstance movement = entity.m_21051_(Attributes.f_22279_);
        if (movement == null) {
            return;
        }

        int level = SakaAbilityProfiles.getLevel(entity, ModEffects.POTENTIAL);
        double targetBonus = SakaAbilityProfiles.isPotentialActive(entity)
                ? SakaAbilityMath.potentialMovementBonus(level)
                : 0.0D;

        AttributeModifier current = movement.m_22111_(POTENTIAL_SPEED_MODIFIER_ID);
        if (targetBonus <= 0.0D) {
            if (current != null) {
                movement.m_22120_(POTENTIAL_SPEED_MODIFIER_ID);
            }
            return;
        }

        // An equal modifier is left in place so it isn't replaced every tick; the tolerance
        // absorbs floating-point drift in the computed bonus.
        if (current != null && Math.abs(current.m_22218_() - targetBonus) < 0.000001D) {
            return;
        }

        // The old modifier must go first, because an attribute refuses a second modifier with the
        // same id.
        if (current != null) {
            movement.m_22120_(POTENTIAL_SPEED_MODIFIER_ID);
        }
        // MULTIPLY_TOTAL scales the final speed by one plus the bonus, so a bonus of 0.2 makes the
        // entity 20 percent faster.
        movement.m_22118_(new AttributeModifier(
                POTENTIAL_SPEED_MODIFIER_ID,
                "Sakamoto Days potential movement",
                targetBonus,
                AttributeModifier.Operation.MULTIPLY_TOTAL));
    }
}
