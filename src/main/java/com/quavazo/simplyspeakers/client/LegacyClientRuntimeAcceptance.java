/*
 * Runs a client-side acceptance sequence one step per call to tick: it joins a loopback server
 * named by a system property, then works through the four phases in PHASES. In each phase it polls
 * ClientAudioPlayer's verification snapshot and the private resource stored under KEY. It also
 * runs UI, placed-model and sound-reload checks, then sends a chat command naming the phase and
 * advances. All progress lives in static fields, so each check returns false to mean "retry next
 * tick" and resumes where it stopped. Failures throw IllegalStateException with the
 * SIMPLYSPEAKERS_VERIFY_FAIL prefix, and passes print marker lines to standard output.
 */
package com.quavazo.simplyspeakers.client;

import com.quavazo.openui.api.ButtonWidget;
import com.quavazo.openui.api.UIComponent;
import com.quavazo.openui.component.LifecycleState;
import com.quavazo.openui.controls.TextField;
import com.quavazo.openui.minecraft.UiScreen;
import com.quavazo.openui.runtime.UiRuntime;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.client.screens.SpeakerScreen;
import com.quavazo.simplyspeakers.client.ui.SimplySpeakersUiScreen;
import com.quavazo.simplyspeakers.testing.LegacyRuntimeAcceptance;
import com.quavazo.simplyspeakers.testing.RuntimeReceipt;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.GuiConnecting;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.I18n;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ScreenShotHelper;
import net.minecraft.util.text.ITextComponent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.AL11;
import org.lwjgl.openal.ALC10;

/** Client-only native lifecycle probe. */
public final class LegacyClientRuntimeAcceptance
{
    /**
     * Key of the network audio resource in ClientAudioPlayer; it is the speaker id matched in
     * verifyUi with "net_" prepended.
     */
    private static final String KEY = "net___simplyspeakers_1122_verify";
    /**
     * Names are indexed by phase, printed and sent in the accept command; phase equal to
     * PHASES.length (4) selects the disconnect step.
     */
    private static final String[] PHASES = { "started", "paused", "resumed", "stopped" };
    /**
     * Set just before the connect screen is shown, so the join branch runs once.
     */
    private static boolean attemptedJoin;
    /**
     * Set the first tick a player and world exist; afterwards losing either is a failure rather
     * than a wait.
     */
    private static boolean joined;
    /**
     * Once true, tick returns immediately on every later call.
     */
    private static boolean done;
    private static boolean uiDone;
    private static boolean unloading;
    /**
     * Index into PHASES, advanced only after a phase passes.
     */
    private static int phase;
    /**
     * Counts every enabled tick from the very first, including those spent waiting at the menu,
     * against the 2400 cap.
     */
    private static int ticks;
    /**
     * Shared by playingProgress, verifyReload and the stopped phase, and reset whenever a phase
     * passes or a reload probe starts or finishes.
     */
    private static int stableTicks;
    private static int disconnectTicks;
    private static int uiTicks;
    /**
     * Context epoch captured before a reload or unload; a later epoch must be strictly greater.
     */
    private static long reloadEpoch;
    /**
     * Resource captured when a playing phase passes; the next silent phase waits until its worker
     * thread has ended and cleanup has finished.
     */
    private static Object resourceBeforePause;
    /**
     * The resource and OpenAL context captured when a reload probe starts; both must differ once
     * the reload completes.
     */
    private static Object reloadResource;
    private static Object reloadContext;
    /**
     * Non-null while a reload probe is in flight, and holds the case name that started it.
     */
    private static String reloadCase;
    /**
     * First AL_SEC_OFFSET seen by playingProgress, compared with later offsets to prove playback
     * advances.
     */
    private static float sampleOffset;
    /**
     * Screen opened by verifyUi; a non-null value means the interaction stage has started.
     */
    private static SpeakerScreen screen;
    /**
     * Ticks spent aiming at the speaker; the screenshot is taken at 20.
     */
    private static int modelTicks;
    private static boolean modelDone;

    private LegacyClientRuntimeAcceptance()
    {
    }

    /**
     * Each early return means the step is incomplete and will be retried on the next call; any
     * exception, including a failed require, is rethrown wrapped with the fail prefix.
     */
    public static void tick(final Minecraft minecraft)
    {
        if (!LegacyRuntimeAcceptance.enabled() || done)
        {
            return;
        }

        try
        {
            // Pre-increment makes the run fail on its 2400th enabled tick.
            require(++ticks < 2400, "native client timed out at phase " + phase);
            if (!attemptedJoin)
            {
                final String address = System.getProperty("simplyspeakers.legacyRuntimeServer", "");
                require(address.matches("127\\.0\\.0\\.1:[0-9]{1,5}"), "explicit loopback runtime server required");
                // The connection is only started from a GuiMainMenu in field_71462_r, so earlier
                // ticks just wait.
                if (!(minecraft.field_71462_r instanceof GuiMainMenu))
                {
                    return;
                }
                // The Java version is checked only once the menu is reached, just before the
                // receipt is emitted.
                require("1.8".equals(System.getProperty("java.specification.version")), "game client is not Java 8");
                RuntimeReceipt.emit("client");
                attemptedJoin = true;
                minecraft.func_147108_a(new GuiConnecting(minecraft.field_71462_r, minecraft,
                        new ServerData("Native acceptance", address, false)));
                return;
            }

            if (phase == PHASES.length)
            {
                // Waits 20 ticks after the final accept command before disconnecting.
                if (++disconnectTicks < 20)
                {
                    return;
                }
                // First pass disconnects and returns; a later tick finds field_71441_e null and
                // runs the membership check below.
                if (minecraft.field_71441_e != null)
                {
                    minecraft.field_71441_e.func_72882_A();
                    minecraft.func_71403_a(null);
                    minecraft.func_147108_a(new GuiMainMenu());
                    return;
                }
                // After disconnect, no resource may remain under KEY and the snapshot must report
                // zero emitters.
                require(resource() == null && ClientAudioPlayer.verificationSnapshot(KEY).emitters() == 0,
                        "disconnected client retained native audio membership");
                done = true;
                System.out.println("SIMPLYSPEAKERS_1122_CLIENT_DISCONNECT_PASS");
                System.out.println("SIMPLYSPEAKERS_1122_CLIENT_ACCEPTANCE_PASS backendLifecycleOnly=true");
                minecraft.func_71400_g();
                return;
            }

            // Before the join, a missing player or world is just a wait.
            if (minecraft.field_71439_g == null || minecraft.field_71441_e == null)
            {
                require(!joined, "client disconnected before acceptance");
                return;
            }
            if (!joined)
            {
                joined = true;
                System.out.println("SIMPLYSPEAKERS_1122_CLIENT_JOIN_PASS");
            }
            // Every phase requires the transformed audio gate plus a created OpenAL context that
            // is also current; during a reload this simply stalls.
            if (!nativeContextReady())
            {
                return;
            }

            // One snapshot per tick feeds both the phase checks and the pass line.
            final ClientAudioPlayer.VerificationSnapshot snapshot = ClientAudioPlayer.verificationSnapshot(KEY);
            // Progress line every 100 ticks, counted from the start of the run rather than the
            // phase.
            if (ticks % 100 == 0)
            {
                System.out.println("SIMPLYSPEAKERS_1122_CLIENT_WAIT phase=" + phase + " " + snapshot);
            }
            // Phase "started": playback must be progressing before the UI check runs, and the
            // resource is kept for phase 1.
            if (phase == 0)
            {
                if (!playingProgress(snapshot))
                {
                    return;
                }
                if (!verifyUi(minecraft))
                {
                    return;
                }
                resourceBeforePause = resource();
            }
            else if (phase == 1)
            {
                // Phase "paused": silence and cleanup of the earlier resource must hold before a
                // reload is probed with playback paused.
                if (!silent(snapshot) || !cleaned(resourceBeforePause))
                {
                    return;
                }
                if (!verifyReload(minecraft, "paused", false))
                {
                    return;
                }
            }
            else if (phase == 2)
            {
                // Phase "resumed": playback must progress again, then a reload is probed while it
                // plays.
                if (!playingProgress(snapshot))
                {
                    return;
                }
                if (!verifyReload(minecraft, "playing", true))
                {
                    return;
                }
                resourceBeforePause = resource();
            }
            else
            {
                // Phase "stopped": after silence and cleanup, the sound system is unloaded and
                // then reloaded.
                if (!silent(snapshot) || !cleaned(resourceBeforePause))
                {
                    return;
                }
                if (!unloading)
                {
                    // The epoch is recorded before unloading so the comparison below proves that a
                    // new context was created.
                    reloadEpoch = ClientAudioPlayer.contextEpoch();
                    // The gate and AL state are checked right after the unload call returns; the
                    // reload is requested in the same tick, and unloading stops this block from
                    // repeating.
                    minecraft.func_147118_V().func_147685_d();
                    require(!ClientAudioPlayer.contextAvailable(),
                            "vanilla unload did not suspend transformed audio gate");
                    require(!AL.isCreated(), "vanilla unload kept OpenAL context alive");
                    unloading = true;
                    minecraft.func_147118_V().func_110549_a(minecraft.func_110442_L());
                    return;
                }
                require(ClientAudioPlayer.contextEpoch() > reloadEpoch,
                        "unload/reload failed to retire old epoch");
                // Silence must then hold for 20 ticks.
                if (++stableTicks < 20)
                {
                    return;
                }
                require(silent(snapshot), "stopped audio resurrected after unload/reload");
                System.out.println("SIMPLYSPEAKERS_1122_AUDIO_UNLOAD_PASS epoch=" + reloadEpoch
                        + "->" + ClientAudioPlayer.contextEpoch());
            }
            System.out.println("SIMPLYSPEAKERS_1122_CLIENT_PHASE_PASS " + PHASES[phase]
                    + " sources=" + snapshot.sources()
                    + " emitters=" + snapshot.emitters()
                    + " decodedBytes=" + snapshot.decodedBytes());
            // Tells the server the phase passed; stableTicks is reset so the next phase counts
            // from zero.
            minecraft.field_71439_g.func_71165_d("/simplyspeakers_1122_accept " + PHASES[phase]);
            ++phase;
            stableTicks = 0;
        }
        catch (Exception e)
        {
            throw new IllegalStateException("SIMPLYSPEAKERS_VERIFY_FAIL native client acceptance", e);
        }
    }

    /**
     * The gate flag alone is not enough; the LWJGL context must exist and be the one OpenAL
     * reports as current.
     */
    private static boolean nativeContextReady()
    {
        return ClientAudioPlayer.contextAvailable() && AL.isCreated() && AL.getContext() != null
                && AL.getContext() == ALC10.alcGetCurrentContext();
    }

    private static boolean silent(final ClientAudioPlayer.VerificationSnapshot snapshot)
    {
        return snapshot.sources() == 0 && snapshot.emitters() == 0;
    }

    /**
     * Qualifying means playing, exactly one source and one emitter, and some decoded bytes; any
     * other tick resets stableTicks. On the first qualifying call the offset is stored and false
     * is returned. From the call that brings stableTicks to 10, it returns true once the offset
     * has moved more than 0.01 s, e.g. from 1.20 to 1.65. An unchanged offset keeps it false until
     * the run times out.
     */
    private static boolean playingProgress(final ClientAudioPlayer.VerificationSnapshot snapshot)
            throws Exception
    {
        if (!snapshot.playing() || snapshot.sources() != 1 || snapshot.emitters() != 1
                || snapshot.decodedBytes() <= 0L)
        {
            stableTicks = 0;
            return false;
        }
        final int sourceId = sourceId(resource());
        // The id read from the resource must name a real OpenAL source before its offset is read.
        require(AL10.alIsSource(sourceId), "source is not an actual OpenAL resource");
        final float offset = AL10.alGetSourcef(sourceId, AL11.AL_SEC_OFFSET);
        if (stableTicks++ == 0)
        {
            sampleOffset = offset;
            return false;
        }
        return stableTicks >= 10 && Math.abs(offset - sampleOffset) > 0.01F;
    }

    /**
     * The first call records the epoch, resource and context, requests a reload and returns false.
     * Later calls wait for a ready context with a newer epoch and a different context object.
     * Playing requires a new resource that is progressing, with the old one cleaned up. Paused
     * requires silence and no resource on every tick for 20 ticks. The parameter shadows the
     * static field, hence the qualified name.
     */
    private static boolean verifyReload(final Minecraft minecraft, final String reloadCase,
            final boolean playing) throws Exception
    {
        if (LegacyClientRuntimeAcceptance.reloadCase == null)
        {
            LegacyClientRuntimeAcceptance.reloadCase = reloadCase;
            reloadEpoch = ClientAudioPlayer.contextEpoch();
            reloadResource = resource();
            reloadContext = AL.getContext();
            // Reset so that playingProgress or the paused count measures from the reload only.
            stableTicks = 0;
            minecraft.func_147118_V().func_110549_a(minecraft.func_110442_L());
            return false;
        }
        // A call with a different case while a probe is in flight is a failure.
        require(LegacyClientRuntimeAcceptance.reloadCase.equals(reloadCase),
                "overlapping reload probes");
        if (!nativeContextReady() || ClientAudioPlayer.contextEpoch() <= reloadEpoch
                || AL.getContext() == reloadContext)
        {
            return false;
        }
        final ClientAudioPlayer.VerificationSnapshot snapshot = ClientAudioPlayer.verificationSnapshot(KEY);
        if (playing)
        {
            if (resource() == reloadResource || !playingProgress(snapshot)
                    || !cleaned(reloadResource))
            {
                return false;
            }
        }
        else
        {
            // Any resource or sound during a paused reload fails at once, not after the wait.
            require(silent(snapshot) && resource() == null,
                    "paused sound reload resurrected playback");
            if (++stableTicks < 20)
            {
                return false;
            }
        }
        System.out.println("SIMPLYSPEAKERS_1122_AUDIO_RELOAD_PASS " + reloadCase
                + " epoch=" + reloadEpoch + "->" + ClientAudioPlayer.contextEpoch()
                + " contextRecreated=true oldWorkerStopped=true decodedBytes="
                + snapshot.decodedBytes());
        // Clearing the in-flight case lets the next phase start its own probe.
        LegacyClientRuntimeAcceptance.reloadCase = null;
        stableTicks = 0;
        return true;
    }

    /**
     * Spans many ticks. It first finds the speaker tile, validates its placed model and opens the
     * screen. It then runs 10 frames so layout settles. Finally, the focus, text, clipboard, Tab,
     * navigation, resize and Escape checks all run within one tick.
     */
    private static boolean verifyUi(final Minecraft minecraft) throws Exception
    {
        if (uiDone)
        {
            return true;
        }
        if (screen == null)
        {
            SpeakerBlockEntity speaker = null;
            // Scans every loaded tile; if several match, the last one wins.
            for (final TileEntity tile : minecraft.field_71441_e.field_147482_g)
            {
                if (tile instanceof SpeakerBlockEntity && "__simplyspeakers_1122_verify".equals(
                        ((SpeakerBlockEntity) tile).getSpeakerId()))
                {
                    speaker = (SpeakerBlockEntity) tile;
                }
            }
            if (speaker == null)
            {
                return false;
            }
            // The model check needs no screen to be open, so it runs before the speaker screen is
            // shown.
            if (!verifyPlacedModel(minecraft, speaker))
            {
                return false;
            }
            screen = new SpeakerScreen(speaker.func_174877_v());
            minecraft.func_147108_a(screen);
            return false;
        }

        require(minecraft.field_71462_r == screen, "native speaker screen lost ownership");
        final UiRuntime runtime = screen.uiRuntime();
        // Flushing tasks and calling preRender each tick lays out the tree without a real render,
        // which gives the text field a non-zero width.
        runtime.flushFrameTasks();
        runtime.preRender(0, 0);
        if (++uiTicks < 10)
        {
            return false;
        }
        // The first visible TextField in depth-first order is used.
        final TextField field = findText(runtime.root());
        if (field == null || field.getWidth() <= 0)
        {
            return false;
        }

        click(screen, field);
        require(runtime.hasTextInputFocus() && runtime.focus().focused() == field,
                "native click did not focus text input");
        final String before = field.getValue();
        // Char 0 with KEY_END moves the caret only, so the value is unchanged and the caret must
        // equal its length.
        key(screen, (char) 0, Keyboard.KEY_END);
        require(field.getEditBox().getCursorPosition() == before.length(),
                "native End did not move caret");
        // With the caret at the end, the typed 'q' must be appended.
        key(screen, 'q', Keyboard.KEY_Q);
        require(field.getValue().equals(before + "q"),
                "native key event did not edit focused text");
        // The previous clipboard is restored in finally, even when the roundtrip check throws.
        final String previousClipboard = GuiScreen.func_146277_j();
        try
        {
            GuiScreen.func_146275_d("speaker-1122-clipboard");
            require("speaker-1122-clipboard".equals(GuiScreen.func_146277_j()),
                    "native clipboard roundtrip failed");
        }
        finally
        {
            GuiScreen.func_146275_d(previousClipboard);
        }
        key(screen, '\t', Keyboard.KEY_TAB);
        require(runtime.focus().focused() != field, "native Tab did not transfer focus");

        // The button is matched by its localized label text, not by a key.
        final ButtonWidget button = findButton(runtime.root(),
                I18n.func_135052_a("gui.simplyspeakers.player.settings"));
        require(button != null, "native settings navigation button missing");
        click(screen, button);
        // The click only schedules navigation; flushing and preRender mount the settings view.
        runtime.flushFrameTasks();
        runtime.preRender(0, 0);
        require(findKey(runtime.root(), "settings.content") != null,
                "navigation did not mount settings view");

        final UIComponent oldRoot = runtime.root();
        // Resizing to 420 by 300 must build a new runtime, unmount the old root and clear focus on
        // the old runtime.
        screen.func_146280_a(minecraft, 420, 300);
        require(screen.uiRuntime() != runtime && oldRoot.lifecycleState()
                == LifecycleState.UNMOUNTED && runtime.focus().focused() == null,
                "native resize retained old UI ownership");
        final UIComponent rootBeforeClose = screen.uiRuntime().root();
        // Char 27 with KEY_ESCAPE must close the screen, drop its runtime and unmount the root
        // captured beforehand.
        key(screen, (char) 27, Keyboard.KEY_ESCAPE);
        require(minecraft.field_71462_r != screen && screen.uiRuntime() == null
                && rootBeforeClose.lifecycleState() == LifecycleState.UNMOUNTED,
                "native Escape close retained UI ownership");
        uiDone = true;
        System.out.println("SIMPLYSPEAKERS_1122_UI_PASS focus=true text=true clipboardRoundtrip=true tab=true navigation=true resize=true close=true");
        return true;
    }

    /**
     * The model is validated and the player re-aimed on every tick with no screen open. For
     * example, a speaker at block (10, 64, 5) seen from x 10.5, z 0.5 gives dx 0 and dz 5, atan2
     * gives 90°, so the yaw is 0. After 20 such ticks, a screenshot is written and read back.
     */
    private static boolean verifyPlacedModel(final Minecraft minecraft, final SpeakerBlockEntity speaker)
            throws Exception
    {
        if (modelDone)
        {
            return true;
        }
        if (minecraft.field_71462_r != null)
        {
            return false;
        }
        final IBlockState state = minecraft.field_71441_e.func_180495_p(speaker.func_174877_v());
        final BlockRendererDispatcher dispatcher = minecraft.func_175602_ab();
        final int quads = validatePlacedModel(dispatcher.func_184389_a(state),
                dispatcher.func_175023_a().func_178126_b().func_174951_a(),
                minecraft.func_147117_R().func_174944_f(), state);

        // Turn the player to look at the speaker before taking the screenshot.
        final double dx = speaker.func_174877_v().func_177958_n() + 0.5D - minecraft.field_71439_g.field_70165_t;
        final double dy = speaker.func_174877_v().func_177956_o() + 0.5D - minecraft.field_71439_g.field_70163_u
                - minecraft.field_71439_g.func_70047_e();
        final double dz = speaker.func_174877_v().func_177952_p() + 0.5D - minecraft.field_71439_g.field_70161_v;
        // Both fields of each pair receive the same angle.
        minecraft.field_71439_g.field_70177_z = minecraft.field_71439_g.field_70126_B
                = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        minecraft.field_71439_g.field_70125_A = minecraft.field_71439_g.field_70127_C
                = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        if (++modelTicks < 20)
        {
            return false;
        }
        final File screenshot = new File(minecraft.field_71412_D,
                "screenshots/placed-speaker-1122.png");
        // A leftover file from an earlier run would make the read-back meaningless, so it must not
        // already exist.
        require(!screenshot.exists(), "stale placed-speaker screenshot");
        ScreenShotHelper.func_148259_a(minecraft.field_71412_D, screenshot.getName(),
                minecraft.field_71443_c, minecraft.field_71440_d, minecraft.func_147110_a());
        // ImageIO.read throws if the file cannot be read, and that exception propagates to tick's
        // wrapper.
        final BufferedImage image = ImageIO.read(screenshot);
        require(image != null && image.getWidth() > 0 && image.getHeight() > 0,
                "placed-speaker screenshot was not written");
        modelDone = true;
        System.out.println("SIMPLYSPEAKERS_1122_PLACED_MODEL_PASS missingModel=false missingSprite=false quads="
                + quads + " screenshot=placed-speaker-1122.png");
        return true;
    }

    /**
     * Counts quads from the general list and each face using a fixed random seed of 0. Every quad
     * needs a non-missing sprite whose name starts with "simplyspeakers:". For example, six face
     * quads and no general quads give 6; zero quads in total fail.
     */
    static int validatePlacedModel(final IBakedModel model, final IBakedModel missingModel,
            final TextureAtlasSprite missingSprite, final IBlockState state)
    {
        require(model != null && model != missingModel, "placed speaker resolved missing model");
        int count = 0;
        final EnumFacing[] values = EnumFacing.values();
        // Index -1 covers the general (non-culled) quads.
        for (int index = -1; index < values.length; index++)
        {
            for (final BakedQuad quad : model.func_188616_a(state, index < 0 ? null : values[index], 0L))
            {
                final TextureAtlasSprite sprite = quad.func_187508_a();
                require(sprite != null && sprite != missingSprite
                        && sprite.func_94215_i().startsWith("simplyspeakers:"),
                        "placed speaker quad resolved missing or unexpected texture");
                ++count;
            }
        }
        require(count > 0, "placed speaker baked model has no quads");
        return count;
    }

    /**
     * Sends a left press and release through UiScreen's private handlers at the component's
     * centre, using integer division: x 40 and width 101 give 90.
     */
    private static void click(final GuiScreen screen, final UIComponent component) throws Exception
    {
        Method method = UiScreen.class.getDeclaredMethod("mouseClicked",
                int.class, int.class, int.class);
        method.setAccessible(true);
        method.invoke(screen, component.getX() + component.getWidth() / 2,
                component.getY() + component.getHeight() / 2, 0);
        method = UiScreen.class.getDeclaredMethod("mouseReleased", int.class, int.class, int.class);
        method.setAccessible(true);
        method.invoke(screen, component.getX() + component.getWidth() / 2,
                component.getY() + component.getHeight() / 2, 0);
    }

    /**
     * Looks up keyTyped on SimplySpeakersUiScreen, so the screen passed in must be an instance of
     * it or Method.invoke rejects it.
     */
    private static void key(final GuiScreen screen, final char character, final int keyCode) throws Exception
    {
        final Method method = SimplySpeakersUiScreen.class.getDeclaredMethod("keyTyped",
                char.class, int.class);
        method.setAccessible(true);
        method.invoke(screen, character, keyCode);
    }

    /**
     * Depth-first pre-order search; a hidden TextField is skipped, but its children are still
     * searched.
     */
    private static TextField findText(final UIComponent component)
    {
        if (component instanceof TextField && component.isVisible())
        {
            return (TextField) component;
        }
        for (final UIComponent child : component.children())
        {
            final TextField result = findText(child);
            if (result != null)
            {
                return result;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first component whose key() equals the given key.
     */
    private static UIComponent findKey(final UIComponent component, final String key)
    {
        if (key.equals(component.key()))
        {
            return component;
        }
        for (final UIComponent child : component.children())
        {
            final UIComponent result = findKey(child, key);
            if (result != null)
            {
                return result;
            }
        }
        return null;
    }

    /**
     * Reads the private labelSupplier reflectively and compares the supplied text's
     * func_150260_c() with the label.
     */
    private static ButtonWidget findButton(final UIComponent component, final String label)
            throws Exception
    {
        if (component instanceof ButtonWidget)
        {
            final Field field = ButtonWidget.class.getDeclaredField("labelSupplier");
            field.setAccessible(true);
            if (label.equals(((Supplier<ITextComponent>) field.get(component)).get().func_150260_c()))
            {
                return (ButtonWidget) component;
            }
        }
        for (final UIComponent child : component.children())
        {
            final ButtonWidget result = findButton(child, label);
            if (result != null)
            {
                return result;
            }
        }
        return null;
    }

    /**
     * Reads the static networkResources map and returns the entry for KEY, or null when it is
     * absent.
     */
    private static Object resource() throws Exception
    {
        final Field field = ClientAudioPlayer.class.getDeclaredField("networkResources");
        field.setAccessible(true);
        return ((Map<?, ?>) field.get(null)).get(KEY);
    }

    /**
     * getDeclaredField searches only the resource's own runtime class, not its superclasses.
     */
    private static int sourceId(final Object resource) throws Exception
    {
        final Field field = resource.getClass().getDeclaredField("sourceID");
        field.setAccessible(true);
        return field.getInt(resource);
    }

    /**
     * A null resource counts as cleaned. Otherwise the streaming thread must be absent or
     * finished, and cleanupComplete must be true.
     */
    private static boolean cleaned(final Object resource) throws Exception
    {
        if (resource == null)
        {
            return true;
        }
        Field field = resource.getClass().getDeclaredField("streamingThread");
        field.setAccessible(true);
        final Thread thread = (Thread) field.get(resource);
        field = resource.getClass().getDeclaredField("cleanupComplete");
        field.setAccessible(true);
        return (thread == null || !thread.isAlive()) && field.getBoolean(resource);
    }

    /**
     * All failures share the prefix that tick's wrapper also uses, so every failure line can be
     * matched by one marker.
     */
    private static void require(final boolean condition, final String message)
    {
        if (!condition)
        {
            throw new IllegalStateException("SIMPLYSPEAKERS_VERIFY_FAIL " + message);
        }
    }
}
