package talvevio.armorscaling.internal.defense;

import talvevio.armorscaling.ArmorScalingLog;
import talvevio.armorscaling.config.ArmorScalingConfig;

/**
 * Centralized debug logging for defense.
 */
public final class DebugLog {

    private DebugLog() {}

    /** True only when the config flag is enabled. */
    public static boolean enabled() {
        // Read on every call rather than cached, so later changes to DEBUG_MODE apply to the next
        // log call.
        return ArmorScalingConfig.DEBUG_MODE.get();
    }

    /** Logs only when debug mode is on. */
    public static void defense(String msg, Object... args) {
        // The check skips the logger when debug is off, but callers have already built their
        // arguments.
        if (enabled()) {
            ArmorScalingLog.DEFENSE.info(msg, args);
        }
    }

    /** Logs only when debug mode is on. */
    public static void trace(String msg, Object... args) {
        if (enabled()) {
            ArmorScalingLog.DEFENSE_TRACE.info(msg, args);
        }
    }
}
