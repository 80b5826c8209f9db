/*
 * Wraps a 1.12 command sender, the server and an optional running command in one object that
 * Brigadier command nodes are built against. Permission, world, entity and player lookups go
 * straight to the sender. sendSuccess either replies to the sender alone or, when broadcasting
 * with a known command, goes through CommandBase to report the command's result.
 */
package com.quavazo.simplyspeakers.compat;

import java.util.function.Supplier;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.WorldServer;

public final class LegacyCommandSource {
    public final ICommandSender sender;
    private final MinecraftServer server;
    /**
     * Null when the two-argument constructor is used, and then sendSuccess cannot broadcast, even
     * if asked to.
     */
    private final ICommand command;

    public LegacyCommandSource(MinecraftServer server, ICommandSender sender) {
        this(server, sender, null);
    }

    public LegacyCommandSource(MinecraftServer server, ICommandSender sender, ICommand command) {
        this.server = server;
        this.sender = sender;
        this.command = command;
    }

    public boolean hasPermission(int level) {
        // The level is checked together with the fixed name simplyspeakers.
        return sender.func_70003_b(level, "simplyspeakers");
    }

    public WorldServer getWorld() {
        // Only valid for server-side senders, because the world is cast to WorldServer.
        return (WorldServer) sender.func_130014_f_();
    }

    public MinecraftServer getMinecraftServer() {
        return server;
    }

    public Entity getEntity() {
        return sender.func_174793_f();
    }

    public EntityPlayerMP getPlayer() {
        // Null for any sender that is not a server player, so callers must check before use.
        return sender instanceof EntityPlayerMP ? (EntityPlayerMP) sender : null;
    }

    public void sendSuccess(Supplier<ITextComponent> message, boolean broadcast) {
        // The supplier is run on every call, whichever branch is then taken.
        ITextComponent component = message.get();
        if (broadcast && command != null) {
            CommandBase.func_152373_a(sender, command, "%s", component);
        } else {
            sender.func_145747_a(component);
        }
    }

    public void sendFailure(ITextComponent component) {
        // Red is set on the component that func_150259_f returns, not on the one passed in.
        ITextComponent warning = component.func_150259_f();
        warning.func_150256_b().func_150238_a(TextFormatting.RED);
        sender.func_145747_a(warning);
    }
}
