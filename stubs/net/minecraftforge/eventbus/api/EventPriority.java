// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.eventbus.api;


public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST; }
