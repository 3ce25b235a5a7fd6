// Stand-in for the game's block-state Property: a named value slot of a given type.
package net.minecraft.state;

public class Property<T> {
    private final String name;
    public final Class<T> type;

    public Property(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        return name;
    }
}
