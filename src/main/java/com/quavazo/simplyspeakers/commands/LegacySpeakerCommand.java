/*
 * Registers the shared Brigadier speaker command tree on a private dispatcher and adapts it to the
 * legacy command base. Both execution and tab completion rebuild the full command string by
 * putting the root literal in front of the argument array, and wrap the sender in a new
 * LegacyCommandSource for each call. Brigadier syntax errors become legacy command exceptions, and
 * completion failures give back whatever suggestions were collected.
 */
package com.quavazo.simplyspeakers.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.compat.LegacyCommandSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

/** Legacy command facade backed by the shared Brigadier command tree. */
public final class LegacySpeakerCommand extends CommandBase {
   /**
    * One dispatcher per command instance; the tree is built once in the constructor and only read
    * afterwards.
    */
   private final CommandDispatcher<LegacyCommandSource> dispatcher = new CommandDispatcher<>();

   public LegacySpeakerCommand() {
      SpeakerCommands.register(this.dispatcher);
   }

   public String func_71517_b() {
      return "simplyspeakers";
   }

   public List<String> func_71514_a() {
      return Collections.singletonList("ss");
   }

   public String func_71518_a(ICommandSender sender) {
      return "/ss networks | network <name> ... | speaker <x y z> ... | audio ...";
   }

   public int func_82362_a() {
      return 2;
   }

   public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
      try {
         // The argument array does not include the root word, so "simplyspeakers " is put back in
         // front; without it the dispatcher would find no matching root literal.
         this.dispatcher.execute("simplyspeakers " + String.join(" ", args), new LegacyCommandSource(server, sender, this));
      } catch (CommandSyntaxException e) {
         // Only the message is carried over, so the legacy layer reports the Brigadier error text
         // to the sender.
         throw new CommandException(e.getMessage());
      }

   }

   public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos target) {
      String command = "simplyspeakers " + String.join(" ", args);
      List<String> suggestions = new ArrayList<>();

      try {
         // The suggestion future is waited on here with get(), so the calling thread blocks until
         // completion finishes.
         for (Suggestion suggestion : this.dispatcher.getCompletionSuggestions(this.dispatcher.parse(command, new LegacyCommandSource(server, sender, this))).get().getList()) {
            suggestions.add(suggestion.getText());
         }

         return suggestions;
      } catch (InterruptedException e) {
         // Restores the interrupt flag that the wait cleared, then returns the suggestions
         // gathered so far, which here is an empty list.
         Thread.currentThread().interrupt();
         return suggestions;
      } catch (ExecutionException e) {
         SimplySpeakers.LOGGER.warn("Command suggestions failed", e);
         return suggestions;
      }
   }
}
