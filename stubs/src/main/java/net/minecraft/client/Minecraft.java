// Stand-in for Minecraft 1.12.2's Minecraft.
package net.minecraft.client;

import java.io.File;
import java.util.concurrent.*;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.*;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.*;
import net.minecraft.client.shader.Framebuffer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.common.gameevent.TickEvent.*;

public class Minecraft {
    private static Minecraft instance;
    public int field_71443_c = 854, field_71440_d = 480;
    public GuiScreen field_71462_r;
    public WorldClient field_71441_e;
    public EntityPlayerSP field_71439_g;
    private final SoundHandler field_147127_av = new SoundHandler();
    public final File field_71412_D;
    private final ConcurrentLinkedQueue<Runnable> scheduledTasks = new ConcurrentLinkedQueue<>();

    // The newest instance is the singleton; loads the given @Mod classes on the client side.
    public Minecraft(File gameDir, Class<?>... mods) {
        field_71412_D = gameDir;
        instance = this;
        I18n.loadLanguages();
        Loader.instance().loadMods(gameDir, Side.CLIENT, mods);
    }

    public static Minecraft func_71410_x() { return instance; }

    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        // A null screen stays null here; Minecraft substitutes the main menu when no world is
        // loaded.
        if (screen == null) return;
        ScaledResolution resolution = new ScaledResolution(this);
        screen.func_146280_a(this, resolution.func_78326_a(), resolution.func_78328_b());
    }

    /**
     * Always queues, even from the client thread; Minecraft runs the task at once there and
     * returns a future.
     */
    public void func_152344_a(Runnable task) { scheduledTasks.add(task); }
    /**
     * Does nothing; Minecraft's stops its game loop.
     */
    public void func_71400_g() {}
    /**
     * A new dispatcher on every call; Minecraft keeps one.
     */
    public BlockRendererDispatcher func_175602_ab() { return new BlockRendererDispatcher(); }
    public TextureMap func_147117_R() { return new TextureMap(); }
    public Framebuffer func_147110_a() { return new Framebuffer(); }
    public IResourceManager func_110442_L() { return new IResourceManager() {}; }
    public NetHandlerPlayClient func_147114_u() { return field_71439_g == null ? null : field_71439_g.field_71174_a; }
    public SoundHandler func_147118_V() { return field_147127_av; }

    // null leaves the world, as after a disconnect.
    public void func_71403_a(WorldClient world) {
        field_71441_e = world;
        if (world == null) field_71439_g = null;
    }

    // The tick: the tasks scheduled before it, then Forge's client tick around the link's.
    public void func_71407_l() {
        for (int n = scheduledTasks.size(); n-- > 0;) scheduledTasks.poll().run();
        MinecraftForge.EVENT_BUS.post(new ClientTickEvent(Phase.START));
        if (func_147114_u() != null) func_147114_u().tick();
        MinecraftForge.EVENT_BUS.post(new ClientTickEvent(Phase.END));
    }
}
