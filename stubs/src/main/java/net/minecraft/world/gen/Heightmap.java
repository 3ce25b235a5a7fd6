// Stand-in for the game's Heightmap: here only the kind of height asked for.
package net.minecraft.world.gen;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Type {
        WORLD_SURFACE
    }
}
