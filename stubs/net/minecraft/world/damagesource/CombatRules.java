// Stand-in for Minecraft's CombatRules and for Mixin's weaving of it (not served by any registry
// here): each method first hands its call to the @Inject handlers at its HEAD that the loaded
// mixin configs give it; a cancelled callback's value is returned, else the plain body runs.
package net.minecraft.world.damagesource;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class CombatRules {
    private static final Map<String, Set<Method>> INJECTS = new HashMap<>();

    private CombatRules() {}

    /** Weaves a static @Inject handler in at the HEAD of the named method. */
    public static void inject(String method, Method handler) {
        handler.setAccessible(true);
        INJECTS.computeIfAbsent(method, m -> new LinkedHashSet<>()).add(handler);
    }

    /** The first callback a handler cancelled, or null when the plain body is to run. */
    private static CallbackInfoReturnable<Float> head(String method, Object... args) {
        for (Method handler : INJECTS.getOrDefault(method, Set.of())) {
            CallbackInfoReturnable<Float> cir = new CallbackInfoReturnable<>(method, handler.getAnnotation(Inject.class).cancellable());
            Object[] withCallback = Arrays.copyOf(args, args.length + 1);
            withCallback[args.length] = cir;
            try {
                handler.invoke(null, withCallback);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (cir.isCancelled()) return cir;
        }
        return null;
    }

    public static float getDamageAfterAbsorb(float damage, float armor, float toughness) {
        CallbackInfoReturnable<Float> cir = head("getDamageAfterAbsorb", damage, armor, toughness);
        if (cir != null) return cir.getReturnValue();
        float effectiveArmor = Math.min(Math.max(armor - damage / (2.0F + toughness / 4.0F), armor * 0.2F), 20.0F);
        return damage * (1.0F - effectiveArmor / 25.0F);
    }

    public static float getDamageAfterMagicAbsorb(float damage, float protection) {
        CallbackInfoReturnable<Float> cir = head("getDamageAfterMagicAbsorb", damage, protection);
        if (cir != null) return cir.getReturnValue();
        return damage * (1.0F - Math.min(Math.max(protection, 0.0F), 20.0F) / 25.0F);
    }
}
