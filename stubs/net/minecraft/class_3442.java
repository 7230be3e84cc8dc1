// Stand-in for Minecraft 1.20.1: ServerStatHandler, a value per statistic type and key.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_3442 {
    private final Map<List<Object>, Integer> values = new HashMap<>();

    public <T> int method_15024(class_3448<T> type, T key) {
        return values.getOrDefault(List.of(type, key), 0);
    }

    /** Stand-in only: what the game does as the player plays. */
    public <T> void setStat(class_3448<T> type, T key, int value) {
        values.put(List.of(type, key), value);
    }
}
