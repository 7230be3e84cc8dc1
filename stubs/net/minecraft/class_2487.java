// Stand-in for Minecraft 1.20.1: NbtCompound, named ints, int arrays and compounds.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public int method_10550(String key) {
        return entries.get(key) instanceof Integer value ? value : 0;
    }

    /**
     * Returns the element just stored, whereas the game's NbtCompound returns the one it replaced,
     * or null.
     */
    public class_2520 method_10566(String key, class_2520 element) {
        entries.put(key, element);
        return element;
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public void method_10539(String key, int[] values) {
        entries.put(key, values.clone());
    }

    public int[] method_10561(String key) {
        return entries.get(key) instanceof int[] values ? values.clone() : new int[0];
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }
}
