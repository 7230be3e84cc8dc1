// Stand-in for Minecraft 1.20.1: EntityAttribute; the player's base values are set where its attributes are made.
package net.minecraft;

public class class_1320 {
}
