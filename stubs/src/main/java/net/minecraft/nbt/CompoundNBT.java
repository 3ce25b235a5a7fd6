// Stand-in for the game's CompoundNBT: a map of named values; missing keys read 0 / false / empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundNBT {
    private final Map<String, Object> values = new HashMap<>();

    public boolean func_74764_b(String key) {
        return values.containsKey(key);
    }

    public void func_218657_a(String key, CompoundNBT child) {
        values.put(key, child);
    }

    public CompoundNBT func_74775_l(String key) {
        Object value = values.get(key);
        return value instanceof CompoundNBT ? (CompoundNBT) value : new CompoundNBT();
    }

    public CompoundNBT func_74737_b() {
        CompoundNBT copy = new CompoundNBT();
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundNBT ? ((CompoundNBT) value).func_74737_b() : value));
        return copy;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /**
     * Reads only a stored float; the game converts any stored number, so an int or boolean here
     * reads 0 but not there.
     */
    public float func_74760_g(String key) {
        Object value = values.get(key);
        return value instanceof Float ? (Float) value : 0.0F;
    }

    public void func_74776_a(String key, float value) {
        values.put(key, value);
    }

    public int func_74762_e(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void func_74768_a(String key, int value) {
        values.put(key, value);
    }

    public boolean func_74767_n(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public void func_74757_a(String key, boolean value) {
        values.put(key, value);
    }
}
