// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.jar.JarFile;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Loads the mod once per JVM, as FML does: finds the @Mod class named by META-INF/mods.toml,
 * constructs it with its mod bus current, registers every @Mod.EventBusSubscriber class, then
 * runs the registry phase and the setup events in the game's order.
 */
public final class ModLoader {
    private static final List<String> HOST_PACKAGES = List.of("net.minecraft", "net.minecraftforge", "com.mojang",
            "software.bernie", "dev.kosmx");

    public static String modId;
    public static Object modInstance;
    public static IEventBus.Bus modBus;
    public static final List<Class<?>> subscribers = new ArrayList<>();

    private ModLoader() {}

    public static synchronized void loadMods() {
        if (modInstance != null) return;
        try {
            URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
            String text;
            try (InputStream in = toml.openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
            // Only the first modId in the file is taken. FML parses the TOML and loads every mod
            // entry it lists.
            if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
            modId = m.group(1);

            List<Class<?>> modClasses = scan(toml);
            Class<?> modClass = modClasses.stream()
                    .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));

            modBus = new IEventBus.Bus();
            FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(modBus));
            modInstance = modClass.getDeclaredConstructor().newInstance();

            for (Class<?> c : modClasses) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null) continue;
                // The single-player stand-in is the client and the server, so every Dist applies.
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                subscribers.add(c);
            }

            modBus.registryPhase.sort(Comparator.comparingInt(r -> ((DeferredRegister.Phase) r).order()));
            modBus.registryPhase.forEach(Runnable::run);

            modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
            modBus.post(new SpawnPlacementRegisterEvent());
            // All setup events are posted on the calling thread, so enqueueWork tasks run at once.
            // FML fires the setup events in parallel on worker threads and runs enqueued work
            // later on the main thread.
            modBus.post(new FMLCommonSetupEvent());

            // The client registration events are posted unconditionally, whereas FML posts them
            // only on a physical client.
            Minecraft mc = Minecraft.m_91087_();
            modBus.post(new RegisterKeyMappingsEvent(mc.f_91066_.keyMappings));
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterParticleProvidersEvent(mc.particleEngine));
            modBus.post(new FMLClientSetupEvent());
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    /** Every class of the class path entry that holds mods.toml, less the host's own packages. */
    private static List<Class<?>> scan(URL toml) throws IOException, URISyntaxException, ClassNotFoundException {
        List<String> names = new ArrayList<>();
        String url = toml.toString();
        if (url.startsWith("jar:")) {
            String jar = url.substring("jar:file:".length(), url.indexOf("!/"));
            try (JarFile jf = new JarFile(Paths.get(new java.net.URI("file:" + jar)).toFile())) {
                jf.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class"))
                        .forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
            }
            // Under Maven the classes sit beside the resources in target/classes.
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            String cn = n.substring(0, n.length() - ".class".length()).replace('/', '.');
            if (HOST_PACKAGES.stream().anyMatch(cn::startsWith) || cn.equals("module-info")) continue;
            classes.add(Class.forName(cn, false, ModLoader.class.getClassLoader()));
        }
        return classes;
    }
}
