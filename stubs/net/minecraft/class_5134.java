// Stand-in for Minecraft 1.20.1: EntityAttributes, the three the mod changes.
package net.minecraft;

public final class class_5134 {
    public static final class_1320 field_23716 = new class_1320();
    public static final class_1320 field_23721 = new class_1320();
    public static final class_1320 field_23719 = new class_1320();

    private class_5134() {
    }
}
