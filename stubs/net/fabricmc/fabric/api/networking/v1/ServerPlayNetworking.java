// Stand-in for Fabric API (Minecraft 1.20.1): server packet receivers, and packets to the one connected client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /**
     * The player argument is ignored here, and the packet goes to the one client's receivers;
     * Fabric API sends it to that player only.
     */
    public static void send(class_3222 player, class_2960 channel, class_2540 buffer) {
        ClientPlayNetworking.receive(channel, buffer);
    }

    /** Stand-in only: a packet from the client arrives on the connection of {@code handler}. */
    public static void receive(class_3244 handler, class_2960 channel, class_2540 buffer) {
        PlayChannelHandler receiver = RECEIVERS.get(channel);
        if (receiver != null) {
            class_3222 player = handler.field_14140;
            receiver.receive(player.method_51469().method_8503(), player, handler, buffer, null);
        }
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf,
                PacketSender responseSender);
    }
}
