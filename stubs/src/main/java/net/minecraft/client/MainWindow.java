// Stand-in for the game's MainWindow: an image of the scaled window size that the GUI draws into.
package net.minecraft.client;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * An in-memory RGB image, not the game's real window; clear, save and getImage exist only in this
 * stub.
 */
public class MainWindow {
    private final BufferedImage image;

    public MainWindow(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    public int func_198107_o() {
        return image.getWidth();
    }

    public int func_198087_p() {
        return image.getHeight();
    }

    public BufferedImage getImage() {
        return image;
    }

    public void clear(int rgb) {
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
    }

    public void save(File file) throws IOException {
        ImageIO.write(image, "png", file);
    }
}
