// Stand-in for the game's Item: a kind of item.
package net.minecraft.item;

public class Item {
}
