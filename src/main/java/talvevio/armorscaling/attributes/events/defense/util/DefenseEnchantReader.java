package talvevio.armorscaling.attributes.events.defense.util;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class DefenseEnchantReader {

    private DefenseEnchantReader() {}

    /**
     * Returns raw enchantment points, not a reduction or virtual armor; callers scale them
     * themselves.
     */
    public static int getProtectionPoints(LivingEntity target, DamageSource source) {
        // Sums the protection enchantment points of the worn armor against this source
        return EnchantmentHelper.m_44856_(target.m_6168_(), source);
    }
}
