// Stand-in for Minecraft's MobEffects (not served by any registry here).
package net.minecraft.world.effect;

public final class MobEffects {
    private MobEffects() {}

    /** DAMAGE_RESISTANCE */
    public static final MobEffect f_19606_ = new MobEffect();
}
