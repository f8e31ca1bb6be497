/*
 * Subscribes on the Forge event bus so that each time commands are registered, the acdefense tree
 * is added to the supplied dispatcher.
 */
package talvevio.armorscaling.commands;

import talvevio.armorscaling.ArmorScaling;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ArmorScaling.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        DefenseDebugCommand.register(event.getDispatcher());
    }
}
