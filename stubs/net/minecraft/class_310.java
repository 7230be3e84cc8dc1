// Stand-in for Minecraft 1.20.1: MinecraftClient, one window with its open screen, driven by the launcher.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

public class class_310 {
    private static class_310 instance;

    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private class_634 networkHandler;
    // The game's 854x480 window at GUI scale 2
    private int scaledWidth = 427;
    private int scaledHeight = 240;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, scaledWidth, scaledHeight);
        }
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** Stand-in only: joins the server through a player's connection. */
    public void connect(class_3244 connection) {
        networkHandler = new class_634(connection);
    }

    /** Stand-in only: one client tick. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Stand-in only: a key goes down. */
    public void pressKey(int keyCode) {
        for (class_304 keyBinding : KeyBindingHelper.REGISTERED) {
            if (keyBinding.keyCode == keyCode) {
                keyBinding.timesPressed++;
            }
        }
    }

    /** Stand-in only: the window is resized; the open screen is laid out again. */
    public void resize(int scaledWidth, int scaledHeight) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        if (field_1755 != null) {
            field_1755.method_25423(this, scaledWidth, scaledHeight);
        }
    }
}
