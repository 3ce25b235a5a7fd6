// Stand-in for the game's ClientPlayerEntity: the client's copy of the server's player, at its
// position.
package net.minecraft.client.entity.player;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;

public class ClientPlayerEntity extends PlayerEntity {
    private final PlayerEntity server;

    public ClientPlayerEntity(ClientWorld world, PlayerEntity server) {
        super(world);
        this.server = server;
    }

    /** True when this is the client of that server player. */
    public boolean mirrors(Object player) {
        return server == player;
    }

    @Override
    public double func_226277_ct_() {
        return server.func_226277_ct_();
    }

    @Override
    public double func_226278_cu_() {
        return server.func_226278_cu_();
    }

    @Override
    public double func_226281_cx_() {
        return server.func_226281_cx_();
    }
}
