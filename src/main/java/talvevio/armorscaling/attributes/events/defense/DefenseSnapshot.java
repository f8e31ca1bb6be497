/*
 * Freezes the inputs DefenseEngine needs for one hit: the target, source and raw damage, the armor
 * and toughness values, the protection points from DefenseEnchantReader, the damage-type tag test
 * stored as bypassesArmor, and the resistance level. The capture method reads all of them from the
 * live entity when it is called, so later changes to the entity do not alter the snapshot.
 */
package talvevio.armorscaling.attributes.events.defense;

import talvevio.armorscaling.attributes.events.defense.util.DefenseEnchantReader;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public record DefenseSnapshot(
        LivingEntity target,
        DamageSource source,
        float incomingDamage,
        float armor,
        float toughness,
        int protectionPoints,
        boolean bypassesArmor,
        int resistanceLevel
) {

    public static DefenseSnapshot capture(LivingEntity target, DamageSource source, float incomingDamage) {
        // Attribute values come back as doubles and are narrowed to float to match the record
        // fields.
        float armor = (float) target.m_21133_(Attributes.f_22284_);
        float toughness = (float) target.m_21133_(Attributes.f_22285_);
        int protectionPoints = DefenseEnchantReader.getProtectionPoints(target, source);
        boolean bypassesArmor = source.m_269533_(DamageTypeTags.f_268490_);
        // An absent effect gives 0; otherwise the level is the value read from the effect plus
        // one, the same rule DefenseDebugFormatter uses.
        int resistanceLevel = target.m_21023_(MobEffects.f_19606_)
                ? target.m_21124_(MobEffects.f_19606_).m_19564_() + 1
                : 0;

        return new DefenseSnapshot(
                target,
                source,
                incomingDamage,
                armor,
                toughness,
                protectionPoints,
                bypassesArmor,
                resistanceLevel
        );
    }
}
