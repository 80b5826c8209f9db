/*
 * Drives the vanilla menus toward a new singleplayer world with synthetic pointer input, one step
 * per tick. Each tick classifies the current screen with kind and asks the shared
 * SingleplayerMenuRoute for the next action. It then finds the single button whose translation key
 * matches that action, reports that button's state to the route and presses its centre. The static
 * started field anchors a timeout, and ready stops all work once the route answers READY.
 */
package com.quavazo.simplyspeakers.client.testing;

import com.quavazo.simplyspeakers.testing.SingleplayerMenuRoute;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.screen.CreateWorldScreen;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.WorldSelectionScreen;
import net.minecraft.client.gui.widget.button.AbstractButton;
import net.minecraft.util.text.TranslationTextComponent;

/** Disabled by default; real vanilla pointer-input acceptance path. */
public final class VanillaSingleplayerDriver {
    private static final SingleplayerMenuRoute ROUTE = new SingleplayerMenuRoute();
    private static long started;
    private static boolean ready;
    private VanillaSingleplayerDriver() {}

    public static void tick(Minecraft client) {
        // Boolean.getBoolean is true only when the system property is set to "true", so without it
        // every tick returns here.
        if (!Boolean.getBoolean("simplyspeakers.integratedAcceptance") || ready) return;
        if (started == 0) started = System.nanoTime();
        // 300_000_000_000 ns is 300 s. This check sits outside the try, so its exception leaves
        // tick directly.
        if (System.nanoTime() - started > 300_000_000_000L) fail("normal vanilla world creation timed out");
        boolean world = client.field_71441_e != null && client.field_71439_g != null;
        boolean integrated = client.func_71387_A() && client.func_71401_C() != null && !client.func_71401_C().func_71262_S();
        Screen screen = client.field_71462_r;
        try {
            SingleplayerMenuRoute.Action action = ROUTE.next(kind(screen), client.func_213250_au() != null, world, integrated);
            if (action == SingleplayerMenuRoute.Action.WAIT) return;
            if (action == SingleplayerMenuRoute.Action.READY) {
                ready = true;
                System.out.println("SIMPLYSPEAKERS_INTEGRATED_WORLD_PASS server=" + client.func_71401_C().getClass().getName());
                return;
            }
            // WAIT and READY have already returned, so OPEN_SINGLEPLAYER looks for
            // menu.singleplayer and any other action looks for selectWorld.create.
            String key = action == SingleplayerMenuRoute.Action.OPEN_SINGLEPLAYER ? "menu.singleplayer" : "selectWorld.create";
            AbstractButton control = null;
            // Exactly one matching button is allowed: a second match fails as ambiguous, and
            // finding none fails just below.
            for (IGuiEventListener child : screen.func_231039_at__()) {
                if (!(child instanceof AbstractButton)) continue;
                AbstractButton button = (AbstractButton) child;
                if (!(button.func_230458_i_() instanceof TranslationTextComponent)
                        || !key.equals(((TranslationTextComponent) button.func_230458_i_()).func_150268_i())) continue;
                if (control != null) fail("ambiguous vanilla control " + key);
                control = button;
            }
            if (control == null) fail("required vanilla control missing: " + key);
            System.out.println("SIMPLYSPEAKERS_INTEGRATED_MENU_CONTROL action=" + action + " enabled=" + control.field_230693_o_ + " visible=" + control.field_230694_p_);
            ROUTE.clicked(action, control.field_230693_o_, control.field_230694_p_);
            // The press point is the button's centre, e.g. field_230690_l_ 100 and
            // func_230998_h_() 200 give x 200.0.
            double x = control.field_230690_l_ + control.func_230998_h_() / 2.0;
            double y = control.field_230691_m_ + control.func_238483_d_() / 2.0;
            // Both calls use the same point with button 0. A false return from the first stops
            // before the second is sent.
            if (!screen.func_231044_a_(x, y, 0)) fail("native screen rejected vanilla pointer input");
            screen.func_231048_c_(x, y, 0);
            if (action == SingleplayerMenuRoute.Action.CREATE_WORLD) {
                System.out.println("SIMPLYSPEAKERS_INTEGRATED_MENU_PASS enabled=true path=singleplayer-create");
            }
        } catch (IllegalStateException error) {
            fail(error.getMessage());
        }
    }
    /**
     * Null counts as LOADING, loading screens are matched by simple class name, and every other
     * screen maps to OTHER.
     */
    private static SingleplayerMenuRoute.Screen kind(Screen screen) {
        if (screen instanceof MainMenuScreen) return SingleplayerMenuRoute.Screen.TITLE;
        if (screen instanceof WorldSelectionScreen) return SingleplayerMenuRoute.Screen.SELECT_WORLD;
        if (screen instanceof CreateWorldScreen) return SingleplayerMenuRoute.Screen.CREATE_WORLD;
        if (screen == null) return SingleplayerMenuRoute.Screen.LOADING;
        String name = screen.getClass().getSimpleName();
        return name.equals("LevelLoadingScreen") || name.equals("ProgressScreen") || name.equals("GenericDirtMessageScreen")
            || name.equals("WorldLoadProgressScreen") || name.equals("WorkingScreen") || name.equals("DirtMessageScreen")
            ? SingleplayerMenuRoute.Screen.LOADING : SingleplayerMenuRoute.Screen.OTHER;
    }
    /**
     * Always throws, so code after a fail call runs only when its condition held.
     */
    private static void fail(String reason) { throw new IllegalStateException("SIMPLYSPEAKERS_INTEGRATED_FAIL " + reason); }
}
