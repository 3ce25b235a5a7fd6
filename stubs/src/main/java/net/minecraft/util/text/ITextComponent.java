// Stand-in for the game's ITextComponent: a line of chat or sign text.
package net.minecraft.util.text;

public interface ITextComponent {
    String getString();
}
