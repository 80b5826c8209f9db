// Stand-in for Forge 1.12.2's EventBus.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

// A registered object's public @SubscribeEvent methods get every posted event of their parameter's type
// (or a subtype). Exceptions reach the poster.
public class EventBus {
    private final List<Object[]> listeners = new CopyOnWriteArrayList<>();

    public void register(Object target) {
        for (Method m : target.getClass().getMethods())
            if (m.isAnnotationPresent(SubscribeEvent.class)) listeners.add(new Object[]{target, m});
    }

    public void post(Object event) {
        for (Object[] l : listeners) {
            Method m = (Method) l[1];
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(l[0], event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof Error) throw (Error) e.getCause();
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
