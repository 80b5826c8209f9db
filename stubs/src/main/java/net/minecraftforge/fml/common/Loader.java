// Stand-in for Forge 1.12.2's Loader.
package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;

// Each @Mod class is constructed and taken through pre-init once per JVM, on the side that loads it first; later
// events go to every loaded mod's @Mod.EventHandler methods that take them.
public class Loader {
    private static final Loader INSTANCE = new Loader();
    private final Map<String, Object> mods = new ConcurrentHashMap<>();
    private File configDir;

    public static Loader instance() { return INSTANCE; }

    public static boolean isModLoaded(String id) { return INSTANCE.mods.containsKey(id); }

    public File getConfigDir() { return configDir; }

    // The first call fixes the config folder (under the game folder).
    public synchronized void loadMods(File gameDir, Side side, Class<?>... classes) {
        if (configDir == null) configDir = new File(gameDir, "config");
        configDir.mkdirs();
        List<Object> loaded = new ArrayList<>();
        for (Class<?> type : classes) {
            String id = type.getAnnotation(Mod.class).modid();
            if (mods.containsKey(id)) continue;
            try {
                loaded.add(type.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            mods.put(id, loaded.get(loaded.size() - 1));
        }
        fire(loaded, new FMLPreInitializationEvent(side));
    }

    public void fire(Object event) { fire(mods.values(), event); }

    private void fire(Collection<Object> targets, Object event) {
        for (Object mod : targets)
            for (Method m : mod.getClass().getDeclaredMethods()) {
                if (!m.isAnnotationPresent(Mod.EventHandler.class) || !m.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    m.invoke(mod, event);
                } catch (ReflectiveOperationException e) {
                    Throwable c = e instanceof InvocationTargetException ? e.getCause() : e;
                    throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
                }
            }
    }
}
