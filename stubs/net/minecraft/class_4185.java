// Stand-in for Minecraft 1.20.1: ButtonWidget, pressed by a left click inside it while active.
package net.minecraft;

public class class_4185 {
    public boolean field_22763 = true;
    private int x;
    private int y;
    private final int width;
    private final int height;
    private class_2561 message;
    private final class_4241 onPress;

    private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public int method_25368() {
        return width;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /**
     * No visibility check and no click sound here; the game's button also has to be visible, and
     * it plays a click sound when pressed.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (field_22763 && button == 0 && isInside(mouseX, mouseY)) {
            onPress.onPress(this);
            return true;
        }
        return false;
    }

    /**
     * Flat rectangles replace the game's button textures, and this stub takes no frame-delta
     * argument.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY) {
        boolean highlighted = field_22763 && isInside(mouseX, mouseY);
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1,
                !field_22763 ? 0xFF2C2C2C : highlighted ? 0xFF8A8AB8 : 0xFF6E6E6E);
        class_327 textRenderer = class_310.method_1551().field_1772;
        context.method_27534(textRenderer, message, x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    private boolean isInside(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }
}
