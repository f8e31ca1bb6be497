// Stand-in for Minecraft's LivingEntity (not served by any registry here): health, attributes,
// effects and armor items, and a hit taken as the game takes it.
package net.minecraft.world.entity;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivingEntity extends Entity {
    private final float maxHealth;
    private float health;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final List<ItemStack> armorItems = new ArrayList<>();

    public LivingEntity(String name, float maxHealth) {
        super(name);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    /**
     * Creates an instance for any attribute on first use; Minecraft's getAttribute gives null for
     * an attribute the entity does not have.
     */
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance());
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        return getAttribute(attribute).getValue();
    }

    /** getArmorValue */
    public int m_21230_() {
        return (int) Math.floor(m_21133_(Attributes.f_22284_));
    }

    public void addEffect(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    /** getEffect */
    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    /** getArmorSlots */
    public List<ItemStack> m_6168_() {
        return armorItems;
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** getMaxHealth */
    public float m_21233_() {
        return maxHealth;
    }

    /** getAbsorptionAmount: nothing here gives absorption. */
    public float m_6103_() {
        return 0F;
    }

    /**
     * LivingHurtEvent, the armor step unless the source bypasses armor, the protection step,
     * LivingDamageEvent, then the rest comes off health.
     */
    public void hurt(DamageSource source, float amount) {
        // Unlike Minecraft's hurt, this returns nothing and leaves out invulnerability time,
        // absorption and the resistance effect's own reduction.
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0F) return;
        amount = hurt.getAmount();
        if (!source.m_269533_(DamageTypeTags.f_268490_)) {
            amount = CombatRules.getDamageAfterAbsorb(amount, m_21230_(), (float) m_21133_(Attributes.f_22285_));
        }
        amount = CombatRules.getDamageAfterMagicAbsorb(amount, EnchantmentHelper.m_44856_(m_6168_(), source));
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        health = Math.max(0F, health - damage.getAmount());
    }
}
