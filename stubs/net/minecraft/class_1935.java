// Stand-in for Minecraft 1.20.1: ItemConvertible, what an ItemStack is made from.
package net.minecraft;

public interface class_1935 {
}
