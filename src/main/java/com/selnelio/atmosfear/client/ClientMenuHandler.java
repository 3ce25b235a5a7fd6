/*
 * Paints a dark, moving layer over the main menu after it draws. The layer has a shade, top and
 * bottom bars, six drifting fog bands, a manor silhouette with pulsing windows, a framed title
 * panel with the version label, and a tagline. The tick handler advances menuTicks only while the
 * main menu is open. The draw handler uses that count plus partial ticks to time the band drift
 * and the window pulse.
 */
package com.selnelio.atmosfear.client;

import com.selnelio.atmosfear.AtmosFearMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public final class ClientMenuHandler {
    /**
     * Counts end-phase client ticks spent on the main menu. Nothing here resets it, so the
     * animation resumes where it left off when the menu reopens.
     */
    private static int menuTicks;

    private ClientMenuHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Screen screen = Minecraft.func_71410_x().field_71462_r;
        if (screen instanceof MainMenuScreen) {
            menuTicks++;
        }
    }

    @SubscribeEvent
    public static void onMenuDraw(GuiScreenEvent.DrawScreenEvent.Post event) {
        if (!(event.getGui() instanceof MainMenuScreen)) {
            return;
        }
        Screen screen = event.getGui();
        Minecraft minecraft = Minecraft.func_71410_x();
        FontRenderer font = minecraft.field_71466_p;
        int width = screen.field_230708_k_;
        int height = screen.field_230709_l_;
        // Adding partial ticks smooths the pulse between ticks. The pulse is 18 offset by ten
        // times the wave term, and it drives the window alpha and the underline length.
        int pulse = (int) (18.0f + MathHelper.func_76126_a((menuTicks + event.getRenderPartialTicks()) * 0.045f) * 10.0f);

        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, 0, width, height, 0x73020404);
        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, 0, width, Math.max(42, height / 5), 0xb0000000);
        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, height - Math.max(36, height / 7), width, height, 0xa6000000);

        int bandHeight = Math.max(12, height / 12);
        for (int i = 0; i < 6; i++) {
            // Band i moves i + 2 pixels per tick and wraps over width + 180. Subtracting 90 lets a
            // band start off the left edge; for example, width 320 gives positions from -90 to
            // 409.
            int drift = Math.floorMod(menuTicks * (i + 2) + i * 97, width + 180) - 90;
            int y = height / 5 + i * bandHeight / 2;
            // Alpha rises from 18 to 43 across the six bands and is placed in the top byte of the
            // ARGB value.
            AbstractGui.func_238467_a_(event.getMatrixStack(), drift, y, drift + width / 2, y + bandHeight, ((18 + i * 5) << 24) | 0x2a3430);
        }
        drawMenuManor(event, width, height, pulse);

        int panelWidth = Math.min(230, width - 24);
        int x = 14;
        int y = 14;
        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, x + panelWidth, y + 58, 0x8f050707);
        drawFrame(event, x, y, panelWidth, 58, 0xaa889789, 0x55405048);
        font.func_238405_a_(event.getMatrixStack(), "ATMOSFEAR", x + 10, y + 8, 0xffe8e2cf);
        // Upper-casing makes the label show as BETA 0.5.0.
        font.func_238405_a_(event.getMatrixStack(), AtmosFearMod.VERSION_LABEL.toUpperCase(), x + 10, y + 23, 0xff9db2a1);
        font.func_238405_a_(event.getMatrixStack(), "THE WORLD IS LISTENING", x + 10, y + 39, 0xffb9b4a3);

        int lineY = height - 24;
        // The underline's length follows the pulse but is capped at width - 28 so it stays inside
        // the right margin.
        AbstractGui.func_238467_a_(event.getMatrixStack(), 14, lineY - 3, 14 + Math.min(width - 28, 150 + pulse), lineY - 2, 0x887d9a88);
        font.func_238405_a_(event.getMatrixStack(), "No monsters. No screams. Only pressure.", 16, lineY, 0xffc8c0ad);
    }

    private static void drawMenuManor(GuiScreenEvent.DrawScreenEvent.Post event, int width, int height, int pulse) {
        // Size follows a third of the screen but is kept between 120 and 280 wide and between 70
        // and 150 tall.
        int manorWidth = Math.max(120, Math.min(280, width / 3));
        int manorHeight = Math.max(70, Math.min(150, height / 3));
        int x = width / 2 - manorWidth / 2;
        int y = height - manorHeight - Math.max(38, height / 8);
        int black = 0xa9000000;
        // Window alpha is 34 + pulse, so the lit windows brighten and dim with the menu pulse.
        int window = ((34 + pulse) << 24) | 0xb7c7ad;

        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y + manorHeight / 4, x + manorWidth, y + manorHeight, black);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x + manorWidth / 9, y, x + manorWidth * 3 / 9, y + manorHeight, black);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x + manorWidth * 6 / 9, y + manorHeight / 12, x + manorWidth * 8 / 9, y + manorHeight, black);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x - 18, y + manorHeight / 4, x + manorWidth + 18, y + manorHeight / 4 + 5, black);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x + manorWidth / 2 - 10, y + manorHeight / 2, x + manorWidth / 2 + 10, y + manorHeight, 0xd9000000);
        for (int i = 0; i < 7; i++) {
            int wx = x + manorWidth / 7 + i * manorWidth / 10;
            AbstractGui.func_238467_a_(event.getMatrixStack(), wx, y + manorHeight / 2, wx + 5, y + manorHeight / 2 + 9, window);
        }
    }

    /**
     * Top and left edges take the bright colour and bottom and right edges the dim one.
     */
    private static void drawFrame(GuiScreenEvent.DrawScreenEvent.Post event, int x, int y, int width, int height, int bright, int dim) {
        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, x + width, y + 1, bright);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y + height - 1, x + width, y + height, dim);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, x + 1, y + height, bright);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x + width - 1, y, x + width, y + height, dim);
    }
}
