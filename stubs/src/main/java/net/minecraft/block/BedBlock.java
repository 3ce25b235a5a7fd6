// Stand-in for the game's BedBlock: a bed half, with its facing, part and occupied flag.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.state.Property;
import net.minecraft.state.properties.BedPart;
import net.minecraft.util.Direction;

public class BedBlock extends Block {
    public static final Property<Direction> field_185512_D = new Property<>("facing", Direction.class);
    public static final Property<BedPart> field_176472_a = new Property<>("part", BedPart.class);
    public static final Property<Boolean> field_176471_b = new Property<>("occupied", Boolean.class);

    public BedBlock(String name) {
        super(name, Material.DECORATION);
    }
}
