// Stand-in for Minecraft 1.20.1: EntityAttributeInstance, a base value and modifiers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final double baseValue;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(double baseValue) {
        this.baseValue = baseValue;
    }

    public class_1322 method_6199(UUID id) {
        return modifiers.get(id);
    }

    public void method_6202(class_1322 modifier) {
        modifiers.remove(modifier.method_6189());
    }

    /**
     * A repeated id silently replaces the old modifier here, whereas the game throws.
     */
    public void method_26837(class_1322 modifier) {
        modifiers.put(modifier.method_6189(), modifier);
    }

    /**
     * The result is not clamped to the attribute's range here, unlike the game, which clamps it.
     */
    public double method_6194() {
        double value = baseValue;
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.method_6182() == class_1322.class_1323.field_6328) {
                value += modifier.method_6186();
            }
        }
        double afterBase = value;
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.method_6182() == class_1322.class_1323.field_6330) {
                value += afterBase * modifier.method_6186();
            }
        }
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.method_6182() == class_1322.class_1323.field_6331) {
                value *= 1.0D + modifier.method_6186();
            }
        }
        return value;
    }
}
