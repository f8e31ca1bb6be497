// Stand-in for Minecraft's AttributeInstance (not served by any registry here): a base value and
// no modifiers.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
        setDirty();
    }

    public double getValue() {
        return baseValue;
    }

    /** With no modifiers there is no cached value to recompute. */
    protected void setDirty() {
    }
}
