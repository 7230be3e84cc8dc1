// Stand-in for Minecraft 1.20.1: PlayerInventory, its 36 main slots.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_1661 {
    /**
     * Only the 36 main slots exist here; the game's inventory also holds armour and offhand slots.
     */
    public final List<class_1799> field_7547 = Arrays.asList(new class_1799[36]);

    public class_1661() {
        field_7547.replaceAll(slot -> class_1799.field_8037);
    }

    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        for (class_1799 slot : field_7547) {
            if (!slot.method_7960() && class_1799.method_31577(slot, stack)) {
                int moved = Math.min(slot.method_7914() - slot.method_7947(), stack.method_7947());
                if (moved > 0) {
                    slot.method_7933(moved);
                    stack.method_7934(moved);
                }
            }
        }
        for (int index = 0; index < field_7547.size() && !stack.method_7960(); index++) {
            if (field_7547.get(index).method_7960()) {
                class_1799 placed = stack.method_7972();
                placed.method_7939(Math.min(stack.method_7947(), stack.method_7914()));
                field_7547.set(index, placed);
                stack.method_7934(placed.method_7947());
            }
        }
        return stack.method_7947() < before;
    }
}
