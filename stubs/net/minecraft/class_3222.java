// Stand-in for Minecraft 1.20.1: ServerPlayerEntity, with the chat lines it was sent, stats, inventory, attributes and health.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_3222 {
    /** Stand-in only: every message the player was sent, in order. */
    public final List<class_2561> messages = new ArrayList<>();

    private final class_3218 world;
    private final UUID uuid;
    private final class_3442 statHandler = new class_3442();
    private final class_1661 inventory = new class_1661();
    private final class_2985 advancementTracker = new class_2985(this);
    private final Map<class_1320, class_1324> attributes = Map.of(
            class_5134.field_23716, new class_1324(20.0D),
            class_5134.field_23721, new class_1324(1.0D),
            class_5134.field_23719, new class_1324(0.1D));
    private float health = 20.0F;

    public class_3222(class_3218 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public class_3218 method_51469() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    /**
     * The overlay flag is ignored and the message is only recorded, whereas the game shows an
     * overlay message above the hotbar instead of in chat.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    public class_3442 method_14248() {
        return statHandler;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_2985 method_14236() {
        return advancementTracker;
    }

    public class_1324 method_5996(class_1320 attribute) {
        return attributes.get(attribute);
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return (float) method_5996(class_5134.field_23716).method_6194();
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }
}
