// Stand-in for Minecraft 1.20.1: Advancement, an id, a parent (null for a root) and a display (null when hidden).
package net.minecraft;

public class class_161 {
    private final class_2960 id;
    private final class_161 parent;
    private final class_185 display;

    public class_161(class_2960 id, class_161 parent, class_185 display) {
        this.id = id;
        this.parent = parent;
        this.display = display;
    }

    public class_2960 method_688() {
        return id;
    }

    public class_185 method_686() {
        return display;
    }

    public class_161 method_687() {
        return parent;
    }
}
