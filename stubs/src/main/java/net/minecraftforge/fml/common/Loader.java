// Stand-in for Forge 1.12.2's Loader.
package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.*;
import java.util.*;
import net.minecraftforge.fml.common.event.*;
import net.minecraftforge.fml.relauncher.Side;

// Each @Mod class is constructed and taken through pre-init, init and post-init once per JVM; later
// events go to every loaded mod's @Mod.EventHandler methods that take them.
public class Loader {
    private static final Loader INSTANCE = new Loader();
    private final Map<String, Object> mods = Collections.synchronizedMap(new LinkedHashMap<>());
    private File configDir = new File("config");
    private volatile String activeModId;

    public static Loader instance() { return INSTANCE; }

    public static boolean isModLoaded(String id) { return INSTANCE.mods.containsKey(id); }

    public File getConfigDir() { return configDir; }

    // The id of the mod whose event handler is running, or null.
    public String activeModId() { return activeModId; }

    // The first call fixes the config folder (under the game folder) and the side.
    public synchronized void loadMods(File gameDir, Side side, Class<?>... classes) {
        if (mods.isEmpty()) {
            configDir = new File(gameDir, "config");
            FMLCommonHandler.instance().setSide(side);
        }
        configDir.mkdirs();
        List<Object> loaded = new ArrayList<>();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) throw new IllegalArgumentException(type + " is not a @Mod class");
            if (mods.containsKey(mod.modid())) continue;
            try {
                activeModId = mod.modid();
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object instance = constructor.newInstance();
                for (Field f : type.getDeclaredFields())
                    if (f.isAnnotationPresent(Mod.Instance.class) && Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(null, instance);
                    }
                mods.put(mod.modid(), instance);
                loaded.add(instance);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not construct mod " + type.getName(), e);
            } finally {
                activeModId = null;
            }
        }
        fire(loaded, new FMLPreInitializationEvent(FMLCommonHandler.instance().getSide(), configDir));
        fire(loaded, new FMLInitializationEvent());
        fire(loaded, new FMLPostInitializationEvent());
    }

    public void fire(Object event) {
        List<Object> all;
        synchronized (mods) { all = new ArrayList<>(mods.values()); }
        fire(all, event);
    }

    private void fire(List<Object> targets, Object event) {
        for (Object mod : targets) {
            activeModId = mod.getClass().getAnnotation(Mod.class).modid();
            try {
                for (Method m : mod.getClass().getDeclaredMethods()) {
                    if (!m.isAnnotationPresent(Mod.EventHandler.class) || m.getParameterCount() != 1 || !m.getParameterTypes()[0].isInstance(event)) continue;
                    m.setAccessible(true);
                    m.invoke(Modifier.isStatic(m.getModifiers()) ? null : mod, event);
                }
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } finally {
                activeModId = null;
            }
        }
    }
}
