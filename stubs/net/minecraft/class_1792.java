// Stand-in for Minecraft 1.20.1: Item, with its display name and stack size.
package net.minecraft;

public class class_1792 implements class_1935 {
    final String name;
    private final int maxCount;

    public class_1792(String name, int maxCount) {
        this.name = name;
        this.maxCount = maxCount;
    }

    public int method_7882() {
        return maxCount;
    }
}
