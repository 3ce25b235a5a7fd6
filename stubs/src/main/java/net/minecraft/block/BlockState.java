// Stand-in for the game's BlockState: a block with its property values; immutable.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.state.Property;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    BlockState(Block block) {
        this(block, new HashMap<>());
    }

    private BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public <T> BlockState func_206870_a(Property<T> property, T value) {
        Map<Property<?>, Object> copy = new HashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    /** The value of a property, or null when it was never set. */
    public <T> T func_177229_b(Property<T> property) {
        // Gives null for an unset property, where the game throws for a property its block lacks.
        return property.type.cast(values.get(property));
    }

    public Block func_177230_c() {
        return block;
    }

    public boolean func_196958_f() {
        return block.getMaterial() == Material.AIR;
    }

    public Material func_185904_a() {
        return block.getMaterial();
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.toString());
    }
}
