/*
 * Produces a description of the client's join-wait state only when it changes: connecting clears
 * the remembered value, and repeats of the same screen, overlay and multiplayer flag return null.
 */
package com.quavazo.simplyspeakers.testing;

public final class JoinWaitDiagnostics {
    private String previous;

    public String update(boolean connected, Object screen, Object overlay, boolean multiplayerAllowed) {
        if (connected) { previous = null; return null; }
        String state = "screen=" + identity(screen) + ", overlay=" + identity(overlay)
                + ", multiplayerAllowed=" + multiplayerAllowed;
        if (state.equals(previous)) return null;
        previous = state;
        return state;
    }

    private static String identity(Object value) { return value == null ? "none" : value.getClass().getName(); }
}
