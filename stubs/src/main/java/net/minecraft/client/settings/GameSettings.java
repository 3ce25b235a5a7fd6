// Stand-in for the game's GameSettings: here only the point of view.
package net.minecraft.client.settings;

public class GameSettings {
    private PointOfView pointOfView = PointOfView.FIRST_PERSON;

    public PointOfView func_243230_g() {
        return pointOfView;
    }

    public void func_243229_a(PointOfView view) {
        pointOfView = view;
    }
}
