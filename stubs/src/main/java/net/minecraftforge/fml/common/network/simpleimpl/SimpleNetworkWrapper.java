// Stand-in for Forge 1.12.2's SimpleNetworkWrapper.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

// Messages go through the stand-in loopback (NetHandlerPlayClient) as real bytes: a discriminator, then the message.
public class SimpleNetworkWrapper {
    private final String channel;
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();
    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<>();
    private final Map<String, IMessageHandler<IMessage, ? extends IMessage>> handlers = new HashMap<>();

    public SimpleNetworkWrapper(String channel) {
        this.channel = channel;
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> type, int discriminator, Side side) {
        discriminators.put(type, discriminator);
        types.put(discriminator, type);
        handlers.put(side + "/" + discriminator, (IMessageHandler<IMessage, ? extends IMessage>) handler);
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        NetHandlerPlayClient link = NetHandlerPlayClient.of(player);
        if (link != null) deliver(encode(message), Side.CLIENT, link);
    }

    public void sendToServer(IMessage message) {
        NetHandlerPlayClient link = Minecraft.func_71410_x().func_147114_u();
        if (link != null) deliver(encode(message), Side.SERVER, link);
    }

    private ByteBuf encode(IMessage message) {
        Integer discriminator = discriminators.get(message.getClass());
        if (discriminator == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + channel);
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminator);
        message.toBytes(buf);
        return buf;
    }

    // Handlers run at once on the sending thread, as Forge runs them on the netty thread; a reply goes back.
    private void deliver(ByteBuf buf, Side side, NetHandlerPlayClient link) {
        int discriminator = buf.readUnsignedByte();
        IMessageHandler<IMessage, ? extends IMessage> handler = handlers.get(side + "/" + discriminator);
        if (handler == null) throw new IllegalStateException("No " + side + " handler for message " + discriminator + " on " + channel);
        IMessage message;
        try {
            message = types.get(discriminator).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        message.fromBytes(buf);
        IMessage reply = handler.onMessage(message, new MessageContext(side == Side.SERVER ? link.serverHandler() : link, side));
        if (reply != null) deliver(encode(reply), side == Side.SERVER ? Side.CLIENT : Side.SERVER, link);
    }
}
