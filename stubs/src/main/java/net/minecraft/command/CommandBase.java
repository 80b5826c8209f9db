// Stand-in for Minecraft 1.12.2's CommandBase.
package net.minecraft.command;

import java.util.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.*;

public abstract class CommandBase implements ICommand {
    public int func_82362_a() { return 4; }

    public List<String> func_71514_a() { return Collections.emptyList(); }

    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return sender.func_70003_b(func_82362_a(), func_71517_b()); }

    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos target) { return Collections.emptyList(); }

    // Feedback to the sender, and "[sender: text]" in grey to the console and the other operators.
    public static void func_152373_a(ICommandSender sender, ICommand command, String key, Object... args) {
        sender.func_145747_a(new TextComponentTranslation(key, args));
        MinecraftServer server = sender.func_184102_h();
        if (server == null) return;
        // Grey, not italic, and sent whatever the gamerules; Minecraft italicises the note and
        // lets sendCommandFeedback and logAdminCommands withhold these messages.
        ITextComponent note = new TextComponentString("[" + sender.func_70005_c_() + ": " + new TextComponentTranslation(key, args).func_150260_c() + "]");
        note.func_150256_b().func_150238_a(TextFormatting.GRAY);
        for (ICommandSender op : server.func_184103_al().func_181057_v())
            if (op != sender && op.func_70003_b(1, command.func_71517_b())) op.func_145747_a(note);
        if (sender != server) server.func_145747_a(note);
    }
}
