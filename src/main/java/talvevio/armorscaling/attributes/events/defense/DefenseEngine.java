/*
 * Turns a DefenseSnapshot into a DefenseResult. It adds base armor, a virtual armor derived from
 * protection points and weighted toughness into one defense total. It then converts that total
 * into a mitigation fraction that depends on the size of the hit, and stacks the resistance effect
 * on top. Non-positive damage and armor-bypassing sources return early, before any of this math.
 * Each path logs through DebugLog.defense and returns a new result; the class keeps no state.
 */
package talvevio.armorscaling.attributes.events.defense;

import talvevio.armorscaling.attributes.events.defense.scaling.ProtectionCurve;
import talvevio.armorscaling.internal.defense.DebugLog;

public class DefenseEngine {

    /**
     * Caps the armor mitigation and the combined mitigation alike, so a calculated hit always lets
     * at least 10% of its damage through.
     */
    private static final float MAX_MITIGATION = 0.90F;

    /**
     * Each toughness point adds this much to the defense total; toughness 2 adds 16.
     */
    private static final float TOUGHNESS_DEFENSE_BONUS = 8.0F;

    private DefenseEngine() {}

    public static DefenseResult calculate(DefenseSnapshot snapshot) {

        float incomingDamage = snapshot.incomingDamage();

        // This early result has zero reductions and zero final damage, and reports the snapshot's
        // base armor, not a computed total.
        if (incomingDamage <= 0F) {
            DebugLog.defense(
                    "[DEF] phase=CALC_SKIP target={} src={} raw={} reason=non-positive",
                    snapshot.target().m_7755_().getString(),
                    snapshot.source().m_19385_(),
                    DefenseDebugFormatter.fmt(incomingDamage)
            );
            return new DefenseResult(
                    snapshot.armor(),
                    snapshot.protectionPoints(),
                    0F,
                    0F,
                    0F,
                    0F,
                    snapshot.resistanceLevel()
            );
        }

        // Bypassing sources take the full incoming amount with no reduction at all, including
        // resistance.
        if (snapshot.bypassesArmor()) {
            DebugLog.defense(
                    "[DEF] phase=CALC_BYPASS target={} src={} raw={} armor={} tough={} prot={} resistance={} final={} reason=bypasses-armor",
                    snapshot.target().m_7755_().getString(),
                    snapshot.source().m_19385_(),
                    DefenseDebugFormatter.fmt(incomingDamage),
                    DefenseDebugFormatter.fmt(snapshot.armor()),
                    DefenseDebugFormatter.fmt(snapshot.toughness()),
                    snapshot.protectionPoints(),
                    snapshot.resistanceLevel(),
                    DefenseDebugFormatter.fmt(incomingDamage)
            );
            return new DefenseResult(
                    snapshot.armor(),
                    snapshot.protectionPoints(),
                    0F,
                    0F,
                    0F,
                    incomingDamage,
                    snapshot.resistanceLevel()
            );
        }

        float virtualArmor = ProtectionCurve.getVirtualArmor(snapshot.protectionPoints());
        float toughnessBonus = snapshot.toughness() * TOUGHNESS_DEFENSE_BONUS;

        float totalDefense = snapshot.armor() + virtualArmor + toughnessBonus;

        // Mitigation falls as the hit grows: a defense of 20 against 5 damage gives 0.80, but
        // against 20 damage only 0.50.
        float mitigation = totalDefense / (totalDefense + incomingDamage);
        mitigation = Math.min(mitigation, MAX_MITIGATION);

        // Each resistance level removes 20%, capped at 80% from level 4 up.
        float resistanceMitigation = Math.min(snapshot.resistanceLevel() * 0.20F, 0.80F);

        // Stacks the two reductions on the damage that remains: armor 0.5 and resistance 0.2 give
        // 1 - 0.5 * 0.8 = 0.60, not 0.70.
        float finalMitigation = 1.0F - (1.0F - mitigation) * (1.0F - resistanceMitigation);

        finalMitigation = Math.min(finalMitigation, MAX_MITIGATION);

        // Example: 10 damage, armor 10, no protection points, toughness 0 and no resistance give a
        // defense of 10, mitigation 0.50 and a final damage of 5.0.
        float finalDamage = incomingDamage * (1.0F - finalMitigation);
        if (finalDamage < 0F) finalDamage = 0F;

        DebugLog.defense(
                "[DEF] phase=CALC target={} src={} raw={} armorBase={} protPts={} virtualArmor={} tough={} toughBonus={} totalDefense={} armorMit={} resistanceLvl={} resistanceMit={} finalMit={} finalDamage={}",
                snapshot.target().m_7755_().getString(),
                snapshot.source().m_19385_(),
                DefenseDebugFormatter.fmt(incomingDamage),
                DefenseDebugFormatter.fmt(snapshot.armor()),
                snapshot.protectionPoints(),
                DefenseDebugFormatter.fmt(virtualArmor),
                DefenseDebugFormatter.fmt(snapshot.toughness()),
                DefenseDebugFormatter.fmt(toughnessBonus),
                DefenseDebugFormatter.fmt(totalDefense),
                DefenseDebugFormatter.fmt4(mitigation),
                snapshot.resistanceLevel(),
                DefenseDebugFormatter.fmt4(resistanceMitigation),
                DefenseDebugFormatter.fmt4(finalMitigation),
                DefenseDebugFormatter.fmt(finalDamage)
        );

        // Here totalArmor holds the combined defense, whereas the early-return paths put the base
        // armor there.
        return new DefenseResult(
                totalDefense,
                snapshot.protectionPoints(),
                mitigation,
                resistanceMitigation,
                finalMitigation,
                finalDamage,
                snapshot.resistanceLevel()
        );
    }
}
