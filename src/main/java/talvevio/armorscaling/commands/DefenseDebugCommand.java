/*
 * Registers a permission-gated acdefense command whose on, off and status branches write or read
 * the custom-defense toggle in DefenseDebugState. The damage mixin reads that same static flag at
 * the start of each armor and magic calculation, so a change applies from the next calculation,
 * and every branch hands the source a text component describing the outcome.
 */
package talvevio.armorscaling.commands;

import com.mojang.brigadier.CommandDispatcher;

import talvevio.armorscaling.attributes.events.defense.DefenseDebugState;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class DefenseDebugCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate guards the root literal, so a source failing it can reach none of
        // the three branches.
        dispatcher.register(
                Commands.m_82127_("acdefense")
                        .requires(src -> src.m_6761_(2)) // op perms

                        .then(Commands.m_82127_("on")
                                .executes(ctx -> {
                                    DefenseDebugState.setCustomDefenseEnabled(true);
                                    // On and off pass true as the second argument of this call
                                    // while status passes false, so a toggle and a query are
                                    // reported differently.
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("Custom defense ENABLED"),
                                            true
                                    );
                                    // Brigadier takes the returned int as the command result; 1
                                    // counts as one successful execution.
                                    return 1;
                                })
                        )

                        .then(Commands.m_82127_("off")
                                .executes(ctx -> {
                                    DefenseDebugState.setCustomDefenseEnabled(false);
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("Custom defense DISABLED"),
                                            true
                                    );
                                    return 1;
                                })
                        )

                        .then(Commands.m_82127_("status")
                                .executes(ctx -> {
                                    // Read once into a local so the reply lambda reports the value
                                    // seen when the command ran.
                                    boolean enabled = DefenseDebugState.isCustomDefenseEnabled();
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("Custom defense is "
                                                    + (enabled ? "ENABLED" : "DISABLED")),
                                            false
                                    );
                                    return 1;
                                })
                        )
        );
    }
}
