// Stand-in for Minecraft 1.20.1: ItemStack, an item and a count (no item data here).
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = (class_1792) item;
        this.count = count;
    }

    /**
     * Only the items are compared here; the game also requires equal item data (NBT).
     */
    public static boolean method_31577(class_1799 left, class_1799 right) {
        return left.item == right.item;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public int method_7914() {
        return item.method_7882();
    }

    public int method_7947() {
        return count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        count += amount;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(item.name);
    }
}
