// Stand-in for Minecraft's EnchantmentHelper (not served by any registry here).
package net.minecraft.world.item.enchantment;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    /** getDamageProtection: the protection levels of the items, summed. */
    public static int m_44856_(Iterable<ItemStack> items, DamageSource source) {
        int points = 0;
        for (ItemStack item : items) {
            points += item.protectionLevel();
        }
        return points;
    }
}
