// Stand-in for Minecraft's ItemStack (not served by any registry here): an armor piece with its
// protection enchantment level.
package net.minecraft.world.item;

public record ItemStack(int protectionLevel) {
}
