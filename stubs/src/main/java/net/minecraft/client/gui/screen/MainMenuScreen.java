// Stand-in for the game's MainMenuScreen: the title screen.
package net.minecraft.client.gui.screen;

public class MainMenuScreen extends Screen {
    public MainMenuScreen(int width, int height) {
        super(width, height);
    }
}
