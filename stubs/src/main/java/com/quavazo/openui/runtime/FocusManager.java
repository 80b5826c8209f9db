// Stand-in for the openui UI library's FocusManager.
package com.quavazo.openui.runtime;

import com.quavazo.openui.api.UIComponent;
import com.quavazo.openui.component.LifecycleState;
import java.util.*;

public final class FocusManager {
    private final UIComponent root;
    private UIComponent focused;

    FocusManager(UIComponent root) { this.root = root; }

    // A component that was unmounted loses focus.
    public UIComponent focused() {
        if (focused != null && focused.lifecycleState() != LifecycleState.MOUNTED) focused = null;
        return focused;
    }

    public void focus(UIComponent component) { focused = component; }

    // Tab: the next focusable component in tree order, wrapping around.
    public boolean next() {
        List<UIComponent> order = new ArrayList<>();
        collect(root, order);
        if (order.isEmpty()) return false;
        focused = order.get((order.indexOf(focused()) + 1) % order.size());
        return true;
    }

    private static void collect(UIComponent component, List<UIComponent> order) {
        if (component.isFocusable()) order.add(component);
        for (UIComponent child : component.children()) collect(child, order);
    }
}
