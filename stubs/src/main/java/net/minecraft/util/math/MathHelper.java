// Stand-in for the game's MathHelper: clamp, sine and linear interpolation.
package net.minecraft.util.math;

public final class MathHelper {
    private MathHelper() {
    }

    public static float func_76131_a(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float func_76126_a(float value) {
        return (float) Math.sin(value);
    }

    public static float func_219799_g(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
