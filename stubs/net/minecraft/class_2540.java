// Stand-in for Minecraft 1.20.1: PacketByteBuf, with the game's VarInt encoding.
package net.minecraft;

import java.io.ByteArrayOutputStream;

public class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readerIndex = 0;

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            written.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    /**
     * No five-byte limit is checked here, unlike the game, which rejects an overlong VarInt.
     */
    public int method_10816() {
        byte[] bytes = written.toByteArray();
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte current = bytes[readerIndex++];
            value |= (current & 0x7F) << shift;
            if ((current & 0x80) == 0) {
                return value;
            }
        }
    }
}
