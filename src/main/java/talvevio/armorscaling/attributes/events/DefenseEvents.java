/*
 * Listens on the Forge event bus for two stages of living-entity damage and, when debug mode is on
 * in the config, logs the target's defensive state at each stage. The hurt handler records the
 * amount before the game's armor and effect reductions. The damage handler records the amount
 * finally applied, so the paired lines for one hit show how much was removed in between. Neither
 * handler changes the event; both only read the entity and the source.
 */
package talvevio.armorscaling.attributes.events;

import talvevio.armorscaling.ArmorScaling;
import talvevio.armorscaling.attributes.events.defense.DefenseDebugFormatter;
import talvevio.armorscaling.attributes.events.defense.DefenseDebugState;
import talvevio.armorscaling.config.ArmorScalingConfig;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = ArmorScaling.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DefenseEvents {
    private static final Logger LOGGER = ArmorScaling.LOGGER;

    /**
     * Only the output is gated by the flag: callers build every argument, including the formatted
     * strings, before this check runs, even when debug mode is off.
     */
    private static void log(String message, Object... args) {
        if (ArmorScalingConfig.DEBUG_MODE.get()) {
            LOGGER.info(message, args);
        }
    }

    // =====================================================
    // LIVING HURT
    // =====================================================

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        float hurtAmount = event.getAmount();
        // Hits that already deal nothing are skipped, so they produce no log line.
        if (hurtAmount <= 0F) return;

        MobEffectInstance resistance = target.m_21124_(MobEffects.f_19606_);
        // An absent effect counts as level 0; a present one counts as the value read from it plus
        // one.
        int resistanceLevel = resistance != null ? resistance.m_19564_() + 1 : 0;
        double toughness = target.m_21133_(Attributes.f_22285_);
        double kbRes = target.m_21133_(Attributes.f_22278_);

        // The custom field only reports DefenseDebugState's switch; this handler never branches on
        // it. The attacker name falls back to none when the source has no entity.
        log("[DEF-HURT] custom={} target={} src={} attacker={} hp={}/{} absorption={} armor={} tough={} kbRes={} resistance={} hurtAmount={}",
                DefenseDebugState.isCustomDefenseEnabled() ? "ON" : "OFF",
                target.m_7755_().getString(),
                event.getSource().m_19385_(),
                event.getSource().m_7639_() != null ? event.getSource().m_7639_().m_7755_().getString() : "none",
                DefenseDebugFormatter.fmt(target.m_21223_()),
                DefenseDebugFormatter.fmt(target.m_21233_()),
                DefenseDebugFormatter.fmt(target.m_6103_()),
                target.m_21230_(),
                DefenseDebugFormatter.fmt(toughness),
                DefenseDebugFormatter.fmt(kbRes),
                resistanceLevel,
                DefenseDebugFormatter.fmt(hurtAmount)
        );
    }

    // =====================================================
    // LIVING DAMAGE
    // =====================================================

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        float finalAmount = event.getAmount();
        // Uses the same non-positive skip as the hurt handler, applied here to the final amount.
        if (finalAmount <= 0F) return;

        MobEffectInstance resistance = target.m_21124_(MobEffects.f_19606_);
        int resistanceLevel = resistance != null ? resistance.m_19564_() + 1 : 0;
        double toughness = target.m_21133_(Attributes.f_22285_);
        double kbRes = target.m_21133_(Attributes.f_22278_);

        // Matches the hurt log field for field except the last value, so the two lines for one hit
        // can be lined up.
        log("[DEF-DAMAGE] custom={} target={} src={} attacker={} hp={}/{} absorption={} armor={} tough={} kbRes={} resistance={} finalApplied={}",
                DefenseDebugState.isCustomDefenseEnabled() ? "ON" : "OFF",
                target.m_7755_().getString(),
                event.getSource().m_19385_(),
                event.getSource().m_7639_() != null ? event.getSource().m_7639_().m_7755_().getString() : "none",
                DefenseDebugFormatter.fmt(target.m_21223_()),
                DefenseDebugFormatter.fmt(target.m_21233_()),
                DefenseDebugFormatter.fmt(target.m_6103_()),
                target.m_21230_(),
                DefenseDebugFormatter.fmt(toughness),
                DefenseDebugFormatter.fmt(kbRes),
                resistanceLevel,
                DefenseDebugFormatter.fmt(finalAmount)
        );
    }
}
