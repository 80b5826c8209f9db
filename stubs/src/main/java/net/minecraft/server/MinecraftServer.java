// Stand-in for Minecraft 1.12.2's MinecraftServer.
package net.minecraft.server;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.command.*;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.*;
import net.minecraftforge.fml.common.event.*;
import net.minecraftforge.fml.common.gameevent.TickEvent;

// The server is the console sender: every permission, and chat printed to standard output.
public abstract class MinecraftServer implements ICommandSender {
    public WorldServer[] field_71305_c;
    private final File worldDir;
    private final PlayerList playerList = new PlayerList();
    private final ServerCommandManager commandManager = new ServerCommandManager(this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int tickCounter;

    protected MinecraftServer(File worldDir) { this.worldDir = worldDir; }

    public File getWorldDirectory() { return worldDir; }

    public void startServer() {
        worldDir.mkdirs();
        field_71305_c = new WorldServer[]{new WorldServer(this, 0), new WorldServer(this, -1), new WorldServer(this, 1)};
        FMLCommonHandler.instance().setMinecraftServerInstance(this);
        Loader.instance().fire(new FMLServerStartingEvent(this));
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        tickCounter++;
        for (Runnable task; (task = tasks.poll()) != null; ) {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        for (WorldServer world : field_71305_c) world.func_72939_s();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    // Joins the overworld at the spawn point.
    public EntityPlayerMP addPlayer(String name) {
        // Unlike the game's join, no player-logged-in event is fired and no saved player data is
        // read.
        EntityPlayerMP player = new EntityPlayerMP(this, field_71305_c[0], name);
        new NetHandlerPlayServer(player);
        BlockPos spawn = field_71305_c[0].func_175694_M();
        player.func_70107_b(spawn.func_177958_n() + 0.5D, spawn.func_177956_o(), spawn.func_177952_p() + 0.5D);
        playerList.func_181057_v().add(player);
        field_71305_c[0].field_73010_i.add(player);
        return player;
    }

    public void removePlayer(EntityPlayerMP player) {
        // No logged-out event is fired here.
        playerList.func_181057_v().remove(player);
        player.func_130014_f_().field_73010_i.remove(player);
    }

    /**
     * Unlike the game, no world or player data is saved on stop.
     */
    public void stopServer() {
        Loader.instance().fire(new FMLServerStoppingEvent());
        for (EntityPlayerMP player : playerList.func_181057_v()) removePlayer(player);
        Loader.instance().fire(new FMLServerStoppedEvent());
        FMLCommonHandler.instance().setMinecraftServerInstance(null);
    }

    public PlayerList func_184103_al() { return playerList; }

    public WorldServer func_71218_a(int dimension) {
        // Dimensions other than the three made in startServer give null; Forge would load the
        // dimension instead.
        for (WorldServer world : field_71305_c) if (world.field_73011_w.getDimension() == dimension) return world;
        return null;
    }

    public int func_71259_af() { return tickCounter; }

    public ServerCommandManager func_71187_D() { return commandManager; }

    public abstract boolean func_71262_S();

    // Runs on the server thread at the start of the next tick's work (after the START tick event).
    public void func_152344_a(Runnable task) { tasks.add(task); }

    public String func_70005_c_() { return "Server"; }

    public boolean func_70003_b(int level, String command) { return true; }

    public World func_130014_f_() { return field_71305_c[0]; }

    public MinecraftServer func_184102_h() { return this; }

    @Override public void func_145747_a(ITextComponent message) { System.out.println(message.func_150260_c()); }
}
