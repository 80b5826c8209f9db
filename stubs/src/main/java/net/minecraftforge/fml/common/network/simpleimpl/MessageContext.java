// Stand-in for Forge 1.12.2's MessageContext.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

/**
 * netHandler is typed Object here, where Forge's uses INetHandler.
 */
public class MessageContext {
    public final Object netHandler;
    public final Side side;

    public MessageContext(Object netHandler, Side side) { this.netHandler = netHandler; this.side = side; }

    public NetHandlerPlayServer getServerHandler() { return (NetHandlerPlayServer) netHandler; }
}
