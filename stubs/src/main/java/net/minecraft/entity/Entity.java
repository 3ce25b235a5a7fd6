// Stand-in for the game's Entity: something in a world with a position, motion and its own data.
package net.minecraft.entity;

import java.util.Random;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Keeps position, yaw, motion and persistent data in plain fields.
 */
public class Entity {
    public World field_70170_p;
    public int field_70173_aa;
    public boolean field_70133_I;
    public float field_70143_R;
    protected double x;
    protected double y;
    protected double z;
    protected float yaw;
    protected double motionX;
    protected double motionY;
    protected double motionZ;
    private final Random random = new Random();
    private final CompoundNBT persistentData = new CompoundNBT();

    /**
     * Takes only the world; the game's constructor also takes the entity type.
     */
    public Entity(World world) {
        this.field_70170_p = world;
    }

    public CompoundNBT getPersistentData() {
        return persistentData;
    }

    public double func_226277_ct_() {
        return x;
    }

    public double func_226278_cu_() {
        return y;
    }

    public double func_226281_cx_() {
        return z;
    }

    /**
     * Takes no pitch, unlike the game's method of this name.
     */
    public void setPositionAndRotation(double x, double y, double z, float yaw) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
    }

    public BlockPos func_233580_cy_() {
        return new BlockPos((int) Math.floor(func_226277_ct_()), (int) Math.floor(func_226278_cu_()), (int) Math.floor(func_226281_cx_()));
    }

    /** The horizontal direction the entity faces: yaw 0 is south, 90 west, 180 north, 270 east. */
    public Direction func_174811_aO() {
        Direction[] byQuarter = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
        return byQuarter[Math.floorMod(Math.round(yaw / 90.0F), 4)];
    }

    public Random func_70681_au() {
        return random;
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = func_226277_ct_() - x;
        double dy = func_226278_cu_() - y;
        double dz = func_226281_cx_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_70068_e(Entity other) {
        return func_70092_e(other.func_226277_ct_(), other.func_226278_cu_(), other.func_226281_cx_());
    }

    public void func_213293_j(double x, double y, double z) {
        motionX = x;
        motionY = y;
        motionZ = z;
    }
}
