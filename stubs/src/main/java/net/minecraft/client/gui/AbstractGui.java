// Stand-in for the game's AbstractGui: fills a rectangle of the client window, blending its ARGB
// colour over what is there.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;

import net.minecraft.client.Minecraft;

public abstract class AbstractGui {
    public static void func_238467_a_(MatrixStack matrixStack, int x1, int y1, int x2, int y2, int color) {
        Graphics2D graphics = Minecraft.func_71410_x().func_228018_at_().getImage().createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        graphics.dispose();
    }
}
