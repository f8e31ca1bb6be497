package talvevio.armorscaling.attributes.events.defense.scaling;

/**
 * Converts raw protection enchantment points into virtual armor.
 * Linear scaling with a hard cap.
 */
public class ProtectionCurve {

    private ProtectionCurve() {}

    // Each protection point = 0.75 virtual armor
    private static final float VIRTUAL_ARMOR_PER_POINT = 0.75F;

    // Global cap on virtual armor from protection
    private static final float VIRTUAL_ARMOR_CAP = 12.0F;

    /**
     * Example: 10 points give 7.5 virtual armor, and 16 or more points reach the 12.0 cap.
     */
    public static float getVirtualArmor(int protectionPoints) {
        // Zero or negative points return 0, so the result is never negative.
        if (protectionPoints <= 0) {
            return 0F;
        }

        // Linear scaling capped at 12 virtual armor
        return Math.min(protectionPoints * VIRTUAL_ARMOR_PER_POINT, VIRTUAL_ARMOR_CAP);
    }
}
