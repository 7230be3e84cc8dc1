// Stand-in for Fabric API (Minecraft 1.20.1): the response side of a connection, which the mod never uses.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
