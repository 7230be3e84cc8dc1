// Stand-in for Minecraft 1.20.1: Stats, the custom statistic type and the custom statistics the mod reads.
package net.minecraft;

public final class class_3468 {
    public static final class_3448<class_2960> field_15419 = new class_3448<>();
    public static final class_2960 field_15414 = new class_2960("minecraft", "mob_kills");
    public static final class_2960 field_15391 = new class_2960("minecraft", "fish_caught");
    public static final class_2960 field_15410 = new class_2960("minecraft", "animals_bred");
    public static final class_2960 field_15378 = new class_2960("minecraft", "traded_with_villager");
    public static final class_2960 field_19257 = new class_2960("minecraft", "raid_win");
    public static final class_2960 field_15377 = new class_2960("minecraft", "walk_one_cm");
    public static final class_2960 field_15364 = new class_2960("minecraft", "sprint_one_cm");
    public static final class_2960 field_15376 = new class_2960("minecraft", "crouch_one_cm");
    public static final class_2960 field_15423 = new class_2960("minecraft", "swim_one_cm");

    private class_3468() {
    }
}
