/*
 * Static text helpers for defense debug output: a one-line state dump of an entity against a
 * damage source, the percentage of damage removed, and fixed two- or four-decimal formatting.
 * Every format uses Locale.ROOT, so decimals always use a dot whatever the system locale is, which
 * keeps log lines consistent.
 */
package talvevio.armorscaling.attributes.events.defense;

import java.util.Locale;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class DefenseDebugFormatter {

    private DefenseDebugFormatter() {}

    public static String entityState(LivingEntity entity, DamageSource source) {
        // Both non-null branches read the same display name. A source with no entity yields none.
        String attacker =
                source.m_7639_() instanceof LivingEntity living
                        ? living.m_7755_().getString()
                        : source.m_7639_() != null
                        ? source.m_7639_().m_7755_().getString()
                        : "none";

        // The presence check runs before the lookup, so the effect read here is never null.
        int resistanceLevel = entity.m_21023_(MobEffects.f_19606_)
                ? entity.m_21124_(MobEffects.f_19606_).m_19564_() + 1
                : 0;

        return String.format(
                Locale.ROOT,
                "target=%s src=%s attacker=%s hp=%.2f/%.2f absorption=%.2f armor=%d tough=%.2f kbRes=%.2f resistance=%d",
                entity.m_7755_().getString(),
                source.m_19385_(),
                attacker,
                entity.m_21223_(),
                entity.m_21233_(),
                entity.m_6103_(),
                entity.m_21230_(),
                entity.m_21133_(Attributes.f_22285_),
                entity.m_21133_(Attributes.f_22278_),
                resistanceLevel
        );
    }

    /**
     * Returns the share of in that was removed, as a percent: in 10 and out 4 give 60.
     * Non-positive input returns 0, so there is no division by zero. An out larger than in gives a
     * negative result.
     */
    public static float reductionPercent(float in, float out) {
        if (in <= 0F) return 0F;
        return (1.0F - (out / in)) * 100.0F;
    }

    public static String fmt(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    public static String fmt(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    public static String fmt4(float value) {
        return String.format(Locale.ROOT, "%.4f", value);
    }

    public static String fmt4(double value) {
        return String.format(Locale.ROOT, "%.4f", value);
    }
}
