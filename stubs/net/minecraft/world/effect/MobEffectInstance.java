// Stand-in for Minecraft's MobEffectInstance (not served by any registry here): an effect and its amplifier.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int amplifier) {

    /** getAmplifier */
    public int m_19564_() {
        return amplifier;
    }
}
