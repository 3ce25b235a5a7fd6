// Stand-in for the loader's PlayerWakeUpEvent: a player left a bed; updateWorld is true when the
// night was skipped.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;

public class PlayerWakeUpEvent extends PlayerEvent {
    private final boolean updateWorld;

    public PlayerWakeUpEvent(PlayerEntity player, boolean updateWorld) {
        super(player);
        this.updateWorld = updateWorld;
    }

    public boolean updateWorld() {
        return updateWorld;
    }
}
