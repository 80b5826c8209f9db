// Stand-in for Minecraft 1.12.2's NetHandlerPlayClient: an in-process link to the stand-in server.
package net.minecraft.client.network;

import java.util.*;
import java.util.concurrent.*;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.*;

// Block changes go down as the game's packets would: copied now, applied on the client thread.
public class NetHandlerPlayClient implements IWorldEventListener {
    private static final Map<EntityPlayerMP, NetHandlerPlayClient> OPEN = new ConcurrentHashMap<>();
    private final Minecraft client;
    private final MinecraftServer server;
    private final EntityPlayerMP player;
    private final WorldClient world;
    private volatile boolean closed;

    // Logs in, on the server thread: a server player; a client world, with the server's tile entities, and player.
    public static NetHandlerPlayClient connect(Minecraft client, MinecraftServer server, String name) {
        return new NetHandlerPlayClient(client, server, name);
    }

    private NetHandlerPlayClient(Minecraft client, MinecraftServer server, String name) {
        this.client = client;
        this.server = server;
        player = server.addPlayer(name);
        World serverWorld = player.field_70170_p;
        client.field_71441_e = world = new WorldClient(this, serverWorld.field_73011_w.getDimension());
        client.field_71439_g = new EntityPlayerSP(world, name, this);
        client.field_71439_g.func_70107_b(player.field_70165_t, player.field_70163_u, player.field_70161_v);
        for (TileEntity tile : serverWorld.field_147482_g) {
            func_184376_a(serverWorld, tile.func_174877_v(), null, serverWorld.func_180495_p(tile.func_174877_v()), 3);
        }
        serverWorld.func_72954_a(this);
        OPEN.put(player, this);
    }

    public static NetHandlerPlayClient of(EntityPlayerMP player) { return OPEN.get(player); }

    public NetHandlerPlayServer serverHandler() { return player.field_71135_a; }

    @Override
    public void func_184376_a(World world, BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
        if (closed) return;
        TileEntity tile = world.func_175625_s(pos);
        NBTTagCompound tag = tile == null ? null : tile.func_189517_E_();
        client.func_152344_a(() -> {
            this.world.func_180501_a(pos, newState, 3);
            TileEntity local = this.world.func_175625_s(pos);
            if (tag != null && local != null) local.handleUpdateTag(tag);
        });
    }

    // Client tick: the server's world time comes down, the player's movement goes up.
    public void tick() {
        if (closed) return;
        world.func_82142_c(player.field_70170_p.func_82737_E());
        EntityPlayerSP local = client.field_71439_g;
        double x = local.field_70165_t, y = local.field_70163_u, z = local.field_70161_v;
        server.func_152344_a(() -> player.func_70107_b(x, y, z));
    }

    // Commands run on the server thread as the player.
    public void sendChat(String message) {
        if (message.startsWith("/")) server.func_152344_a(() -> server.func_71187_D().func_71556_a(player, message));
    }

    public void disconnect() {
        closed = true;
        OPEN.remove(player);
        server.func_152344_a(() -> server.removePlayer(player));
    }
}
