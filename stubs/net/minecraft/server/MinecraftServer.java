// Stand-in for Minecraft 1.20.1: the game's server, one overworld and its players, ticked by the launcher.
package net.minecraft.server;

import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final Map<String, class_2487> save;
    private class_3218 overworld;

    public MinecraftServer(Map<String, class_2487> save) {
        this.save = save;
        method_3735();
    }

    protected void method_3735() {
        overworld = new class_3218(this, new class_26(save));
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** Stand-in only: one server tick. */
    public void tick() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Stand-in only: writes the world's dirty states into the save. */
    public void save() {
        overworld.method_17983().method_125();
    }
}
