// Stand-in for Minecraft's Attribute (not served by any registry here).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
