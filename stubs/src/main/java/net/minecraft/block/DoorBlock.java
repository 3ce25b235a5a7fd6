// Stand-in for the game's DoorBlock: a door half, with its facing and which half it is.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.state.Property;
import net.minecraft.state.properties.DoubleBlockHalf;
import net.minecraft.util.Direction;

public class DoorBlock extends Block {
    public static final Property<Direction> field_176520_a = new Property<>("facing", Direction.class);
    public static final Property<DoubleBlockHalf> field_176523_O = new Property<>("half", DoubleBlockHalf.class);

    public DoorBlock(String name) {
        super(name, Material.DECORATION);
    }
}
