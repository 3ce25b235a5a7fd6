// Stand-in for the game's SignTileEntity: a sign's four lines; marking it changed shows them.
package net.minecraft.tileentity;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class SignTileEntity extends TileEntity {
    private final ITextComponent[] lines = {
        new StringTextComponent(""), new StringTextComponent(""), new StringTextComponent(""), new StringTextComponent("")
    };

    public void func_212365_a(int line, ITextComponent text) {
        lines[line] = text;
    }

    public ITextComponent getLine(int line) {
        return lines[line];
    }

    /** Whether a player may edit the text; the example host has no sign editor. */
    public void func_145913_a(boolean editable) {
    }

    @Override
    public void func_70296_d() {
        if (world != null) {
            world.log("sign at " + pos + ": " + lines[0].getString() + " | " + lines[1].getString() + " | " + lines[2].getString() + " | " + lines[3].getString());
        }
    }
}
