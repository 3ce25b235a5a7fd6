// Stand-in for the game's SoundCategory: the volume slider a sound plays under.
package net.minecraft.util;

public enum SoundCategory {
    MASTER,
    AMBIENT
}
