// Stand-in for Minecraft 1.20.1: DrawContext, drawing into an image so a screen can be saved and looked at.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class class_332 {
    private final Graphics2D graphics;

    public class_332(BufferedImage image, int scale) {
        graphics = image.createGraphics();
        graphics.scale(scale, scale);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        // As in the game, a text colour without alpha is opaque
        int opaque = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        graphics.setFont(textRenderer.font);
        graphics.setColor(new Color((opaque & 0xFCFCFC) >> 2 | opaque & 0xFF000000, true));
        graphics.drawString(text.getString(), x + 1, y + 8);
        graphics.setColor(new Color(opaque, true));
        graphics.drawString(text.getString(), x, y + 7);
        return x + textRenderer.method_27525(text) + 1;
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_44380() {
        graphics.setClip(null);
    }

    // No item models here: a square in a colour of the item's own, with its initial
    public void method_51427(class_1799 stack, int x, int y) {
        String name = stack.method_7964().getString();
        method_25294(x, y, x + 16, y + 16, 0xFF000000);
        method_25294(x + 1, y + 1, x + 15, y + 15, name.hashCode() | 0xFF404040);
        method_27535(class_310.method_1551().field_1772, class_2561.method_43470(name.substring(0, 1)), x + 5, y + 4, 0xFFFFFF);
    }
}
