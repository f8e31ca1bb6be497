package talvevio.armorscaling.attributes.events.defense;

/**
 * DefenseEngine fills hitScalingMultiplier with the resistance mitigation fraction.
 */
public record DefenseResult(
        float totalArmor,
        int protectionPoints,
        float armorReduction,
        float hitScalingMultiplier,
        float totalReduction,
        float finalDamage,
        int resistanceLevel
) {
}
