// Stand-in for Minecraft's DamageTypeTags (not served by any registry here).
package net.minecraft.tags;

import java.util.Set;

public final class DamageTypeTags {
    private DamageTypeTags() {}

    /** BYPASSES_ARMOR */
    public static final TagKey f_268490_ = new TagKey("bypasses_armor", Set.of("magic", "indirect_magic", "wither", "starve"));
}
