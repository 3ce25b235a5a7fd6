/*
 * Runs the client side of the cutscene flagged in ClientFearState. While it runs, the tick handler
 * forces a third-person-back view and remembers the earlier one, and the camera handler sways yaw,
 * pitch and roll. The overlay handler paints a layered scene timed by getCutsceneProgress. When
 * the cutscene ends, restorePerspective hands the saved view back once, using the two static
 * fields shared with the tick handler.
 */
package com.selnelio.atmosfear.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.settings.PointOfView;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public final class ClientCutsceneHandler {
    private static PointOfView previousPerspective;
    private static boolean forcedThirdPerson;

    private ClientCutsceneHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.func_71410_x();
        // If either field is null, any forced view is handed back before returning.
        if (minecraft.field_71439_g == null || minecraft.field_71441_e == null) {
            restorePerspective(minecraft);
            return;
        }
        if (ClientFearState.isCutsceneRunning()) {
            // Only the first cutscene tick captures the view; otherwise later ticks would record
            // the forced third-person view as the one to restore.
            if (!forcedThirdPerson) {
                previousPerspective = minecraft.field_71474_y.func_243230_g();
                forcedThirdPerson = true;
            }
            // This is set again every tick, so if the player changes the view during the cutscene,
            // it is undone on the next tick.
            minecraft.field_71474_y.func_243229_a(PointOfView.THIRD_PERSON_BACK);
        } else {
            restorePerspective(minecraft);
        }
    }

    @SubscribeEvent
    public static void onCamera(EntityViewRenderEvent.CameraSetup event) {
        if (!ClientFearState.isCutsceneRunning()) {
            return;
        }
        float progress = ClientFearState.getCutsceneProgress();
        float pulse = MathHelper.func_76126_a(progress * 42.0f) * (1.0f - progress * 0.35f);
        // Yaw centres on 180 and drifts 5 degrees over the cutscene plus a wobble scaled by 5; the
        // base pitch moves from 5 to 8.
        event.setYaw(180.0f + MathHelper.func_76126_a(progress * 18.0f) * 5.0f + progress * 5.0f);
        event.setPitch(5.0f + MathHelper.func_76126_a(progress * 11.0f) * 2.4f + progress * 3.0f);
        event.setRoll(pulse * 2.0f);
    }

    @SubscribeEvent
    public static void onOverlay(RenderGameOverlayEvent.Post event) {
        // Only the ALL pass draws, so the scene is painted once per frame after the rest of the
        // overlay.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL || !ClientFearState.isCutsceneRunning()) {
            return;
        }
        Minecraft minecraft = Minecraft.func_71410_x();
        int width = minecraft.func_228018_at_().func_198107_o();
        int height = minecraft.func_228018_at_().func_198087_p();
        float progress = ClientFearState.getCutsceneProgress();

        float pulse = 0.5f + MathHelper.func_76126_a(progress * 76.0f) * 0.5f;
        // Darkness alpha is 118 + 104·progress plus pulse·18, clamped to 118..224; at progress 0.5
        // the base is 170. Shifting by 24 puts it in the alpha byte of a black ARGB colour.
        int fade = (int) MathHelper.func_76131_a(118.0f + progress * 104.0f + pulse * 18.0f, 118.0f, 224.0f);
        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, 0, width, height, fade << 24);
        // Two tree rows with different speeds and spacings give parallax. Layers are drawn back to
        // front, and the edge bands and letterbox come last so they cover the rest.
        drawMovingForest(event, width, height, progress, 0.85f, 46, 0xd8000000);
        drawMovingForest(event, width, height, progress, 1.35f, 71, 0xf0000000);
        drawFogCorridor(event, width, height, progress);
        drawRouteDiagram(event, width, height, progress);
        drawFootfallTrace(event, width, height, progress);
        if (progress > 0.52f) {
            // The manor appears after 52% and gets its own 0..1 progress; for example, overall
            // 0.76 gives (0.76 - 0.52) / 0.48 = 0.5.
            drawManor(event, width, height, (progress - 0.52f) / 0.48f);
        }
        drawScanLines(event, width, height, progress);
        drawCaption(event, minecraft, width, height, progress);

        // Edge band alpha grows from 70 to 190. The bottom band starts at height - height/5, where
        // the manor's base sits.
        int edge = (int) MathHelper.func_76131_a(70.0f + progress * 120.0f, 70.0f, 190.0f);
        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, 0, width, height / 6, edge << 24);
        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, height - height / 5, width, height, edge << 24);
        drawLetterbox(event, width, height, progress);
    }

    private static void drawMovingForest(RenderGameOverlayEvent.Post event, int width, int height, float progress, float speed, int spacing, int color) {
        // Drift is how far the row has scrolled; for example, width 400, speed 0.85 and progress
        // 0.5 give 510 pixels.
        int drift = (int) (progress * width * speed * 3.0f);
        for (int i = -4; i < 18; i++) {
            // Positions wrap over width + 3·spacing and shift left by spacing, so trunks leave on
            // the left and re-enter past the right edge; width 400 with spacing 46 keeps x in
            // -46..491.
            int x = Math.floorMod((i * spacing) - drift, width + spacing * 3) - spacing;
            int trunkWidth = 5 + Math.floorMod(i * 7, 16);
            // max(1, ...) keeps floorMod from getting a zero divisor on very short screens.
            int top = height / 7 + Math.floorMod(i * 29, Math.max(1, height / 5));
            AbstractGui.func_238467_a_(event.getMatrixStack(), x, top, x + trunkWidth, height, color);
            AbstractGui.func_238467_a_(event.getMatrixStack(), x - 22, top + 24, x + trunkWidth + 28, top + 39, 0x97000000);
            AbstractGui.func_238467_a_(event.getMatrixStack(), x + trunkWidth / 2, top - 26, x + trunkWidth / 2 + 2, top + 24, 0x72000000);
            if (i % 3 == 0) {
                AbstractGui.func_238467_a_(event.getMatrixStack(), x - 12, top + 54, x + trunkWidth + 20, top + 59, 0xaa000000);
            }
        }
    }

    private static void drawFogCorridor(RenderGameOverlayEvent.Post event, int width, int height, float progress) {
        int center = width / 2;
        int base = height - height / 4;
        for (int i = 0; i < 8; i++) {
            // Eight bands stack upward and widen. Each higher band is 5 alpha fainter, clamped to
            // 8..92, so progress 0.5 gives 61 for the lowest.
            int alpha = (int) MathHelper.func_76131_a(26.0f + progress * 70.0f - i * 5.0f, 8.0f, 92.0f);
            int spread = width / 5 + i * width / 12;
            int y = base - i * height / 18;
            AbstractGui.func_238467_a_(event.getMatrixStack(), center - spread, y, center + spread, y + Math.max(4, height / 28), (alpha << 24) | 0x1b2421);
        }
    }

    private static void drawRouteDiagram(RenderGameOverlayEvent.Post event, int width, int height, float progress) {
        int mapWidth = Math.min(170, width - 24);
        int mapHeight = 36;
        int x = width - mapWidth - 12;
        int y = 16;
        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, x + mapWidth, y + mapHeight, 0x78000000);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y, x + mapWidth, y + 1, 0xaa7d9a88);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y + mapHeight - 1, x + mapWidth, y + mapHeight, 0x66405048);
        int pathY = y + mapHeight / 2;
        AbstractGui.func_238467_a_(event.getMatrixStack(), x + 12, pathY, x + mapWidth - 16, pathY + 1, 0x778b9d8d);
        for (int i = 0; i < 5; i++) {
            // Five nodes split mapWidth - 28 into quarters. The marker uses the same span, so at
            // progress 1 it sits on the last node.
            int nodeX = x + 12 + i * (mapWidth - 28) / 4;
            AbstractGui.func_238467_a_(event.getMatrixStack(), nodeX - 1, pathY - 2, nodeX + 2, pathY + 3, 0xaa9fb19f);
        }
        int markerX = x + 12 + (int) ((mapWidth - 28) * MathHelper.func_76131_a(progress, 0.0f, 1.0f));
        AbstractGui.func_238467_a_(event.getMatrixStack(), markerX - 3, pathY - 5, markerX + 4, pathY + 6, 0xffd2c9b4);
    }

    private static void drawFootfallTrace(RenderGameOverlayEvent.Post event, int width, int height, float progress) {
        int center = width / 2;
        int floor = height - Math.max(48, height / 5);
        for (int i = 0; i < 9; i++) {
            // Step i appears at progress i/11 and settles over one eleventh of the cutscene, so
            // the ninth step appears near 0.73.
            float stepProgress = MathHelper.func_76131_a((progress * 11.0f) - i, 0.0f, 1.0f);
            if (stepProgress <= 0.0f) {
                continue;
            }
            int y = floor - i * 13;
            int x = center + (i % 2 == 0 ? -10 : 10) + (int) (MathHelper.func_76126_a((progress * 18.0f) + i) * 4.0f);
            // Alpha is 120 when a step appears and sinks to 66 once stepProgress reaches 1.
            int alpha = (int) MathHelper.func_76131_a(120.0f * (1.0f - stepProgress * 0.45f), 24.0f, 120.0f);
            AbstractGui.func_238467_a_(event.getMatrixStack(), x - 3, y, x + 4, y + 2, (alpha << 24) | 0xcbc2ae);
        }
    }

    private static void drawScanLines(RenderGameOverlayEvent.Post event, int width, int height, float progress) {
        for (int i = 0; i < 7; i++) {
            int y = Math.floorMod((int) (progress * 420.0f) + i * 37, Math.max(1, height));
            AbstractGui.func_238467_a_(event.getMatrixStack(), 0, y, width, y + 1, 0x2a000000);
        }
    }

    private static void drawCaption(RenderGameOverlayEvent.Post event, Minecraft minecraft, int width, int height, float progress) {
        String text = null;
        if (progress > 0.12f && progress < 0.24f) {
            text = "the trees remember your path";
        } else if (progress > 0.36f && progress < 0.48f) {
            text = "something is arranging the dark";
        } else if (progress > 0.62f && progress < 0.78f) {
            text = "you were expected";
        } else if (progress > 0.86f) {
            text = "do not wake the house";
        }
        if (text == null) {
            return;
        }
        int textWidth = minecraft.field_71466_p.func_78256_a(text);
        int x = width / 2 - textWidth / 2;
        // The caption sits at least 58 pixels above the bottom, or a sixth of the height on tall
        // screens, on a box padded 12 pixels each side.
        int y = height - Math.max(58, height / 6);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x - 12, y - 7, x + textWidth + 12, y + 14, 0x83000000);
        minecraft.field_71466_p.func_238405_a_(event.getMatrixStack(), text, x, y, 0xffd6d0be);
    }

    private static void drawLetterbox(RenderGameOverlayEvent.Post event, int width, int height, float progress) {
        // Bar height goes from 10% to 13.5% of the screen, kept between 24 pixels and 16% of the
        // height; height 240 gives 24 at the start and 32 at the end.
        int size = (int) MathHelper.func_76131_a(height * (0.10f + progress * 0.035f), 24.0f, height * 0.16f);
        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, 0, width, size, 0xf1000000);
        AbstractGui.func_238467_a_(event.getMatrixStack(), 0, height - size, width, height, 0xf1000000);
    }

    private static void restorePerspective(Minecraft minecraft) {
        if (!forcedThirdPerson) {
            return;
        }
        if (previousPerspective != null && minecraft.field_71474_y != null) {
            minecraft.field_71474_y.func_243229_a(previousPerspective);
        }
        // Clearing both fields lets the next cutscene capture a fresh view.
        previousPerspective = null;
        forcedThirdPerson = false;
    }

    private static void drawManor(RenderGameOverlayEvent.Post event, int width, int height, float rawProgress) {
        float progress = MathHelper.func_76131_a(rawProgress, 0.0f, 1.0f);
        // The silhouette grows from 24% to 34% of the width and from 22% to 31% of the height,
        // with its base at height - height/5.
        int manorWidth = (int) (width * (0.24f + (progress * 0.10f)));
        int manorHeight = (int) (height * (0.22f + (progress * 0.09f)));
        int x = width / 2 - manorWidth / 2;
        int y = height - height / 5 - manorHeight;

        // The manor fades in up to alpha 185; windows use 55% of that alpha, so they stay dimmer
        // than the walls.
        int alpha = (int) MathHelper.func_76131_a(progress * 185.0f, 0.0f, 185.0f);
        int black = alpha << 24;
        int window = ((int) (alpha * 0.55f) << 24) | 0xb6c7b0;

        AbstractGui.func_238467_a_(event.getMatrixStack(), x, y + manorHeight / 4, x + manorWidth, y + manorHeight, black);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x + manorWidth / 8, y, x + manorWidth * 3 / 8, y + manorHeight, black);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x + manorWidth * 5 / 8, y + manorHeight / 12, x + manorWidth * 7 / 8, y + manorHeight, black);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x - 12, y + manorHeight / 4, x + manorWidth + 12, y + manorHeight / 4 + 4, black);
        AbstractGui.func_238467_a_(event.getMatrixStack(), x + manorWidth / 2 - 8, y + manorHeight / 2, x + manorWidth / 2 + 8, y + manorHeight, 0xdd000000);
        for (int i = 0; i < 5; i++) {
            int wx = x + manorWidth / 6 + i * manorWidth / 7;
            AbstractGui.func_238467_a_(event.getMatrixStack(), wx, y + manorHeight / 2, wx + 5, y + manorHeight / 2 + 8, window);
        }
    }
}
