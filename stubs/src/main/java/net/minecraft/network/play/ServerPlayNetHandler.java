// Stand-in for the game's ServerPlayNetHandler: the player's connection, here only its teleport.
package net.minecraft.network.play;

import java.util.Locale;
import java.util.Set;

import net.minecraft.entity.player.ServerPlayerEntity;

public class ServerPlayNetHandler {
    private final ServerPlayerEntity player;

    public ServerPlayNetHandler(ServerPlayerEntity player) {
        this.player = player;
    }

    public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
        player.setPositionAndRotation(x, y, z, yaw);
        player.field_70170_p.log(String.format(Locale.ROOT, "player moved to %.2f %.2f %.2f", x, y, z));
    }

    public void func_175089_a(double x, double y, double z, float yaw, float pitch, Set<?> relative) {
        // Ignores relative, so all values are absolute; the game's flags make them offsets.
        func_147364_a(x, y, z, yaw, pitch);
    }
}
