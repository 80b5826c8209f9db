// Stand-in for Minecraft 1.12.2's ServerData.
package net.minecraft.client.multiplayer;

public class ServerData {
    public ServerData(String name, String ip, boolean isLan) {}
}
