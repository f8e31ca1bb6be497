/*
 * Lets code call AttributeInstance's setDirty by casting an instance to this interface.
 */
package talvevio.armorscaling.mixin;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AttributeInstance.class)
public interface AttributeUpdater {
    @Invoker
    void invokeSetDirty();
}
