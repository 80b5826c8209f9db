package com.quavazo.simplyspeakers.testing;

import com.quavazo.simplyspeakers.testing.SingleplayerMenuRoute.Screen;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.function.Executable;
import static com.quavazo.simplyspeakers.testing.SingleplayerMenuRoute.Action.*;

class SingleplayerMenuRouteTest extends Assertions {
    private final SingleplayerMenuRoute route = new SingleplayerMenuRoute();

    private static void refused(Executable step) { assertThrows(IllegalStateException.class, step); }

    @Test
    void legalRouteEndsReady() {
        assertEquals(WAIT, route.next(Screen.OTHER, true, false, false));
        refused(() -> route.next(Screen.OTHER, false, false, false));
        refused(() -> route.next(Screen.TITLE, false, true, true));
        refused(() -> route.clicked(OPEN_SINGLEPLAYER, false, true));
        refused(() -> route.clicked(CREATE_WORLD, true, true));
        assertEquals(OPEN_SINGLEPLAYER, route.next(Screen.TITLE, false, false, false));
        route.clicked(OPEN_SINGLEPLAYER, true, true);
        assertEquals(WAIT, route.next(Screen.TITLE, false, false, false));
        assertEquals(OPEN_CREATE_WORLD, route.next(Screen.SELECT_WORLD, false, false, false));
        route.clicked(OPEN_CREATE_WORLD, true, true);
        assertEquals(CREATE_WORLD, route.next(Screen.CREATE_WORLD, false, false, false));
        route.clicked(CREATE_WORLD, true, true);
        refused(() -> route.next(Screen.OTHER, false, true, false));
        assertEquals(READY, route.next(Screen.OTHER, false, true, true));
        refused(() -> route.next(Screen.OTHER, false, false, true));
    }

    @Test
    void diagnosticsReportOnlyChanges() {
        JoinWaitDiagnostics diagnostics = new JoinWaitDiagnostics();
        assertEquals("screen=java.lang.String, overlay=none, multiplayerAllowed=true", diagnostics.update(false, "s", null, true));
        assertNull(diagnostics.update(false, "s", null, true));
        assertNull(diagnostics.update(true, "s", null, true));
        assertNotNull(diagnostics.update(false, "s", null, true));
    }
}
