// Stand-in for Minecraft's TagKey (not served by any registry here): a named set of type ids.
package net.minecraft.tags;

import java.util.Set;

public record TagKey(String name, Set<String> values) {
}
