// Stand-in for Minecraft 1.20.1: AdvancementFrame.
package net.minecraft;

public enum class_189 {
    field_1254,
    field_1250,
    field_1249
}
