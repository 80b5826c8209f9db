// Stand-in for Minecraft 1.12.2's DedicatedServer.
package net.minecraft.server.dedicated;

import java.io.*;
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

    // Usage: DedicatedServer <@Mod class>; the world is ./world. Ticks 20 times a second until "stop".
    public static void main(String[] args) throws Exception {
        DedicatedServer server = new DedicatedServer(new File("world"), Class.forName(args[0]));
        server.startServer();
        Thread console = new Thread(server::readConsole);
        console.setDaemon(true);
        console.start();
        System.out.println("Done! Type commands, or \"stop\" to stop the server.");
        for (long next = System.currentTimeMillis(); server.running; ) {
            server.tick();
            long wait = (next += 50) - System.currentTimeMillis();
            // Late ticks are dropped, as the schedule restarts from now; the game runs extra ticks
            // to catch up.
            if (wait > 0) Thread.sleep(wait); else next -= wait;
        }
        System.out.println("Stopping the server");
        server.stopServer();
        System.exit(0);
    }

    private void readConsole() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                String command = line.trim();
                // "stop" is handled here, not by the command manager as in the game.
                if (!command.isEmpty()) func_152344_a(command.equals("stop") ? () -> running = false : () -> func_71187_D().func_71556_a(this, command));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
