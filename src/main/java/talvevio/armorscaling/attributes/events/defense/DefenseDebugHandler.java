/*
 * Logs each LivingHurtEvent three times, through handlers at HIGHEST, NORMAL and LOWEST priority,
 * so the amount can be compared before, amid and after other listeners change it. All output
 * passes through log, which prints only while ArmorScalingConfig.DEBUG_MODE is true. Each line
 * also reports DefenseDebugState.isCustomDefenseEnabled() as ON or OFF; nothing here changes the
 * event or any state.
 */
package talvevio.armorscaling.attributes.events.defense;

import talvevio.armorscaling.ArmorScaling;
import talvevio.armorscaling.config.ArmorScalingConfig;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Registration on the Forge event bus is static, so every handler must stay static.
 */
@Mod.EventBusSubscriber(modid = ArmorScaling.MODID)
public final class DefenseDebugHandler {

    private static final Logger LOGGER = ArmorScaling.LOGGER;

    private DefenseDebugHandler() {}

    /**
     * The check happens here, so callers still format their arguments on every event; only the
     * printing is skipped when debug mode is off.
     */
    private static void log(String message, Object... args) {
        if (ArmorScalingConfig.DEBUG_MODE.get()) {
            LOGGER.info(message, args);
        }
    }

    /**
     * Runs before any lower-priority listener, so the amount logged here is the value before they
     * adjust it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurtHighest(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        // A source with no m_7639_ result, one without an attacker, logs "none" rather than
        // dereferencing null.
        log("[DEF-EVENT-HIGHEST-ENTER] thread={} custom={} amount={} target={} src={} attacker={}",
            Thread.currentThread().getName(),
            DefenseDebugState.isCustomDefenseEnabled() ? "ON" : "OFF",
            String.format("%.2f", event.getAmount()),
            target.m_7755_().getString(),
            event.getSource().m_19385_(),
            event.getSource().m_7639_() == null ? "none" : event.getSource().m_7639_().m_7755_().getString());
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        // A target with MobEffects.f_19606_ logs its m_19564_ value plus one, so a value of 0 logs
        // resistance=1. A target without that effect logs 0.
        int resistanceLevel = target.m_21023_(MobEffects.f_19606_)
            ? target.m_21124_(MobEffects.f_19606_).m_19564_() + 1
            : 0;
        log("[DEF-HURT] custom={} target={} src={} attacker={} hp={}/{} absorption={} armor={} tough={} kbRes={} resistance={} hurtAmount={}",
            DefenseDebugState.isCustomDefenseEnabled() ? "ON" : "OFF",
            target.m_7755_().getString(),
            event.getSource().m_19385_(),
            event.getSource().m_7639_() == null ? "none" : event.getSource().m_7639_().m_7755_().getString(),
            String.format("%.2f", target.m_21223_()),
            String.format("%.2f", target.m_21233_()),
            String.format("%.2f", target.m_6103_()),
            target.m_21230_(),
            String.format("%.2f", target.m_21133_(Attributes.f_22285_)),
            String.format("%.2f", target.m_21133_(Attributes.f_22278_)),
            resistanceLevel,
            String.format("%.2f", event.getAmount()));
    }

    /**
     * Runs after higher-priority listeners, so finalApplied shows the amount left once they have
     * modified it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurtLowest(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        int resistanceLevel = target.m_21023_(MobEffects.f_19606_)
            ? target.m_21124_(MobEffects.f_19606_).m_19564_() + 1
            : 0;
        log("[DEF-DAMAGE] custom={} target={} src={} attacker={} hp={}/{} absorption={} armor={} tough={} kbRes={} resistance={} finalApplied={}",
            DefenseDebugState.isCustomDefenseEnabled() ? "ON" : "OFF",
            target.m_7755_().getString(),
            event.getSource().m_19385_(),
            event.getSource().m_7639_() == null ? "none" : event.getSource().m_7639_().m_7755_().getString(),
            String.format("%.2f", target.m_21223_()),
            String.format("%.2f", target.m_21233_()),
            String.format("%.2f", target.m_6103_()),
            target.m_21230_(),
            String.format("%.2f", target.m_21133_(Attributes.f_22285_)),
            String.format("%.2f", target.m_21133_(Attributes.f_22278_)),
            resistanceLevel,
            String.format("%.2f", event.getAmount()));
    }
}
