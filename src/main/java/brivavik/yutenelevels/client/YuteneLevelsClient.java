/*
 * Keeps the client's copy of the player's level data and opens the rewards screen. Each level sync
 * packet is decoded as it arrives and handed to ClientLevelData through client.execute, so the
 * store is written on the client thread. Presses of the R binding are checked at the end of every
 * client tick.
 */
package brivavik.yutenelevels.client;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;

import org.lwjgl.glfw.GLFW;

import brivavik.yutenelevels.network.ModNetworking;

@Environment(EnvType.CLIENT)
public class YuteneLevelsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.LEVEL_SYNC_ID, (client, handler, buffer, responseSender) -> {
            // Values must be read in the packet's write order: level, NP, required NP, a count,
            // then that many reward levels. A count of 0 gives an empty set.
            int level = buffer.method_10816();
            int np = buffer.method_10816();
            int requiredNp = buffer.method_10816();
            int claimedCount = buffer.method_10816();
            Set<Integer> claimedRewardLevels = new HashSet<>();
            for (int index = 0; index < claimedCount; index++) {
                claimedRewardLevels.add(buffer.method_10816());
            }

            client.execute(() -> ClientLevelData.set(level, np, requiredNp, claimedRewardLevels));
        });

        class_304 openRewardsKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.yutenelevels.open_rewards", GLFW.GLFW_KEY_R, "category.yutenelevels"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each call consumes one queued press, so the loop opens a screen for every press
            // since the last tick instead of dropping the extras.
            while (openRewardsKey.method_1436()) {
                client.method_1507(new LevelRewardsScreen());
            }
        });
    }
}
