// Stand-in for Forge 1.12.2's SimpleNetworkWrapper.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

// A message crosses the stand-in loopback (NetHandlerPlayClient) as bytes, its discriminator then itself, and is
// handled at once on the sending thread, as Forge handles it on the netty thread.
public class SimpleNetworkWrapper {
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();
    private final Map<String, IMessageHandler<? super IMessage, ?>> handlers = new HashMap<>();

    /**
     * The channel name is dropped, so a wrapper reaches only its own handlers; in Forge the name
     * picks the network channel.
     */
    public SimpleNetworkWrapper(String channel) {}

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage> void registerMessage(IMessageHandler<? super REQ, ?> handler, Class<REQ> type, int discriminator, Side side) {
        discriminators.put(type, discriminator);
        handlers.put(side + "/" + discriminator, (IMessageHandler<? super IMessage, ?>) handler);
    }

    public void sendTo(IMessage message, EntityPlayerMP player) { deliver(message, Side.CLIENT, NetHandlerPlayClient.of(player)); }

    public void sendToServer(IMessage message) { deliver(message, Side.SERVER, Minecraft.func_71410_x().func_147114_u()); }

    private void deliver(IMessage sent, Side side, NetHandlerPlayClient link) {
        if (link == null) return;
        ByteBuf buf = Unpooled.buffer().writeByte(discriminators.get(sent.getClass()));
        sent.toBytes(buf);
        try {
            IMessage message = sent.getClass().newInstance();
            IMessageHandler<? super IMessage, ?> handler = handlers.get(side + "/" + buf.readUnsignedByte());
            message.fromBytes(buf);
            handler.onMessage(message, new MessageContext(side == Side.SERVER ? link.serverHandler() : link, side));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
