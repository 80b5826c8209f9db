/*
 * Checks the acceptance helpers. With the system property set, start leaves the
 * LegacyRuntimeAcceptance network playing and looping, and the accept command must then receive
 * the phases started, paused, resumed and stopped in that order. SingleplayerMenuRoute must keep
 * returning READY once a world has been created.
 */
package com.quavazo.simplyspeakers.testing;

import com.quavazo.simplyspeakers.*;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;
import com.quavazo.simplyspeakers.testing.SingleplayerMenuRoute.*;
import net.minecraft.entity.player.EntityPlayerMP;
import org.junit.jupiter.api.Test;

class LegacyRuntimeAcceptanceTest extends ServerFixture {
    @Test
    void serverHalfWalksItsPhasesInOrder() {
        System.setProperty("simplyspeakers.legacyRuntimeAcceptance", "true");
        // The property is cleared in finally, so later tests start without the acceptance setup
        // even if start throws.
        try { start(); } finally { System.clearProperty("simplyspeakers.legacyRuntimeAcceptance"); }
        EntityPlayerMP client = server.addPlayer("Client");
        SpeakerState state = ServerSpeakerRegistry.getSpeakerState(world, "net_" + LegacyRuntimeAcceptance.ID);
        assertTrue(state.isPlaying() && state.isLooping());
        // A phase that arrives out of order is refused with a message and leaves the state
        // unchanged.
        says(client, "/simplyspeakers_1122_accept paused", "Unexpected acceptance phase paused");
        run(client, "/simplyspeakers_1122_accept started");
        assertTrue(state.isPaused());
        run(client, "/simplyspeakers_1122_accept paused");
        assertFalse(state.isPaused());
        run(client, "/simplyspeakers_1122_accept resumed");
        // Each accepted phase moves the network on: started pauses it, paused resumes it, and
        // resumed stops it. The last phase, stopped, gives no chat reply.
        assertFalse(state.isPlaying());
        assertTrue(run(client, "/simplyspeakers_1122_accept stopped").isEmpty());
    }

    @Test
    void menuRouteStaysReadyWhileTheCreatedWorldStays() {
        SingleplayerMenuRoute route = new SingleplayerMenuRoute();
        route.clicked(Action.OPEN_SINGLEPLAYER, true, true);
        route.clicked(Action.CREATE_WORLD, true, true);
        // Two calls in a row with the same inputs must both return READY.
        for (int i = 0; i < 2; i++) assertEquals(Action.READY, route.next(Screen.OTHER, false, true, true));
    }
}
