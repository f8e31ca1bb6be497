package talvevio.armorscaling.internal.defense;

import talvevio.armorscaling.ArmorScaling;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The target and source of the hit in progress on this thread, for DamageCalculatorMixin. Both
 * are null outside a hit.
 */
@Mod.EventBusSubscriber(modid = ArmorScaling.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DamageCalculatorMixinState {

    private static final ThreadLocal<LivingEntity> TARGET = new ThreadLocal<>();
    private static final ThreadLocal<DamageSource> SOURCE = new ThreadLocal<>();

    private DamageCalculatorMixinState() {}

    public static LivingEntity getTarget() {
        return TARGET.get();
    }

    public static DamageSource getSource() {
        return SOURCE.get();
    }

    /**
     * Lowest priority: a hit that gets here is no longer cancelled, and its armor and protection
     * steps come next.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        TARGET.set(event.getEntity());
        SOURCE.set(event.getSource());
    }

    /**
     * Posted after both steps, so the hit is over.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        TARGET.remove();
        SOURCE.remove();
    }
}
