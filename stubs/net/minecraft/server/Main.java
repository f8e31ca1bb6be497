// Stand-in for the Minecraft dedicated server with Forge's mod loading (neither is served by any
// registry here): loads the mods on the classpath as Forge does, then runs console lines as
// commands, with a vanilla-like `damage <amount> [type]` on one stand-in entity.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.jar.Manifest;
import java.util.stream.Stream;

public final class Main {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final LivingEntity entity = new LivingEntity("Target", 20.0F);

    /**
     * Loads each mod folder on the classpath that holds a META-INF/mods.toml: constructs its @Mod
     * classes, registers its FORGE bus subscribers, weaves its mixin configs, then posts
     * RegisterCommandsEvent. Configs go under gameDir/config.
     */
    public Main(Path gameDir) throws Exception {
        ModLoadingContext.get().configDir = gameDir.resolve("config");
        ClassLoader loader = Main.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path tomlFile = Path.of(toml.toURI());
            Path root = tomlFile.getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
            try (BufferedReader reader = Files.newBufferedReader(tomlFile)) {
                for (Config mod : new TomlParser().parse(reader).<List<Config>>get("mods")) {
                    String modId = mod.get("modId");
                    for (Class<?> c : classes) {
                        if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)) {
                            c.getConstructor().newInstance();
                        }
                    }
                    for (Class<?> c : classes) {
                        Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
                        if (subscriber != null && subscriber.modid().equals(modId) && subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE) {
                            MinecraftForge.EVENT_BUS.register(c);
                        }
                    }
                }
            }
            try (InputStream in = Files.newInputStream(root.resolve("META-INF/MANIFEST.MF"))) {
                String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                for (String config : configs == null ? new String[0] : configs.split(",")) {
                    weave(root.resolve(config.trim()), loader);
                }
            }
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Hands the HEAD @Inject handlers of the config's mixins into CombatRules, the one class woven here, to it. */
    private static void weave(Path config, ClassLoader loader) throws Exception {
        JsonObject json;
        try (BufferedReader reader = Files.newBufferedReader(config)) {
            json = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonElement name : json.getAsJsonArray("mixins")) {
            String mixin = json.get("package").getAsString() + "." + name.getAsString();
            ClassNode node = new ClassNode();
            try (InputStream in = loader.getResourceAsStream(mixin.replace('.', '/') + ".class")) {
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            }
            // @Mixin is kept in the class file only, so it is read there: values are ["value", [targets]].
            boolean intoCombatRules = node.invisibleAnnotations.stream()
                    .anyMatch(a -> a.desc.equals(Type.getDescriptor(Mixin.class))
                            && ((List<?>) a.values.get(1)).contains(Type.getType(CombatRules.class)));
            if (!intoCombatRules) continue;
            for (Method method : Class.forName(mixin, true, loader).getDeclaredMethods()) {
                Inject inject = method.getAnnotation(Inject.class);
                if (inject != null && inject.at()[0].value().equals("HEAD")) {
                    for (String target : inject.method()) CombatRules.inject(target, method);
                }
            }
        }
    }

    /** Gives the entity its armor and toughness values, one armor item with the protection points, and resistance at that level. */
    public void equip(float armor, float toughness, int protection, int resistance) {
        entity.getAttribute(Attributes.f_22284_).setBaseValue(armor);
        entity.getAttribute(Attributes.f_22285_).setBaseValue(toughness);
        entity.m_6168_().add(new ItemStack(protection));
        if (resistance > 0) entity.addEffect(new MobEffectInstance(MobEffects.f_19606_, resistance - 1));
    }

    /** Runs one console line at a permission level; its replies go to out. */
    public void run(String line, int permissionLevel, Consumer<String> out) {
        CommandSourceStack source = new CommandSourceStack(permissionLevel, out);
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("damage") && words.length > 1 && source.m_6761_(2)) {
                entity.hurt(new DamageSource(words.length > 2 ? words[2] : "generic", null), Float.parseFloat(words[1]));
                out.accept(String.format(Locale.ROOT, "Health: %.2f/%.2f", entity.m_21223_(), entity.m_21233_()));
            } else {
                dispatcher.execute(line, source);
            }
        } catch (IllegalArgumentException e) {
            out.accept(e.getMessage());
        }
    }

    /** Arguments: armor, toughness, protection points, resistance level, and the console's permission level (4). */
    public static void main(String[] args) throws Exception {
        Main server = new Main(Path.of(""));
        server.equip(arg(args, 0, 0), arg(args, 1, 0), (int) arg(args, 2, 0), (int) arg(args, 3, 0));
        int permissionLevel = (int) arg(args, 4, 4);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            if (!line.isBlank()) server.run(line, permissionLevel, System.out::println);
        }
    }

    private static float arg(String[] args, int index, float otherwise) {
        return args.length > index ? Float.parseFloat(args[index]) : otherwise;
    }
}
