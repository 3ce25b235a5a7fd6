// Stand-in for the loader's GuiScreenEvent: here only the event after a screen is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.eventbus.api.Event;

public class GuiScreenEvent extends Event {
    private final Screen gui;

    public GuiScreenEvent(Screen gui) {
        this.gui = gui;
    }

    public Screen getGui() {
        return gui;
    }

    public static class DrawScreenEvent extends GuiScreenEvent {
        private final MatrixStack matrixStack;
        private final float renderPartialTicks;

        /**
         * This stub takes no mouse position, unlike the loader's DrawScreenEvent, which also
         * carries mouseX and mouseY.
         */
        public DrawScreenEvent(Screen gui, MatrixStack matrixStack, float renderPartialTicks) {
            super(gui);
            this.matrixStack = matrixStack;
            this.renderPartialTicks = renderPartialTicks;
        }

        public MatrixStack getMatrixStack() {
            return matrixStack;
        }

        public float getRenderPartialTicks() {
            return renderPartialTicks;
        }

        public static class Post extends DrawScreenEvent {
            public Post(Screen gui, MatrixStack matrixStack, float renderPartialTicks) {
                super(gui, matrixStack, renderPartialTicks);
            }
        }
    }
}
