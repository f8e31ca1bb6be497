/*
 * Pins the defense rules without a server: hit feeds DefenseEngine a fresh 20-health target and a
 * generic source with no attacker, ProtectionCurve is probed at its bounds, and armorStep calls
 * the mixin's armor handler by reflection outside any hit.
 */
package talvevio.armorscaling.attributes.events.defense;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import talvevio.armorscaling.attributes.events.defense.scaling.ProtectionCurve;
import talvevio.armorscaling.mixin.DamageCalculatorMixin;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The rules the armor and protection steps rest on.
 */
class DefenseRulesTest {

    /**
     * Only damage, armor, the bypass flag and resistance level vary; the 0F and 0 arguments stay
     * fixed in every test.
     */
    private static DefenseResult hit(float damage, float armor, boolean bypassesArmor, int resistanceLevel) {
        return DefenseEngine.calculate(new DefenseSnapshot(new LivingEntity("Target", 20F), new DamageSource("generic", null),
                damage, armor, 0F, 0, bypassesArmor, resistanceLevel));
    }

    @Test
    void engineSkipsNonPositiveAndArmorBypassingHits() {
        assertEquals(0F, hit(0F, 20F, false, 0).finalDamage());
        assertEquals(10F, hit(10F, 20F, true, 4).finalDamage());
    }

    @Test
    void engineCapsArmorAndCombinedMitigationAtNinetyPercent() {
        // Armor 1000 is capped at 0.90 reduction, so 10 × 0.10 = 1.0 damage gets through.
        DefenseResult armorOnly = hit(10F, 1000F, false, 0);
        assertEquals(0.90F, armorOnly.armorReduction(), 1e-6);
        assertEquals(1.0F, armorOnly.finalDamage(), 1e-5);
        // 0.75 from armor and 0.80 from resistance combine to 0.95, capped at 0.90.
        DefenseResult combined = hit(10F, 30F, false, 4);
        assertEquals(0.90F, combined.totalReduction(), 1e-6);
        assertEquals(1.0F, combined.finalDamage(), 1e-5);
    }

    @Test
    void resistanceMitigatesTwentyPercentALevelUpToEighty() {
        assertEquals(0.40F, hit(10F, 0F, false, 2).resistanceReduction(), 1e-6);
        // Five levels at 0.20 each would make 1.00, so this checks the 0.80 cap.
        assertEquals(0.80F, hit(10F, 0F, false, 5).resistanceReduction(), 1e-6);
    }

    @Test
    void protectionCurveIsZeroAtOrBelowZeroPointsAndAtMostTwelve() {
        assertEquals(0F, ProtectionCurve.getVirtualArmor(0));
        assertEquals(0F, ProtectionCurve.getVirtualArmor(-3));
        assertEquals(12F, ProtectionCurve.getVirtualArmor(20));
    }

    /**
     * The handler is static and private and takes getDamageAfterAbsorb's damage, armor and
     * toughness (0 here) plus a cancellable callback, as a HEAD inject receives them.
     */
    private static CallbackInfoReturnable<Float> armorStep(float damage, float armor) throws Exception {
        Method handler = DamageCalculatorMixin.class.getDeclaredMethod("getDamageLeft",
                float.class, float.class, float.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        CallbackInfoReturnable<Float> cir = new CallbackInfoReturnable<>("getDamageAfterAbsorb", true);
        handler.invoke(null, damage, armor, 0F, cir);
        return cir;
    }

    @Test
    void armorStepOutsideAHitReturnsTheVanillaMirrorAndLeavesNonFiniteInputToTheOriginal() throws Exception {
        CallbackInfoReturnable<Float> noHit = armorStep(10F, 20F);
        assertTrue(noHit.isCancelled());
        // Outside a hit the handler cancels with the vanilla value: effective armor 15, so 10 × (1
        // − 15/25) = 4.0.
        assertEquals(4.0F, noHit.getReturnValue(), 1e-5);
        assertFalse(armorStep(Float.NaN, 20F).isCancelled());
    }
}
