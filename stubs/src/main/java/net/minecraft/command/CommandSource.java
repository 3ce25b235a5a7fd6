// Stand-in for the game's CommandSource: who typed a command, and where its feedback goes.
package net.minecraft.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ITextComponent;

public class CommandSource {
    private final ServerPlayerEntity player;
    private final Consumer<String> feedback;

    public CommandSource(ServerPlayerEntity player, Consumer<String> feedback) {
        this.player = player;
        this.feedback = feedback;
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
