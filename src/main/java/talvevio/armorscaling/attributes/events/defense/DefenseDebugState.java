package talvevio.armorscaling.attributes.events.defense;

/**
 * The custom defense flag that /acdefense sets and the mixin and handlers read. Nothing persists
 * it, so it starts enabled after every start.
 */
public final class DefenseDebugState {

    private static volatile boolean customDefenseEnabled = true;

    private DefenseDebugState() {}

    public static boolean isCustomDefenseEnabled() {
        return customDefenseEnabled;
    }

    public static void setCustomDefenseEnabled(boolean enabled) {
        customDefenseEnabled = enabled;
    }
}
