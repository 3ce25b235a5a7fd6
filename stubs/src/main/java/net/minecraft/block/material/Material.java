// Stand-in for the game's Material: whether a block can be built over and whether it is solid.
package net.minecraft.block.material;

public class Material {
    public static final Material AIR = new Material(true, false);
    public static final Material SOLID = new Material(false, true);
    public static final Material DECORATION = new Material(false, false);

    private final boolean replaceable;
    private final boolean solid;

    public Material(boolean replaceable, boolean solid) {
        this.replaceable = replaceable;
        this.solid = solid;
    }

    public boolean func_76222_j() {
        return replaceable;
    }

    public boolean func_76220_a() {
        return solid;
    }
}
