// Stand-in for Forge 1.12.2's EventBus.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.*;

// A registered object's public @SubscribeEvent instance methods, or a registered Class's static ones,
// get every posted event of their one parameter's type (or a subtype). Exceptions reach the poster.
public class EventBus {
    private final List<Object[]> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> registered = ConcurrentHashMap.newKeySet();

    public void register(Object target) {
        if (!registered.add(target)) return;
        boolean isStatic = target instanceof Class;
        Class<?> type = isStatic ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isStatic) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but takes no single Event argument");
            listeners.add(new Object[]{isStatic ? null : target, m});
        }
    }

    public boolean post(Event event) {
        for (Object[] l : listeners) {
            Method m = (Method) l[1];
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(l[0], event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                if (e.getCause() instanceof Error) throw (Error) e.getCause();
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }
}
