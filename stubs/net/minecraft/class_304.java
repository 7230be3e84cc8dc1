// Stand-in for Minecraft 1.20.1: KeyBinding, counting the presses of its key until they are consumed.
package net.minecraft;

public class class_304 {
    final int keyCode;
    int timesPressed;

    /**
     * The name and category are dropped; Minecraft stores and registers them.
     */
    public class_304(String translationKey, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }
}
