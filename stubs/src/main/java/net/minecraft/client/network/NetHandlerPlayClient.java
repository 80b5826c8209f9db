// Stand-in for Minecraft 1.12.2's NetHandlerPlayClient: an in-process link to the stand-in server.
package net.minecraft.client.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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

// Block changes reach the client world as the game's packets would: copied now, applied on the client thread.
public class NetHandlerPlayClient implements IWorldEventListener {
    private static final List<NetHandlerPlayClient> OPEN = new CopyOnWriteArrayList<>();
    private final Minecraft client;
    private final MinecraftServer server;
    private final EntityPlayerMP player;
    private final World serverWorld;
    private final WorldClient world;
    private volatile boolean closed;

    // Logs in: the server gets a player, the client its world (with the server's tile entities) and player. Server thread.
    public static NetHandlerPlayClient connect(Minecraft client, MinecraftServer server, String name) {
        return new NetHandlerPlayClient(client, server, name);
    }

    private NetHandlerPlayClient(Minecraft client, MinecraftServer server, String name) {
        this.client = client;
        this.server = server;
        player = server.addPlayer(name);
        serverWorld = player.field_70170_p;
        world = new WorldClient(this, serverWorld.field_73011_w.getDimension());
        EntityPlayerSP local = new EntityPlayerSP(world, name, this);
        local.func_70107_b(player.field_70165_t, player.field_70163_u, player.field_70161_v);
        client.field_71441_e = world;
        client.field_71439_g = local;
        for (TileEntity tile : serverWorld.field_147482_g) {
            func_184376_a(serverWorld, tile.func_174877_v(), null, serverWorld.func_180495_p(tile.func_174877_v()), 3);
        }
        serverWorld.func_72954_a(this);
        OPEN.add(this);
    }

    public static NetHandlerPlayClient of(EntityPlayerMP player) {
        for (NetHandlerPlayClient link : OPEN) {
            if (link.player == player) return link;
        }
        return null;
    }

    public NetHandlerPlayServer serverHandler() {
        return player.field_71135_a;
    }

    @Override
    public void func_184376_a(World world, BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
        if (closed) return;
        TileEntity tile = world.func_175625_s(pos);
        NBTTagCompound tag = tile == null ? null : tile.func_189517_E_();
        client.func_152344_a(() -> {
            world.func_180501_a(pos, newState, 3);
            TileEntity local = world.func_175625_s(pos);
            if (tag != null && local != null) local.handleUpdateTag(tag);
        });
    }

    // Client tick: the server's world time comes down, the player's movement goes up.
    public void tick() {
        EntityPlayerSP local = client.field_71439_g;
        if (closed || local == null) return;
        world.func_82142_c(serverWorld.func_82737_E());
        double x = local.field_70165_t, y = local.field_70163_u, z = local.field_70161_v;
        server.func_152344_a(() -> player.func_70107_b(x, y, z));
    }

    // Chat from the client: commands run on the server thread as the player.
    public void sendChat(String message) {
        if (message.startsWith("/")) server.func_152344_a(() -> server.func_71187_D().func_71556_a(player, message));
    }

    public void disconnect() {
        closed = true;
        OPEN.remove(this);
        server.func_152344_a(() -> server.removePlayer(player));
    }
}
