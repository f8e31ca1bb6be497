// Stand-in for Minecraft's DamageSource (not served by any registry here): a damage type id and
// the attacker, if any.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity attacker;

    public DamageSource(String msgId, Entity attacker) {
        this.msgId = msgId;
        this.attacker = attacker;
    }

    /** getMsgId */
    public String m_19385_() {
        return msgId;
    }

    /** getEntity */
    public Entity m_7639_() {
        return attacker;
    }

    /** is(tag) */
    public boolean m_269533_(TagKey tag) {
        return tag.values().contains(msgId);
    }
}
