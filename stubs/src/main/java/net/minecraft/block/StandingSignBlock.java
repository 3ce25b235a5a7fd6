// Stand-in for the game's StandingSignBlock: a sign on a post; placing it makes a SignTileEntity.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.state.Property;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.tileentity.TileEntity;

public class StandingSignBlock extends Block {
    public static final Property<Integer> field_176413_a = new Property<>("rotation", Integer.class);

    public StandingSignBlock(String name) {
        super(name, Material.DECORATION);
    }

    @Override
    public TileEntity newTileEntity() {
        return new SignTileEntity();
    }
}
