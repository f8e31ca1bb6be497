/*
 * Immutable DefenseEngine output: the defense total, the reduction fraction at each stage, and the
 * damage that remains.
 */
package talvevio.armorscaling.attributes.events.defense;

public record DefenseResult(
        float totalArmor,
        int protectionPoints,
        float armorReduction,
        float resistanceReduction,
        float totalReduction,
        float finalDamage,
        int resistanceLevel
) {
}
