// Stand-in for the loader's registry of one kind of game object, filled when the loader fires it.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public void register(ResourceLocation name, T value) {
        entries.put(name, value);
    }

    public T getValue(ResourceLocation name) {
        return entries.get(name);
    }
}
