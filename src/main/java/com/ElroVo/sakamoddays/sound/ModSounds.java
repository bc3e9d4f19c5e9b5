/*
 * Declares the mod's sound events through a Forge deferred register under the "sakamoddays"
 * namespace. Each static field calls register, which queues a supplier and hands back a
 * RegistryObject handle. The suppliers run only when Forge processes this register's registration
 * event, so a handle only resolves after that has happened.
 */
package com.ElroVo.sakamoddays.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
  /**
   * Must stay above the sound fields: static initializers run top to bottom, so moving it below
   * them would make register see a null SOUND_EVENTS and throw during class loading.
   */
  public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
      "sakamoddays");

  public static final RegistryObject<SoundEvent> ARM_1 = register("arm_1");
  public static final RegistryObject<SoundEvent> ARM_2 = register("arm_2");
  public static final RegistryObject<SoundEvent> GAKU_NORMAL_ATTACK = register("gaku_normal_attack");
  public static final RegistryObject<SoundEvent> GAKU_SUPER_HEAVY = register("gaku_super_heavy");
  public static final RegistryObject<SoundEvent> GAKU_GUARD = register("gaku_guard");
  public static final RegistryObject<SoundEvent> GAKU_JUMP_ATTACK = register("gaku_jump_attack");
  public static final RegistryObject<SoundEvent> GAKU_LAUNCHER = register("gaku_launcher");
  public static final RegistryObject<SoundEvent> GAKU_SUNKEI = register("gaku_sunkei");
  public static final RegistryObject<SoundEvent> GAKU_HEAVY_ATTACK = register("gaku_heavy_attack");
  /**
   * The id string, not the field name, is what registers and what sound resources must match: this
   * field is registered as "gaku_rtamode".
   */
  public static final RegistryObject<SoundEvent> GAKU_RTA_MODE = register("gaku_rtamode");
  public static final RegistryObject<SoundEvent> NAGUMO_ATTACK_1 = register("nagumo_attack_1");
  public static final RegistryObject<SoundEvent> NAGUMO_ATTACK_2 = register("nagumo_attack_2");
  public static final RegistryObject<SoundEvent> NAGUMO_HEAVY_ATTACK = register("nagumo_heavy_attack");
  public static final RegistryObject<SoundEvent> NAGUMO_JUMP_ATTACK = register("nagumo_jump_attack");
  public static final RegistryObject<SoundEvent> NAGUMO_DISGUISE = register("nagumo_disguise");
  public static final RegistryObject<SoundEvent> NAGUMO_SLASH = register("nagumo_slash");
  public static final RegistryObject<SoundEvent> NAGUMO_AXE = register("nagumo_axe");
  public static final RegistryObject<SoundEvent> KUMANOMI_MAGNET_1 = register("kumanomi_magnet_1");
  public static final RegistryObject<SoundEvent> KUMANOMI_MAGNET_2 = register("kumanomi_magnet_2");
  public static final RegistryObject<SoundEvent> HIT = register("hit");
  public static final RegistryObject<SoundEvent> COLLIDE = register("collide");
  public static final RegistryObject<SoundEvent> PLANT = register("plant");
  public static final RegistryObject<SoundEvent> STONE = register("stone");
  public static final RegistryObject<SoundEvent> GLASS = register("glass");

  /**
   * Private constructor, so the class serves only as a holder of static registrations.
   */
  private ModSounds() {
  }

  private static RegistryObject<SoundEvent> register(String name) {
    // The same name is used as the registry name and the sound's resource location, e.g. "hit"
    // becomes sakamoddays:hit in both. Registering one name twice makes the deferred register
    // throw.
    return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("sakamoddays", name)));
  }
}
