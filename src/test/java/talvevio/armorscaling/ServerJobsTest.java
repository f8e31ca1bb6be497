/*
 * Runs each mod job end to end: start builds a Main over a fresh temporary game directory, which
 * loads the mod and registers its commands, then console feeds lines at permission level 4. Every
 * reply lands in the shared replies list, which the tests compare whole and in order.
 * DefenseDebugState is static and outlives each Main, so tests that depend on the flag first set
 * it with acdefense on.
 */
package talvevio.armorscaling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import talvevio.armorscaling.attributes.events.defense.DefenseDebugState;
import talvevio.armorscaling.config.ArmorScalingConfig;

import net.minecraft.server.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job through the stand-in server, which loads the mod as Forge does.
 */
class ServerJobsTest {

    @TempDir
    Path gameDir;

    private final List<String> replies = new ArrayList<>();

    /**
     * The config must be written before Main is built, since mod loading reads it there; null
     * leaves the folder empty so the mod writes its defaults.
     */
    private Main start(String configText) throws Exception {
        if (configText != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/armorscaling-common.toml"), configText);
        }
        return new Main(gameDir);
    }

    private void console(Main server, String... lines) {
        for (String line : lines) server.run(line, 4, replies::add);
    }

    @Test
    void modLoadWritesItsConfigAndReadsItAtTheNextStart() throws Exception {
        start(null);
        String written = Files.readString(gameDir.resolve("config/armorscaling-common.toml"));
        assertTrue(written.contains("debugMode = false"), written);
        assertFalse(ArmorScalingConfig.DEBUG_MODE.get());

        // Same game directory: the file is replaced and read at this second load.
        start("debugMode = true\n");
        assertTrue(ArmorScalingConfig.DEBUG_MODE.get());
    }

    @Test
    void acdefenseSetsAndReportsTheFlagAtPermissionLevelTwoOnly() throws Exception {
        Main server = start(null);
        console(server, "acdefense off", "acdefense status");
        assertFalse(DefenseDebugState.isCustomDefenseEnabled());
        console(server, "acdefense on", "acdefense status");
        assertTrue(DefenseDebugState.isCustomDefenseEnabled());
        // Level 0 is below the 2 the command requires, so the dispatcher finds no command, the
        // flag stays on and the reply is its error message.
        server.run("acdefense off", 0, replies::add);
        assertTrue(DefenseDebugState.isCustomDefenseEnabled());
        assertEquals(List.of("Custom defense DISABLED", "Custom defense is DISABLED", "Custom defense ENABLED",
                "Custom defense is ENABLED", "Unknown or incomplete command"), replies);
    }

    @Test
    void armorStepUsesTheEngineWhenCustomIsOnAndVanillaWhenOff() throws Exception {
        Main server = start(null);
        server.equip(20, 0, 0, 0);
        // Vanilla trace: effective armor min(max(20 − 10/2, 20 × 0.2), 20) = 15, so 10 × (1 −
        // 15/25) = 4.00 gets through.
        console(server, "acdefense on", "damage 10", "acdefense off", "damage 10");
        // 10 - 3.33 and then 4.00 more.
        assertEquals(List.of("Custom defense ENABLED", "Health: 16.67/20.00", "Custom defense DISABLED", "Health: 12.67/20.00"), replies);
    }

    @Test
    void protectionStepUsesCustomProtectionForArmorBypassingDamage() throws Exception {
        Main server = start(null);
        server.equip(20, 0, 12, 0);
        // Magic is in the bypasses-armor tag, so only the protection step acts; vanilla lets 10 ×
        // (1 − 12/25) = 5.20 through, 14.00 down to 8.80.
        console(server, "acdefense on", "damage 10 magic", "acdefense off", "damage 10 magic");
        // 12 points: 40% (capped) custom, 48% vanilla.
        assertEquals(List.of("Custom defense ENABLED", "Health: 14.00/20.00", "Custom defense DISABLED", "Health: 8.80/20.00"), replies);
    }

    @Test
    void eachHitIsLoggedOnlyInDebugMode() throws Exception {
        String debugLog = logOfOneHit("debugMode = true\n");
        for (String line : List.of("[DEF-HURT]", "[DEF-DAMAGE]", "[DEF-ARMOR-CUSTOM]", "[DEF] phase=CALC")) {
            assertTrue(debugLog.contains(line), line);
        }
        // With debugMode false no line may hold even the [DEF prefix.
        assertFalse(logOfOneHit("debugMode = false\n").contains("[DEF"));
    }

    private String logOfOneHit(String configText) throws Exception {
        Main server = start(configText);
        server.equip(20, 0, 0, 0);
        console(server, "acdefense on");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Only the damage line runs while stderr is captured, so the log holds one hit; finally
        // restores stderr even if the hit throws.
        System.setErr(new PrintStream(log, true));
        try {
            console(server, "damage 10");
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }
}
