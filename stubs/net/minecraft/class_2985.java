// Stand-in for Minecraft 1.20.1: PlayerAdvancementTracker, the advancements its owner has done.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_2985 {
    private final class_3222 field_13391;
    private final Set<class_2960> done = new HashSet<>();

    public class_2985(class_3222 owner) {
        this.field_13391 = owner;
    }

    // Every advancement here has the one criterion granted, so the first grant completes it
    public boolean method_12878(class_161 advancement, String criterionName) {
        return done.add(advancement.method_688());
    }
}
