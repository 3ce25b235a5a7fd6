// Stand-in for the game's RegistryKey: the identity of a world (one instance per id).
package net.minecraft.util;

public final class RegistryKey<T> {
    private final ResourceLocation location;

    public RegistryKey(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
