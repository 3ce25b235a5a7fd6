// Stand-in for the game's FontRenderer: draws text with a shadow into the client window, in an
// installed font.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;

public class FontRenderer {
    private final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
    private final Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

    public int func_238405_a_(MatrixStack matrixStack, String text, float x, float y, int color) {
        Graphics2D graphics = Minecraft.func_71410_x().func_228018_at_().getImage().createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.setFont(font);
        int baseline = (int) y + 8;
        // The shadow is the colour at a quarter of its brightness, one pixel down and right.
        graphics.setColor(new Color((color & 0xFF000000) | ((color & 0xFCFCFC) >> 2), true));
        graphics.drawString(text, (int) x + 1, baseline + 1);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, (int) x, baseline);
        graphics.dispose();
        return (int) x + func_78256_a(text) + 1;
    }

    public int func_78256_a(String text) {
        return measure.getFontMetrics(font).stringWidth(text);
    }
}
