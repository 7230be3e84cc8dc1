// Stand-in for Minecraft 1.20.1: ClientPlayNetworkHandler, the client's end of its connection.
package net.minecraft;

public class class_634 {
    /** Stand-in only: the server's end of the same connection. */
    public final class_3244 connection;

    public class_634(class_3244 connection) {
        this.connection = connection;
    }
}
