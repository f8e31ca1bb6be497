// Stand-in for Minecraft's Attributes (not served by any registry here).
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    private Attributes() {}

    /** ARMOR */
    public static final Attribute f_22284_ = new Attribute();
    /** ARMOR_TOUGHNESS */
    public static final Attribute f_22285_ = new Attribute();
    /** KNOCKBACK_RESISTANCE */
    public static final Attribute f_22278_ = new Attribute();
}
