/*
 * Mod entry point: the constructor registers the common config spec under its own TOML file name,
 * then logs one line once setup is done.
 */
package talvevio.armorscaling;

import com.mojang.logging.LogUtils;

import talvevio.armorscaling.config.ArmorScalingConfig;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(ArmorScaling.MODID)
public class ArmorScaling {

    public static final String MODID = "armorscaling";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ArmorScaling() {
        // DefenseEvents reads DEBUG_MODE from this spec, so its logging depends on this
        // registration.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ArmorScalingConfig.SPEC, "armorscaling-common.toml");
        LOGGER.info("ArmorScaling initialized");
    }
}
