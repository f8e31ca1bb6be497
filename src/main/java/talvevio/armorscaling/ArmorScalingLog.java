/*
 * Holds three loggers as static constants; the private constructor keeps the class from being
 * instantiated.
 */
package talvevio.armorscaling;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

public final class ArmorScalingLog {
    public static final Logger MAIN = LogUtils.getLogger();
    public static final Logger DEFENSE = LogUtils.getLogger();
    public static final Logger DEFENSE_TRACE = LogUtils.getLogger();

    private ArmorScalingLog() {}
}
