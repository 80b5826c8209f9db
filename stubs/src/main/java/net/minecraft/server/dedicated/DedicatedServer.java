// Stand-in for Minecraft 1.12.2's DedicatedServer.
package net.minecraft.server.dedicated;

import java.io.*;
import java.nio.charset.StandardCharsets;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;

public class DedicatedServer extends MinecraftServer {
    private volatile boolean running = true;

    // Loads the given @Mod classes (once per JVM); the game folder is the world folder's parent.
    public DedicatedServer(File worldDir, Class<?>... mods) {
        super(worldDir);
        Loader.instance().loadMods(worldDir.getAbsoluteFile().getParentFile(), Side.SERVER, mods);
    }

    public boolean func_71262_S() { return true; }

    public void initiateShutdown() { running = false; }

    // Usage: DedicatedServer <@Mod class> [world folder]. Ticks 20 times a second until "stop".
    public static void main(String[] args) throws Exception {
        DedicatedServer server = new DedicatedServer(new File(args.length > 1 ? args[1] : "world"), Class.forName(args[0]));
        Thread thread = new Thread(server::run, "Server thread");
        thread.start();
        thread.join();
        System.exit(0);
    }

    private void run() {
        startServer();
        Thread console = new Thread(this::readConsole, "Server console handler");
        console.setDaemon(true);
        console.start();
        System.out.println("Done! Type commands, or \"stop\" to stop the server.");
        long next = System.currentTimeMillis();
        while (running) {
            tick();
            next += 50L;
            long wait = next - System.currentTimeMillis();
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    break;
                }
            } else {
                next = System.currentTimeMillis();
            }
        }
        System.out.println("Stopping the server");
        stopServer();
    }

    private void readConsole() {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        try {
            for (String line; (line = in.readLine()) != null; ) {
                String command = line.trim();
                if (command.isEmpty()) continue;
                func_152344_a(command.equals("stop") || command.equals("/stop") ? this::initiateShutdown : () -> func_71187_D().func_71556_a(this, command));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
