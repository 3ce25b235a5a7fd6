// Stand-in for the game's Screen: an open GUI screen with its size.
package net.minecraft.client.gui.screen;

public class Screen {
    public int field_230708_k_;
    public int field_230709_l_;

    public Screen(int width, int height) {
        this.field_230708_k_ = width;
        this.field_230709_l_ = height;
    }
}
