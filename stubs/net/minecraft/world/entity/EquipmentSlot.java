// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity;


public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD; }
