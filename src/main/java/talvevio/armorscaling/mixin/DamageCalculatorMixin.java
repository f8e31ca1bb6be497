/*
 * Injects at the head of CombatRules' two static reduction methods and, depending on the
 * DefenseDebugState toggle, returns either a locally mirrored vanilla result or a custom one. Both
 * handlers take the hit's target and source from DamageCalculatorMixinState. The armor handler
 * returns vanilla when either is missing, and otherwise feeds a DefenseSnapshot to DefenseEngine
 * and returns its final damage. The magic handler, with custom on, reduces only sources matching
 * the DamageTypeTags.f_268490_ check, by the snapshot's protection points, and otherwise returns
 * damage unchanged. The mirrored formulas also feed debug-log comparisons and serve as the
 * fallback when the custom path throws.
 */
package talvevio.armorscaling.mixin;

import talvevio.armorscaling.ArmorScaling;
import talvevio.armorscaling.attributes.events.defense.DefenseDebugFormatter;
import talvevio.armorscaling.attributes.events.defense.DefenseDebugState;
import talvevio.armorscaling.attributes.events.defense.DefenseEngine;
import talvevio.armorscaling.attributes.events.defense.DefenseResult;
import talvevio.armorscaling.attributes.events.defense.DefenseSnapshot;
import talvevio.armorscaling.config.ArmorScalingConfig;
import talvevio.armorscaling.internal.defense.DamageCalculatorMixinState;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Mixin into CombatRules, which holds the static damage calculation methods.
// Replacing these static methods overrides the vanilla armor calculation.
@Mixin(CombatRules.class)
public class DamageCalculatorMixin {

    @Unique
    private static final Logger LOGGER = ArmorScaling.LOGGER;

    @Unique
    private static void log(String message, Object... args) {
        if (ArmorScalingConfig.DEBUG_MODE.get()) {
            LOGGER.info(message, args);
        }
    }

    /**
     * Replaces vanilla armor damage calculation.
     */
    @Inject(
            method = "getDamageAfterAbsorb",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void getDamageLeft(
            float damage,
            float armor,
            float armorToughness,
            CallbackInfoReturnable<Float> cir
    ) {
        // Read once so every branch and log line of this call agree on the toggle.
        final boolean customEnabled = DefenseDebugState.isCustomDefenseEnabled();

        // Guard against non-finite inputs (NaN/Infinity); vanilla handles them.
        if (!Float.isFinite(damage) || !Float.isFinite(armor) || !Float.isFinite(armorToughness)) {
            log("[DEF-MIXIN-ABORT-ARMOR] reason=non-finite damage={} armor={} tough={}", damage, armor, armorToughness);
            // Returning without setting a return value leaves the call uncancelled, so the
            // original CombatRules body computes the result.
            return;
        }

        // Context recorded outside this class; either may be null, which sends this handler down
        // the vanilla branch below.
        LivingEntity target = DamageCalculatorMixinState.getTarget();
        DamageSource source = DamageCalculatorMixinState.getSource();

        // Computed on every finite call because it feeds the logs, the no-context and custom-off
        // results, and the error fallback.
        final float vanillaOut = armorscaling$vanillaArmor(damage, armor, armorToughness);
        final float vanillaReduction = DefenseDebugFormatter.reductionPercent(damage, vanillaOut);

        if (target == null || source == null) {
            log("[DEF-ARMOR-VANILLA] custom={} target=unknown src=unknown rawIn={} armor={} tough={} out={} reduced={}% reason=no-context",
                    customEnabled ? "ON" : "OFF",
                    DefenseDebugFormatter.fmt(damage),
                    DefenseDebugFormatter.fmt(armor),
                    DefenseDebugFormatter.fmt(armorToughness),
                    DefenseDebugFormatter.fmt(vanillaOut),
                    DefenseDebugFormatter.fmt(vanillaReduction)
            );
            // The custom path needs both values for the snapshot, so the mirrored vanilla value is
            // returned here even when custom defense is on.
            cir.setReturnValue(vanillaOut);
            return;
        }

        if (!customEnabled) {
            log("[DEF-ARMOR-VANILLA] {} rawIn={} armorOut={} reduced={}% reason=custom-off-vanilla-pure",
                    DefenseDebugFormatter.entityState(target, source),
                    DefenseDebugFormatter.fmt(damage),
                    DefenseDebugFormatter.fmt(vanillaOut),
                    DefenseDebugFormatter.fmt(vanillaReduction)
            );
            cir.setReturnValue(vanillaOut);
            return;
        }

        // Custom path: run the defense engine inside this single armor op.
        try {
            // The snapshot is built from entity, source and incoming damage; the armor and
            // toughness arguments are used only for the vanilla comparison.
            final DefenseSnapshot snapshot = DefenseSnapshot.capture(target, source, damage);
            final DefenseResult result = DefenseEngine.calculate(snapshot);

            final float customOut = result.finalDamage();
            final float customReduction = DefenseDebugFormatter.reductionPercent(damage, customOut);

            log("[DEF-ARMOR-CUSTOM] {} rawIn={} vanillaOut={} vanillaRed={}% customOut={} customRed={}% prot={} totalArmor={} armorRed={} hitScale={} totalRed={}",
                    DefenseDebugFormatter.entityState(target, source),
                    DefenseDebugFormatter.fmt(damage),
                    DefenseDebugFormatter.fmt(vanillaOut),
                    DefenseDebugFormatter.fmt(vanillaReduction),
                    DefenseDebugFormatter.fmt(customOut),
                    DefenseDebugFormatter.fmt(customReduction),
                    snapshot.protectionPoints(),
                    DefenseDebugFormatter.fmt(result.totalArmor()),
                    DefenseDebugFormatter.fmt4(result.armorReduction()),
                    DefenseDebugFormatter.fmt4(result.resistanceReduction()),
                    DefenseDebugFormatter.fmt4(result.totalReduction())
            );

            cir.setReturnValue(customOut);
        } catch (Throwable t) {
            // Custom path failed — fall back to the vanilla value.
            LOGGER.error("[DEF-MIXIN-CUSTOM-ERROR] armor path failed", t);
            // Catching Throwable means any exception or error in snapshot, engine or logging
            // yields the vanilla value instead of escaping the damage call.
            cir.setReturnValue(vanillaOut);
        }
    }

    /**
     * Replaces vanilla protection (magic absorb) reduction.
     *
     * With custom defense ON, armor-bypassing damage gets a custom protection
     * reduction; any other damage is returned unchanged.
     * With custom defense OFF, falls back to pure vanilla.
     */
    @Inject(
            method = "getDamageAfterMagicAbsorb",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void getInflictedDamage(
            float damage,
            float prot,
            CallbackInfoReturnable<Float> cir
    ) {
        final boolean customEnabled = DefenseDebugState.isCustomDefenseEnabled();

        // Guard against non-finite inputs (NaN/Infinity); vanilla handles them.
        if (!Float.isFinite(damage) || !Float.isFinite(prot)) {
            log("[DEF-MIXIN-ABORT-MAGIC] reason=non-finite damage={} prot={}", damage, prot);
            // As in the armor handler, this lets the original method run on NaN or infinite input.
            return;
        }
        final LivingEntity target = DamageCalculatorMixinState.getTarget();
        final DamageSource source = DamageCalculatorMixinState.getSource();

        // Mirrors vanilla with the prot argument, e.g. damage 10 and prot 8 give 10 × (1 − 8/25) =
        // 6.8.
        final float vanillaOut = armorscaling$vanillaMagic(damage, prot);
        final float vanillaReduction =
                DefenseDebugFormatter.reductionPercent(damage, vanillaOut);

        if (target != null && source != null) {
            log("[DEF-MAGIC] custom={} {} rawIn={} protPoints={} vanillaOut={} reduced={}% ",
                    customEnabled ? "ON" : "OFF",
                    DefenseDebugFormatter.entityState(target, source),
                    DefenseDebugFormatter.fmt(damage),
                    DefenseDebugFormatter.fmt(prot),
                    DefenseDebugFormatter.fmt(vanillaOut),
                    DefenseDebugFormatter.fmt(vanillaReduction)
            );
        }

        if (!customEnabled) {
            log("[DEF-MAGIC-VANILLA] custom=OFF rawIn={} prot={} vanillaOut={}",
                    DefenseDebugFormatter.fmt(damage),
                    DefenseDebugFormatter.fmt(prot),
                    DefenseDebugFormatter.fmt(vanillaOut)
            );
            cir.setReturnValue(vanillaOut);
            return;
        }

        // Custom path for armor-bypassing damage: apply only the custom
        // protection reduction (4% per point, capped at 40%).
        if (target != null && source != null && source.m_269533_(DamageTypeTags.f_268490_)) {
            try {
                final DefenseSnapshot snapshot =
                        DefenseSnapshot.capture(target, source, damage);

                // Uses the snapshot's protection points, not the prot argument: 5 points give
                // 0.20, while 12 points give 0.48, which caps to 0.40.
                final float protReduction =
                        Math.min(snapshot.protectionPoints() * 0.04F, 0.40F);
                // Example: damage 10 with 5 points leaves 10 × 0.80 = 8.0; the cap keeps at least
                // 60% of the damage.
                final float damageAfterProt = damage * (1.0F - protReduction);

                log("[DEF-MAGIC-CUSTOM-BYPASS] target={} rawIn={} protPoints={} protRed={}% out={} reason=bypasses-armor-custom-prot",
                        target.m_7755_().getString(),
                        DefenseDebugFormatter.fmt(damage),
                        snapshot.protectionPoints(),
                        DefenseDebugFormatter.fmt(protReduction * 100F),
                        DefenseDebugFormatter.fmt(damageAfterProt)
                );

                // Cancels the original, so vanilla's own protection reduction is not applied on
                // top.
                cir.setReturnValue(damageAfterProt);
                return;
            } catch (Throwable t) {
                LOGGER.error("[DEF-MIXIN-CUSTOM-ERROR] magic bypass path failed", t);
                // On failure the mirrored vanilla magic result is used for this hit.
                cir.setReturnValue(vanillaOut);
                return;
            }
        }

        // Custom ON but not armor-bypassing (or no context) — no reduction here.
        cir.setReturnValue(damage);
    }

    // ---- Vanilla reference implementations (mirror CombatRules) --------------
    // Used for before/after comparison and safe fallback when custom throws.

    @Unique
    private static float armorscaling$vanillaArmor(float damage, float armor, float armorToughness) {
        // Higher toughness raises the divisor, so incoming damage strips less armor: toughness 8
        // gives 2 + 2 = 4.0.
        float toughnessDivisor = 2.0F + armorToughness / 4.0F;
        // Effective armor never falls below 20% of the armor value: damage 40, armor 10, toughness
        // 0 give max(2, 10 − 20) = 2.
        float effectiveArmor = Math.max(armor * 0.2F, armor - damage / toughnessDivisor);
        // Capping at 20 limits the reduction to 20/25 = 80%.
        effectiveArmor = Math.min(effectiveArmor, 20.0F);
        // Example: damage 10, armor 20, toughness 8 give effective armor 17.5 and 10 × (1 − 0.7) =
        // 3.0.
        return damage * (1.0F - effectiveArmor / 25.0F);
    }

    @Unique
    private static float armorscaling$vanillaMagic(float damage, float protection) {
        // Protection is clamped to 0..20, so 30 behaves like 20 and keeps 20% of the damage, while
        // negative values give no reduction.
        float clampedProtection = Math.min(Math.max(protection, 0.0F), 20.0F);
        return damage * (1.0F - clampedProtection / 25.0F);
    }
}
