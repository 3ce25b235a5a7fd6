// Stand-in for the game's CommandSource: who typed a command, and where its feedback goes.
package net.minecraft.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ITextComponent;

public class CommandSource {
    private final ServerPlayerEntity player;
    private final int permissionLevel;
    private final Consumer<String> feedback;

    public CommandSource(ServerPlayerEntity player, int permissionLevel, Consumer<String> feedback) {
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.feedback = feedback;
    }

    /** True when the source's permission level (0 for a player who is no operator) reaches level. */
    public boolean func_197034_c(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayerEntity func_197035_h() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public void func_197030_a(ITextComponent message, boolean allowLogging) {
        feedback.accept(message.getString());
    }
}
