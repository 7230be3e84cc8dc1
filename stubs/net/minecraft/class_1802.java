// Stand-in for Minecraft 1.20.1: Items, the ones the mod hands out or draws, with their English names and stack sizes.
package net.minecraft;

public final class class_1802 {
    /**
     * Each item here carries a fixed English name, unlike the game, where an item's name comes
     * from its translation key and the loaded language.
     */
    public static final class_1792 field_8583 = new class_1792("Oak Log", 64);
    public static final class_1792 field_8229 = new class_1792("Bread", 64);
    public static final class_1792 field_8810 = new class_1792("Torch", 64);
    public static final class_1792 field_8288 = new class_1792("Totem of Undying", 1);
    public static final class_1792 field_8713 = new class_1792("Coal", 64);
    public static final class_1792 field_33400 = new class_1792("Raw Iron", 64);
    public static final class_1792 field_8745 = new class_1792("Leather", 64);
    public static final class_1792 field_8324 = new class_1792("Bone Meal", 64);
    public static final class_1792 field_8620 = new class_1792("Iron Ingot", 64);
    public static final class_1792 field_8695 = new class_1792("Gold Ingot", 64);
    public static final class_1792 field_8725 = new class_1792("Redstone", 64);
    public static final class_1792 field_8759 = new class_1792("Lapis Lazuli", 64);
    public static final class_1792 field_8687 = new class_1792("Emerald", 64);
    public static final class_1792 field_8281 = new class_1792("Obsidian", 64);
    public static final class_1792 field_8287 = new class_1792("Bottle o' Enchanting", 64);
    public static final class_1792 field_8477 = new class_1792("Diamond", 64);
    public static final class_1792 field_8634 = new class_1792("Ender Pearl", 16);
    public static final class_1792 field_8894 = new class_1792("Blaze Rod", 64);
    public static final class_1792 field_8463 = new class_1792("Golden Apple", 64);
    public static final class_1792 field_8536 = new class_1792("Bookshelf", 64);
    public static final class_1792 field_8448 = new class_1792("Name Tag", 64);
    public static final class_1792 field_8175 = new class_1792("Saddle", 1);
    public static final class_1792 field_8733 = new class_1792("Block of Emerald", 64);
    public static final class_1792 field_8815 = new class_1792("Shulker Shell", 64);
    public static final class_1792 field_8614 = new class_1792("Phantom Membrane", 64);
    public static final class_1792 field_22021 = new class_1792("Netherite Scrap", 64);
    public static final class_1792 field_8603 = new class_1792("Block of Diamond", 64);
    public static final class_1792 field_8367 = new class_1792("Enchanted Golden Apple", 64);
    public static final class_1792 field_22020 = new class_1792("Netherite Ingot", 64);
    public static final class_1792 field_8668 = new class_1792("Beacon", 64);
    public static final class_1792 field_8106 = new class_1792("Chest", 64);
    public static final class_1792 field_8802 = new class_1792("Diamond Sword", 1);
    public static final class_1792 field_8479 = new class_1792("Sugar", 64);

    private class_1802() {
    }
}
