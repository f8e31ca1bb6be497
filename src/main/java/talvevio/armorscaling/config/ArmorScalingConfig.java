/*
 * Defines one COMMON setting, debugMode, false by default, that turns the per-hit [DEF...] log
 * lines on.
 */
package talvevio.armorscaling.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The COMMON config, registered by ArmorScaling as armorscaling-common.toml.
 */
public final class ArmorScalingConfig {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue DEBUG_MODE = BUILDER
            .comment("Writes the [DEF...] log lines for each hit.")
            .define("debugMode", false);

    /**
     * Built after DEBUG_MODE in textual static order, so debugMode is already in the spec.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private ArmorScalingConfig() {}
}
