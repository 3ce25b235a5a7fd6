// Stand-in for the game's Biome: here only its category.
package net.minecraft.world.biome;

public class Biome {
    private final Category category;

    public Biome(Category category) {
        this.category = category;
    }

    public Category func_201856_r() {
        return category;
    }

    public enum Category {
        NONE, FOREST, TAIGA, JUNGLE, PLAINS, SAVANNA, SWAMP, EXTREME_HILLS, ICY
    }
}
