/*
 * Enforces a fixed vanilla menu route for creating a singleplayer world. next maps the current
 * screen to the action to take without changing phase, except on acceptance, while clicked
 * advances phase from 0 to 3 only for the matching action. A world is accepted at phase 4, and any
 * screen or click outside the route throws.
 */
package com.quavazo.simplyspeakers.testing;

public final class SingleplayerMenuRoute {
    public enum Screen { TITLE, SELECT_WORLD, CREATE_WORLD, LOADING, OTHER }
    public enum Action { WAIT, OPEN_SINGLEPLAYER, OPEN_CREATE_WORLD, CREATE_WORLD, READY }
    /**
     * Phase 0 is the title, 1 follows opening singleplayer, 2 follows opening create world, 3
     * follows the creation click, and 4 means the world was accepted.
     */
    private int phase;

    public Action next(Screen screen, boolean overlay, boolean worldPresent, boolean integratedServer) {
        // A world is accepted only after the creation click on an integrated server. A world
        // appearing at any other phase fails.
        if (worldPresent) {
            if (phase >= 3 && integratedServer) { phase = 4; return Action.READY; }
            throw new IllegalStateException("World did not come from the permitted vanilla creation route");
        }
        // Once READY was returned, a later call without a world means the created world vanished.
        if (phase == 4) throw new IllegalStateException("Created integrated world disappeared before acceptance completed");
        if (overlay) return Action.WAIT;
        if (phase == 0 && screen == Screen.TITLE) return Action.OPEN_SINGLEPLAYER;
        if (phase == 1 && screen == Screen.SELECT_WORLD) return Action.OPEN_CREATE_WORLD;
        // The create click is allowed from phase 1 as well as 2, so the route tolerates reaching
        // the create screen without the select-world click.
        if ((phase == 1 || phase == 2) && screen == Screen.CREATE_WORLD) return Action.CREATE_WORLD;
        // These cases wait while the previous screen is still showing after a click, for example
        // still on TITLE at phase 1.
        if (screen == Screen.LOADING || (phase == 1 && screen == Screen.TITLE)
                || (phase == 2 && screen == Screen.SELECT_WORLD) || (phase == 3 && screen == Screen.CREATE_WORLD)) return Action.WAIT;
        throw new IllegalStateException("Unexpected vanilla menu at creation phase " + phase + ": " + screen);
    }

    public void clicked(Action action, boolean enabled, boolean visible) {
        // A disabled or hidden control fails before any phase change, so phase never advances on a
        // click that could not have worked.
        if (!enabled || !visible) throw new IllegalStateException("Required vanilla control is disabled or hidden");
        if (phase == 0 && action == Action.OPEN_SINGLEPLAYER) phase = 1;
        else if (phase == 1 && action == Action.OPEN_CREATE_WORLD) phase = 2;
        else if ((phase == 1 || phase == 2) && action == Action.CREATE_WORLD) phase = 3;
        else throw new IllegalStateException("Out-of-order vanilla control activation: " + action);
    }
}
