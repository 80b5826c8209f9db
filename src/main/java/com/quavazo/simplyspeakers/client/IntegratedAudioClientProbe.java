/*
 * Runs a scripted client-side acceptance check once per client tick while the server probe is
 * enabled, walking one fixture speaker through the seven phases in PHASES order. For each audio
 * phase it sends one transport packet and then polls the client speaker state, a reflected network
 * resource and its native OpenAL source until they show the expected outcome. It then acknowledges
 * with a chat command, which advances the phase. The first two phases also force a sound reload
 * and check that a newer context epoch replaces the old one. The last phase drives the speaker
 * screen through synthetic pointer, keyboard and window-size input. All progress lives in static
 * fields; on failure the viewport is restored and the error is rethrown.
 */
package com.quavazo.simplyspeakers.client;

import com.quavazo.openui.api.UIComponent;
import com.quavazo.openui.controls.Tabs;
import com.quavazo.openui.state.Signal;
import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.audio.AudioContextGate;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.client.screens.SpeakerScreen;
import com.quavazo.simplyspeakers.network.PacketRegistries;
import com.quavazo.simplyspeakers.network.TransportControlPacketC2S;
import com.quavazo.simplyspeakers.testing.IntegratedAudioServerProbe;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraft.network.play.client.CChatMessagePacket;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TranslationTextComponent;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC10;

public final class IntegratedAudioClientProbe {
    private static final String KEY = "net___simplyspeakers_integrated";
    private static final String[] PHASES = {"playing_reload", "paused_reload", "resumed", "seeked", "restarted", "stopped", "ui"};
    /**
     * Indexed by phase for phases 0 to 5; the ui phase returns before the packet send, so it needs
     * no entry.
     */
    private static final byte[] ACTIONS = {0, 1, 0, 7, 4, 3};

    /**
     * connection is captured on the first active tick and compared on every later tick, so a
     * changed or dropped connection fails the run.
     */
    private static Object connection, lastResource, progressResource, reloadResource;
    private static BlockPos position; private static String audioId;
    private static int phase, phaseTicks, progressTicks, reloadTicks, warmupTicks;
    private static long startedNanos, reloadStartedNanos, reloadOldEpoch, reloadOldContext;
    private static float firstSampleOffset, reloadOldOffset;
    private static boolean sent, reloadStarted, reloadPassed, finished;
    private static CompletableFuture<Void> reloadFuture;
    private static SpeakerScreen screen; private static int uiStep, uiTicks, originalWidth, originalHeight, originalScale, wideWidth;
    private static boolean viewportChanged;

    private IntegratedAudioClientProbe() {}

    public static void tick(Minecraft client) {
        if (!IntegratedAudioServerProbe.enabled() || finished) return;
        // Before the run starts, a missing world, player or connection just means waiting; once
        // connection is set, it is a failure.
        if (client.field_71439_g == null || client.field_71441_e == null || client.func_147114_u() == null) {
            require(connection == null, "integrated world disconnected before acceptance completed"); return;
        }
        try {
            // Checked on every tick, not only the first, so the run fails as soon as this server
            // condition stops holding.
            require(client.func_71401_C() != null && client.func_71387_A() && !client.func_71401_C().func_71344_c(),
                    "audio probe requires an existing, unpublished IntegratedServer");
            require("SSIClient".equals(client.field_71439_g.func_200200_C_().getString()), "unexpected integrated participant");
            if (connection == null) {
                // The Java version check, the start marker and the 150-second clock all happen
                // once, on the first tick with a connection.
                require("1.8".equals(System.getProperty("java.specification.version")), "native acceptance must run on Java 8");
                System.out.println("SIMPLYSPEAKERS_INTEGRATED_RUNTIME_PASS javaMajor=8");
                connection = client.func_147114_u(); startedNanos = System.nanoTime();
            }
            require(connection == client.func_147114_u(), "connection changed during integrated acceptance");
            // The budget covers the whole run, not each phase; the message names the phase
            // reached.
            require(System.nanoTime() - startedNanos < TimeUnit.SECONDS.toNanos(150), "client timeout at " + PHASES[phase]);
            if (client.func_213250_au() != null) return;
            if (position == null && !findFixture(client)) return;
            SpeakerState state = ClientSpeakerRegistry.getState(KEY);
            if (state == null || !audioId.equals(state.getAudioId())) return;
            if (phase == 6) { if (verifyUi(client)) acknowledge(client); return; }
            // The packet goes out once per phase, and acknowledge clears sent. Phase 3 sends 4F as
            // the float argument, and its check later expects an offset from 4 up to 5.
            if (!sent) {
                PacketRegistries.CHANNEL.sendToServer(new TransportControlPacketC2S(position, ACTIONS[phase], phase == 3 ? 4F : 0F));
                sent = true; return;
            }
            // The tick counter grows on every tick after the send, including ticks without a
            // context, so the wait log at every 100 ticks counts from the send.
            phaseTicks++;
            if (!ClientAudioPlayer.contextAvailable()) return;
            ClientAudioPlayer.VerificationSnapshot snapshot = ClientAudioPlayer.verificationSnapshot(KEY);
            // Phases 1 and 5 pass only with no sources, no emitters, no map entry, and the
            // previous resource fully cleaned up.
            boolean silent = phase == 1 || phase == 5;
            if (phaseTicks % 100 == 0) System.out.println("SIMPLYSPEAKERS_INTEGRATED_WAIT " + PHASES[phase] + " " + snapshot);
            if (silent) {
                if (snapshot.sources() != 0 || snapshot.emitters() != 0 || resource() != null || !cleaned(lastResource)) return;
                // Phase 1 needs the state both playing and paused, while phase 5 needs it to be
                // neither.
                if (phase == 1 ? !state.isPlaying() || !state.isPaused() : state.isPlaying() || state.isPaused()) return;
            } else {
                if (!state.isPlaying() || state.isPaused() || !playing(snapshot)) return;
                Object current = resource();
                if (current == null) return;
                // For seeked, an offset of 4.3 passes, while 3.9 or 5.0 keeps waiting.
                if (phase == 3 && (snapshot.offset() < 4F || snapshot.offset() >= 5F)) return;
                if (phase == 4 && snapshot.offset() >= 1F) return;
                if (!sampleProgress(current)) return;
                // Remembered so the next silent phase can require that this resource's worker
                // finished.
                lastResource = current;
            }
            // The reload check runs only after the phase's own checks pass: with playback in phase
            // 0, and while paused in phase 1.
            if ((phase == 0 || phase == 1) && !verifyReload(client, phase == 0)) return;
            System.out.println("SIMPLYSPEAKERS_INTEGRATED_CLIENT_PHASE_PASS " + PHASES[phase] + " sources=" + snapshot.sources() +
                    " emitters=" + snapshot.emitters() + " decodedBytes=" + snapshot.decodedBytes() + " offset=" + snapshot.offset() +
                    " productionS2C=true backendOnly=true audibleOutputVerified=false");
            acknowledge(client);
        } catch (AudioContextGate.StaleContextException ignored) {
            // stale audio context; retried on the next tick
        } catch (Exception error) {
            // Restoring first puts back the window size and scale that the ui phase changed,
            // before the failure propagates.
            restoreViewport(client);
            throw new IllegalStateException("SIMPLYSPEAKERS_INTEGRATED_FAIL client phase " + phase, error);
        }
    }

    /**
     * Scans a 9 by 7 by 9 box (567 positions) around the returned center, with y from -2 to 4, and
     * stops at the first speaker whose id matches. If that speaker's state has no audio yet,
     * nothing is recorded and the scan repeats on the next tick.
     */
    private static boolean findFixture(Minecraft client) {
        BlockPos center = client.field_71439_g.func_233580_cy_();
        for (int x = -4; x <= 4; x++) for (int y = -2; y <= 4; y++) for (int z = -4; z <= 4; z++) {
            BlockPos candidate = center.func_177982_a(x, y, z);
            if (client.field_71441_e.func_175625_s(candidate) instanceof SpeakerBlockEntity) {
                SpeakerBlockEntity speaker = (SpeakerBlockEntity) client.field_71441_e.func_175625_s(candidate);
                if (!"__simplyspeakers_integrated".equals(speaker.getSpeakerId())) continue;
                SpeakerState state = ClientSpeakerRegistry.getState(KEY);
                if (state == null || !state.hasAudio()) return false;
                position = candidate; audioId = state.getAudioId();
                System.out.println("SIMPLYSPEAKERS_INTEGRATED_CLIENT_READY participant=" + client.field_71439_g.func_110124_au() +
                        " audio=" + audioId + " productionBlockSync=true"); return true;
            }
        }
        return false;
    }

    /**
     * Requires exactly one source and one emitter, so duplicated playback also fails the check.
     */
    private static boolean playing(ClientAudioPlayer.VerificationSnapshot s) {
        return s.playing() && s.decodedBytes() > 0 && s.sources() == 1 && s.emitters() == 1;
    }

    /**
     * Reads the resource's private source id, epoch and stop flag, then queries OpenAL inside the
     * gate for that epoch, so a stale epoch or a set stop flag raises StaleContextException. The
     * first call for a new resource records a baseline and returns false. It then needs at least
     * 10 more samples and a change of at least 0.01. For example, a baseline of 1.20 and 1.70 on
     * the tenth later sample passes, while 1.205 keeps waiting.
     */
    private static boolean sampleProgress(Object current) throws Exception {
        int source = ((Number) field(current, "sourceID")).intValue();
        long epoch = ((Number) field(current, "contextEpoch")).longValue();
        AtomicBoolean stopping = (AtomicBoolean) field(current, "stopFlag");
        float sample = (Float) gate().call(epoch, () -> {
            if (stopping.get()) throw new AudioContextGate.StaleContextException();
            require(AL10.alIsSource(source) && AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE) == AL10.AL_PLAYING,
                    "decoded resource has no playing native OpenAL source");
            return AL10.alGetSourcef(source, AL10.AL_SEC_OFFSET);
        });
        if (progressResource != current) { progressResource = current; progressTicks = 0; firstSampleOffset = sample; return false; }
        return ++progressTicks >= 10 && Math.abs(sample - firstSampleOffset) >= .01F;
    }

    /**
     * Works in two stages across ticks. The start stage records the old epoch, ALC context,
     * resource and offset, then launches the reload whose future is polled. The finish stage waits
     * for a newer epoch and checks playing or paused recovery. Finally it proves the old epoch is
     * now rejected. reloadPassed short-circuits later calls within the phase.
     */
    private static boolean verifyReload(Minecraft client, boolean playing) throws Exception {
        if (reloadPassed) return true;
        if (!reloadStarted) {
            // With playback, the reload starts on the 20th call, which gives the source time to
            // run first.
            if (playing && ++warmupTicks < 20) return false;
            reloadOldEpoch = ClientAudioPlayer.contextEpoch(); reloadOldContext = ALC10.alcGetCurrentContext();
            require(reloadOldContext != 0, "no actual OpenAL context before reload");
            reloadResource = resource();
            reloadOldOffset = ClientAudioPlayer.verificationSnapshot(KEY).offset();
            // Clearing the progress tracking makes the post-reload resource take a fresh baseline
            // in sampleProgress.
            reloadStartedNanos = System.nanoTime(); reloadStarted = true; progressResource = null; progressTicks = 0;
            reloadFuture = client.func_213237_g(); return false;
        }
        // This 30-second limit counts from the reload start, separate from the overall budget.
        require(System.nanoTime() - reloadStartedNanos < TimeUnit.SECONDS.toNanos(30), "sound reload recovery timed out");
        if (!reloadFuture.isDone()) return false;
        reloadFuture.join(); long epoch = ClientAudioPlayer.contextEpoch();
        if (!ClientAudioPlayer.contextAvailable() || epoch <= reloadOldEpoch || ALC10.alcGetCurrentContext() == 0) return false;
        ClientAudioPlayer.VerificationSnapshot snapshot = ClientAudioPlayer.verificationSnapshot(KEY); Object current = resource();
        if (playing) {
            // Recovery means a new resource object, full cleanup of the old one, and the new one
            // tagged with the current epoch. The offset must also pass the old one by more than
            // 0.25: an old offset of 2.0 needs more than 2.25.
            if (!playing(snapshot) || current == null || current == reloadResource || !cleaned(reloadResource)) return false;
            if (((Number) field(current, "contextEpoch")).longValue() != epoch || snapshot.offset() <= reloadOldOffset + .25F) return false;
            if (!sampleProgress(current)) return false; lastResource = current;
        } else {
            // Paused playback must stay empty on every check and for 20 checks in a row before
            // passing.
            require(snapshot.sources() == 0 && snapshot.emitters() == 0 && current == null, "paused playback resurrected after sound reload");
            if (++reloadTicks < 20) return false;
        }
        boolean staleRejected = false;
        // The gate is expected to throw for the old epoch; a normal return means stale work could
        // still run.
        try { gate().call(reloadOldEpoch, () -> Boolean.TRUE); } catch (AudioContextGate.StaleContextException expected) { staleRejected = true; }
        require(staleRejected, "old-context epoch was not rejected");
        System.out.println("SIMPLYSPEAKERS_INTEGRATED_AUDIO_RELOAD_PASS " + (playing ? "playing" : "paused") +
                " epoch=" + reloadOldEpoch + "->" + epoch + " context=" + reloadOldContext + "->" + ALC10.alcGetCurrentContext() +
                " decodedBytes=" + snapshot.decodedBytes() + " oldWorkerStopped=" + cleaned(reloadResource) +
                " staleEpochRejected=true backendOnly=true audibleOutputVerified=false");
        reloadPassed = true; return true;
    }

    /**
     * Reads the private static map of network resources reflectively; a missing key yields null.
     */
    private static Object resource() throws Exception {
        return ((Map<?, ?>) field(null, ClientAudioPlayer.class, "networkResources")).get(KEY);
    }

    private static AudioContextGate gate() throws Exception {
        return (AudioContextGate) field(null, ClientAudioPlayer.class, "audioContext");
    }

    /**
     * A null resource counts as cleaned. Otherwise cleanupComplete must be TRUE and the streaming
     * thread must be absent or no longer alive.
     */
    private static boolean cleaned(Object resource) throws Exception {
        if (resource == null) return true;
        Thread worker = (Thread) field(resource, "streamingThread");
        return Boolean.TRUE.equals(field(resource, "cleanupComplete")) && (worker == null || !worker.isAlive());
    }

    /**
     * getDeclaredField searches only the object's runtime class, so inherited fields are not
     * found.
     */
    private static Object field(Object object, String name) throws Exception {
        return field(object, object.getClass(), name);
    }

    private static Object field(Object object, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name); field.setAccessible(true); return field.get(object);
    }

    /**
     * The acknowledgement names the current phase before the increment. It then resets all
     * per-phase state, so the next phase starts by sending its packet. After the seventh phase it
     * marks the run finished.
     */
    private static void acknowledge(Minecraft client) {
        client.func_147114_u().func_147297_a(new CChatMessagePacket(
                "/simplyspeakers_integrated_ack " + PHASES[phase] + " " + audioId));
        phase++; phaseTicks = 0; sent = false; progressResource = null; progressTicks = 0;
        reloadStarted = false; reloadPassed = false; reloadTicks = 0; warmupTicks = 0;
        if (phase == PHASES.length) {
            finished = true;
            System.out.println("SIMPLYSPEAKERS_INTEGRATED_CLIENT_PASS phases=" + PHASES.length +
                    " participants=1 productionTransport=true nativeOpenUI=true backendOnly=true audibleOutputVerified=false dedicated=false twoClient=false");
        }
    }

    /**
     * A step machine from 0 to 8. Step 0 saves the window size and option value, resizes to 854 by
     * 640 and opens the screen. Steps 1 to 4 select tabs 1, 2, 3, then 0. Step 5 checks the
     * relayout, step 6 edits and saves the name, and step 7 reopens the screen. Step 8 verifies
     * the name and restores the viewport.
     */
    private static boolean verifyUi(Minecraft client) throws Exception {
        if (uiStep == 0) {
            originalWidth = client.func_228018_at_().func_198105_m(); originalHeight = client.func_228018_at_().func_198083_n();
            originalScale = client.field_71474_y.field_74335_Z; viewportChanged = true; client.field_71474_y.field_74335_Z = 1;
            resize(client, 854, 640); screen = new SpeakerScreen(position); client.func_147108_a(screen);
            uiStep++; uiTicks = 0; return false;
        }
        if (uiStep == 7) { // wait for the server-backed name, then reopen the screen
            SpeakerState state = ClientSpeakerRegistry.getState(KEY);
            if (!"Integrated acceptance".equals(state.getNetworkName())) return false;
            screen = new SpeakerScreen(position); client.func_147108_a(screen); uiStep++; uiTicks = 0; return false;
        }
        // Steps after opening need this exact screen instance to still be current.
        require(client.field_71462_r == screen, "OpenUI screen unexpectedly closed or replaced");
        screen.uiRuntime().flushFrameTasks(); screen.uiRuntime().mouseScrolled(0, 0, 0);
        // Every active step waits 5 ticks between actions.
        if (++uiTicks < 5) return false; uiTicks = 0;
        if (uiStep >= 1 && uiStep <= 4) {
            // For example, uiStep 2 selects tab 2, which must read QUEUE; step 4 returns to tab 0,
            // AUDIO.
            int tab = uiStep == 4 ? 0 : uiStep; navigate(client, tab);
            require(tabName().equals((new String[]{"AUDIO", "PLAYLIST", "QUEUE", "SETTINGS"})[tab]),
                    "native OpenUI tab input did not select requested view");
            // The wide width is captured before shrinking, so step 5 can require the screen width
            // to drop.
            if (uiStep == 4) { wideWidth = screen.field_230708_k_; resize(client, 640, 480); }
            uiStep++; return false;
        }
        if (uiStep == 5) {
            require(screen.field_230708_k_ < wideWidth, "native window resize did not relayout OpenUI");
            navigate(client, 3); require("SETTINGS".equals(tabName()), "settings tab lost after resize");
            uiStep++; return false;
        }
        if (uiStep == 6) {
            UIComponent input = keyed("settings.network_name"), save = keyed("settings.save_network_name");
            // While scrolling is needed, reveal returns false and the step repeats after another 5
            // ticks.
            require(input != null && save != null, "real settings controls missing"); if (!reveal(input)) return false;
            click(input, input.getX() + input.getWidth() / 2D);
            require("".equals(((Signal<?>) field(screen, "networkName")).get()), "unexpected initial settings value");
            // Each character goes separately through the screen's character handler, as keyboard
            // typing would.
            for (char letter : "Integrated acceptance".toCharArray()) screen.func_231042_a_(letter, 0);
            require("Integrated acceptance".equals(((Signal<?>) field(screen, "networkName")).get()),
                    "native keyboard input did not reach settings field");
            // The screen closes right after saving; step 7 then waits for the server-backed state
            // before reopening.
            click(save, save.getX() + save.getWidth() / 2D); closeNative(client); uiStep++; return false;
        }
        if (uiStep == 8) {
            require("Integrated acceptance".equals(((Signal<?>) field(screen, "networkName")).get()),
                    "server-backed settings did not survive close/reopen");
            navigate(client, 3); require("SETTINGS".equals(tabName()), "reopened settings tab failed"); closeNative(client);
            restoreViewport(client);
            System.out.println("SIMPLYSPEAKERS_INTEGRATED_UI_PASS tabs=4 nativePointer=true nativeKeyboard=true productionSettingsRoundTrip=true resize=true closeReopen=true");
            return true;
        }
        throw new IllegalStateException("unexpected UI step " + uiStep);
    }

    private static String tabName() throws Exception { return ((Signal<?>) field(screen, "tab")).get().toString(); }

    /**
     * A Tabs control is clicked at the middle of one of four equal segments: with width 400 and
     * index 2, x is the left edge plus 250. Otherwise the button with the translated label is
     * found and clicked at its center.
     */
    private static void navigate(Minecraft client, int index) throws Exception {
        UIComponent tabs = (UIComponent) helper("findTabs", new Class[]{UIComponent.class}, screen.uiRuntime().root());
        if (tabs instanceof Tabs) click(tabs, tabs.getX() + ((index + .5D) * tabs.getWidth()) / 4D);
        else {
            String label = new TranslationTextComponent("gui.simplyspeakers.player." +
                    (new String[]{"library", "playlist", "queue", "settings"})[index]).getString();
            UIComponent button = (UIComponent) helper("findButton", new Class[]{UIComponent.class, String.class},
                    screen.uiRuntime().root(), label);
            require(button != null, "tab control missing: " + label);
            click(button, button.getX() + button.getWidth() / 2D);
        }
        screen.uiRuntime().flushFrameTasks();
    }

    private static UIComponent keyed(String key) throws Exception {
        return (UIComponent) helper("keyed", new Class[]{UIComponent.class, String.class}, screen.uiRuntime().root(), key);
    }

    /**
     * The target counts as visible when its vertical center lies inside the viewport. Otherwise
     * one scroll is sent at the viewport's right edge, scaled by the distance to the center
     * divided by 24. A target centered 150 below the viewport center gives -6.25.
     */
    private static boolean reveal(UIComponent target) throws Exception {
        UIComponent viewport = keyed("settings.content"); double center = target.getY() + target.getHeight() / 2D;
        if (center >= viewport.getY() && center < viewport.getY() + viewport.getHeight()) return true;
        double viewportCenter = viewport.getY() + viewport.getHeight() / 2D;
        screen.func_231043_a_(viewport.getX() + viewport.getWidth() - 1, viewportCenter, (viewportCenter - center) / 24D);
        return false;
    }

    /**
     * Clicks at the target's vertical center after checking it has size, is visible within its
     * ancestors' clips and lies inside the screen. The press must report handled; the release goes
     * to the same point.
     */
    private static void click(UIComponent target, double x) {
        double y = target.getY() + target.getHeight() / 2D;
        require(target.getWidth() > 0 && target.getHeight() > 0 && target.hasVisibleAreaWithinAncestorClips() &&
                x >= 0 && x < screen.field_230708_k_ && y >= 0 && y < screen.field_230709_l_,
                "native pointer target outside visible viewport");
        screen.uiRuntime().preRender((int) x, (int) y);
        require(screen.func_231044_a_(x, y, 0), "native OpenUI click was not handled");
        screen.func_231048_c_(x, y, 0);
    }

    /**
     * Escape is sent as a key press, and afterwards no screen may be current.
     */
    private static void closeNative(Minecraft client) {
        // The screen must close itself.
        screen.func_231046_a_(GLFW.GLFW_KEY_ESCAPE, 0, 0); require(client.field_71462_r == null, "native Escape did not close OpenUI screen");
    }

    /**
     * Invokes a private static method of SpeakerUiPreviewProbe chosen by name and parameter types,
     * with a null receiver.
     */
    private static Object helper(String name, Class<?>[] types, Object... arguments) throws Exception {
        Method method = SpeakerUiPreviewProbe.class.getDeclaredMethod(name, types); method.setAccessible(true);
        return method.invoke(null, arguments);
    }

    /**
     * Sets the native window size through GLFW, then runs the preview probe's resizeGui helper.
     */
    private static void resize(Minecraft client, int width, int height) throws Exception {
        long handle = ((Number) helper("windowHandle", new Class[]{Minecraft.class}, client)).longValue();
        GLFW.glfwSetWindowSize(handle, width, height);
        helper("resizeGui", new Class[]{Minecraft.class}, client);
    }

    /**
     * The flag limits restoration to once per change, so both the failure path and step 8 can call
     * it.
     */
    private static void restoreViewport(Minecraft client) {
        if (!viewportChanged) return; viewportChanged = false;
        try { client.field_71474_y.field_74335_Z = originalScale; resize(client, originalWidth, originalHeight); }
        catch (Exception error) { throw new IllegalStateException("SIMPLYSPEAKERS_INTEGRATED_FAIL restore viewport", error); }
    }

    /**
     * Every failure carries the same prefix, so the tick handler can wrap it with the phase
     * number.
     */
    private static void require(boolean condition, String message) {
        if (!condition) throw new IllegalStateException("SIMPLYSPEAKERS_INTEGRATED_FAIL " + message);
    }
}
