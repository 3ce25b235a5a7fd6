// Stand-in for the game's PlayerEntity: a player with effects, an inventory, abilities and sleep.
package net.minecraft.entity.player;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class PlayerEntity extends Entity {
    public final PlayerInventory field_71071_by = new PlayerInventory();
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    public boolean spectator;
    private final Map<Effect, EffectInstance> effects = new LinkedHashMap<>();
    private BlockPos sleepingPos;
    private int sleepTimer;

    public PlayerEntity(World world) {
        super(world);
    }

    public boolean func_175149_v() {
        return spectator;
    }

    public void func_195064_c(EffectInstance effect) {
        // Replaces any same-kind effect, where the game combines the two.
        effects.put(effect.getEffect(), effect);
    }

    public void func_195063_d(Effect effect) {
        effects.remove(effect);
    }

    public Map<Effect, EffectInstance> getActiveEffects() {
        return effects;
    }

    /** One tick of the player's own life: ticks lived, effects counting down, time asleep. */
    public void tickLiving() {
        field_70173_aa++;
        effects.values().removeIf(effect -> !effect.tick());
        sleepTimer = sleepingPos == null ? 0 : sleepTimer + 1;
    }

    public void func_146105_b(ITextComponent message, boolean actionBar) {
        field_70170_p.log((actionBar ? "status: " : "message: ") + message.getString());
    }

    public boolean func_70608_bn() {
        return sleepingPos != null;
    }

    /**
     * Only records the bed; the game also moves the player onto it, stops its motion and sets the
     * sleeping pose.
     */
    public void func_213342_e(BlockPos pos) {
        sleepingPos = pos;
        sleepTimer = 0;
        field_70170_p.log("player sleeps in the bed at " + pos);
    }

    public BlockPos getSleepingPos() {
        return sleepingPos;
    }

    public int getSleepTimer() {
        return sleepTimer;
    }

    public void wakeUp() {
        sleepingPos = null;
        sleepTimer = 0;
    }
}
