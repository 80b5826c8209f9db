// Stand-in for Minecraft 1.12.2's ServerCommandManager.
package net.minecraft.command;

import java.util.*;
import java.util.concurrent.ConcurrentSkipListMap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.*;

public class ServerCommandManager {
    private final MinecraftServer server;
    private final Map<String, ICommand> commands = new ConcurrentSkipListMap<>();

    public ServerCommandManager(MinecraftServer server) { this.server = server; }

    // An alias never displaces a command already registered under that name.
    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        // An earlier alias is kept too; Minecraft lets a later alias replace one that is not some
        // command's own name.
        for (String alias : command.func_71514_a()) commands.putIfAbsent(alias, command);
        return command;
    }

    // Returns 1 if the command ran, 0 if it was unknown, not permitted or failed; failures go to the sender in red.
    public int func_71556_a(ICommandSender sender, String raw) {
        // No @-selector expansion and no Forge CommandEvent here; Minecraft runs the command once
        // per matched entity, and a cancelled event stops it.
        String[] words = raw.trim().replaceFirst("^/", "").split(" ");
        ICommand command = commands.get(words[0]);
        if (command == null) return fail(sender, new TextComponentString("Unknown command. Try /help for a list of commands"));
        if (!command.func_184882_a(server, sender)) return fail(sender, new TextComponentString("You do not have permission to use this command."));
        try {
            command.func_184881_a(server, sender, Arrays.copyOfRange(words, 1, words.length));
            return 1;
        } catch (CommandException e) {
            return fail(sender, new TextComponentTranslation(e.getMessage(), e.func_74844_a()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail(sender, new TextComponentString("An unknown error occurred while attempting to perform this command"));
        }
    }

    private static int fail(ICommandSender sender, ITextComponent message) {
        message.func_150256_b().func_150238_a(TextFormatting.RED);
        sender.func_145747_a(message);
        return 0;
    }

    // The first word completes to permitted command names; later words go to the command.
    public List<String> func_180524_a(ICommandSender sender, String input, BlockPos target) {
        String[] words = input.replaceFirst("^/", "").split(" ", -1);
        List<String> result = new ArrayList<>();
        if (words.length == 1) {
            for (Map.Entry<String, ICommand> e : commands.entrySet())
                if (e.getKey().regionMatches(true, 0, words[0], 0, words[0].length()) && e.getValue().func_184882_a(server, sender)) result.add(e.getKey());
            return result;
        }
        ICommand command = commands.get(words[0]);
        if (command == null || !command.func_184882_a(server, sender)) return result;
        return command.func_184883_a(server, sender, Arrays.copyOfRange(words, 1, words.length), target);
    }
}
