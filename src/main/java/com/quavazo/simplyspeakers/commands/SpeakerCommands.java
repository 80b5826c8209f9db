/*
 * Defines the /simplyspeakers command tree for sources with permission level 2, and its handlers.
 * Network commands turn the typed name into the registry's full key for the source's world, then
 * read or change that SpeakerState through ServerSpeakerRegistry. Speaker commands act on the
 * NetworkTileEntity at a block position, and audio commands list or import files through the mod's
 * AudioFileManager. Each handler reports through ok or fail, and their 1 or 0, or the count of
 * listed entries, becomes the command's result.
 */
package com.quavazo.simplyspeakers.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.audio.AudioFileManager;
import com.quavazo.simplyspeakers.audio.AudioFileMetadata;
import com.quavazo.simplyspeakers.blocks.entities.NetworkTileEntity;
import com.quavazo.simplyspeakers.blocks.entities.ProxySpeakerBlockEntity;
import com.quavazo.simplyspeakers.blocks.entities.RedstoneControllerBlockEntity;
import com.quavazo.simplyspeakers.compat.LegacyBlockPosArgument;
import com.quavazo.simplyspeakers.compat.LegacyCommandSource;
import com.quavazo.simplyspeakers.compat.LegacyText;
import com.quavazo.simplyspeakers.speakers.ServerPlaybackManager;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

import static com.quavazo.simplyspeakers.compat.LegacyCommands.argument;
import static com.quavazo.simplyspeakers.compat.LegacyCommands.literal;

/** The /simplyspeakers tree, shared by every command facade. */
public final class SpeakerCommands {
   /**
    * Suggests only networks of the source's world: a key qualifies when it starts with
    * fullKey(world, "net_") followed by the typed text, and the suggestion is the rest of the key
    * after that prefix.
    */
   private static final SuggestionProvider<LegacyCommandSource> NETWORKS = (context, builder) -> {
      String dimension = ServerSpeakerRegistry.fullKey(context.getSource().getWorld(), "net_");
      for (String key : ServerSpeakerRegistry.states().keySet())
         if (key.startsWith(dimension + builder.getRemaining()))
            builder.suggest(key.substring(dimension.length()));
      return builder.buildFuture();
   };
   /**
    * Suggests every library file whose uuid starts with the typed text.
    */
   private static final SuggestionProvider<LegacyCommandSource> AUDIO = (context, builder) -> {
      for (AudioFileMetadata file : SimplySpeakers.getAudioFileManager().listFiles())
         if (file.getUuid().startsWith(builder.getRemaining()))
            builder.suggest(file.getUuid());
      return builder.buildFuture();
   };

   private SpeakerCommands() {}

   public static void register(CommandDispatcher<LegacyCommandSource> dispatcher) {
      // The permission check sits on the root literal, so it guards every branch below it.
      dispatcher.register(literal("simplyspeakers").requires(source -> source.hasPermission(2))
            .then(literal("networks").executes(SpeakerCommands::networks))
            .then(literal("network").then(argument("name", StringArgumentType.word()).suggests(NETWORKS)
                  .then(literal("play").executes(context -> transport(context, "play")))
                  .then(literal("pause").executes(context -> transport(context, "pause")))
                  .then(literal("stop").executes(context -> transport(context, "stop")))
                  .then(literal("audio").then(argument("audioId", StringArgumentType.word()).suggests(AUDIO)
                        .executes(SpeakerCommands::setAudio)))))
            .then(literal("speaker").then(argument("pos", LegacyBlockPosArgument.blockPos())
                  .executes(SpeakerCommands::describe)
                  .then(literal("id").then(argument("name", StringArgumentType.word()).executes(SpeakerCommands::setId)))))
            .then(literal("audio").executes(SpeakerCommands::listAudio)
                  .then(literal("import").then(argument("path", StringArgumentType.greedyString())
                        .executes(SpeakerCommands::importAudio)))));
   }

   private static int networks(CommandContext<LegacyCommandSource> context) {
      // All networks in the registry, not only those of the source's world.
      Map<String, SpeakerState> states = ServerSpeakerRegistry.states();
      if (states.isEmpty())
         return fail(context, "No speaker networks");
      for (Map.Entry<String, SpeakerState> entry : states.entrySet()) {
         SpeakerState state = entry.getValue();
         // The first "net_".length() characters of stateKey's result are dropped, so if it returns
         // net_hall the line starts with hall.
         ok(context, ServerSpeakerRegistry.stateKey(entry.getKey()).substring("net_".length())
               + " \"" + (state.getNetworkName() == null ? "" : state.getNetworkName()) + "\""
               + " audio=" + (state.hasAudio() ? state.getAudioFilename() : "none")
               + " " + status(state)
               + " speakers=" + ServerSpeakerRegistry.speakers(entry.getKey()).size()
               + " proxies=" + ServerSpeakerRegistry.proxies(entry.getKey()).size(), false);
      }
      // The number of networks listed becomes the command's result.
      return states.size();
   }

   private static String key(CommandContext<LegacyCommandSource> context) {
      return ServerSpeakerRegistry.fullKey(context.getSource().getWorld(), "net_" + StringArgumentType.getString(context, "name"));
   }

   private static String status(SpeakerState state) {
      // isPlaying is tested first, so a state that is paused but not playing still reads stopped.
      return !state.isPlaying() ? "stopped" : state.isPaused() ? "paused" : "playing";
   }

   private static int transport(CommandContext<LegacyCommandSource> context, String action) {
      String name = StringArgumentType.getString(context, "name");
      // The full key is checked first, so an unknown name gets its own message rather than the
      // no-audio one.
      if (ServerSpeakerRegistry.getSpeakerStateByFullKey(key(context)) == null)
         return fail(context, "No speaker network " + name);
      // ServerPlaybackManager.transport takes the world and the key without the world part; a
      // false result is reported as the network having no audio.
      if (!ServerPlaybackManager.transport(context.getSource().getWorld(), "net_" + name, action))
         return fail(context, "Network " + name + " has no audio");
      return ok(context, "Network " + name + ": " + action, true);
   }

   private static int setAudio(CommandContext<LegacyCommandSource> context) {
      String name = StringArgumentType.getString(context, "name");
      String audioId = StringArgumentType.getString(context, "audioId");
      // The audio id is checked before the network, so a bad id is reported even when the name is
      // unknown as well.
      AudioFileMetadata file = SimplySpeakers.getAudioFileManager().getMetadata(audioId);
      if (file == null)
         return fail(context, "Unknown audio file " + audioId);
      SpeakerState state = ServerSpeakerRegistry.getSpeakerStateByFullKey(key(context));
      if (state == null)
         return fail(context, "No speaker network " + name);
      // A new track starts from stopped.
      state.stop();
      // The file's id, original name and duration are copied in, then the state is written back
      // under the same full key.
      state.setAudioId(file.getUuid());
      state.setAudioFilename(file.getOriginalFilename());
      state.setDurationSeconds(file.getDurationSeconds());
      ServerSpeakerRegistry.updateSpeakerStateByFullKey(key(context), state);
      return ok(context, "Network " + name + " now plays " + file.getOriginalFilename(), true);
   }

   private static NetworkTileEntity tile(CommandContext<LegacyCommandSource> context) {
      // No block entity, or one that is not a NetworkTileEntity, gives null and the callers' "No
      // speaker" failure.
      TileEntity tile = context.getSource().getWorld().func_175625_s(LegacyBlockPosArgument.getPos(context, "pos"));
      return tile instanceof NetworkTileEntity ? (NetworkTileEntity) tile : null;
   }

   private static int describe(CommandContext<LegacyCommandSource> context) {
      NetworkTileEntity tile = tile(context);
      if (tile == null)
         return fail(context, "No speaker at " + at(context));
      String id = tile.getSpeakerId();
      // Proxy is tested before redstone controller; any other NetworkTileEntity is named a plain
      // speaker.
      String kind = tile instanceof ProxySpeakerBlockEntity ? "Proxy speaker" : tile instanceof RedstoneControllerBlockEntity ? "Redstone controller" : "Speaker";
      // With no network id nothing is looked up, and the message names the network as none with no
      // status part.
      SpeakerState state = id == null ? null : ServerSpeakerRegistry.getSpeakerStateByFullKey(ServerSpeakerRegistry.fullKey(tile.func_145831_w(), "net_" + id));
      return ok(context, kind + " at " + at(context) + ": network " + (id == null ? "none" : id)
            + (state == null ? "" : ", " + status(state) + ", audio " + (state.hasAudio() ? state.getAudioFilename() : "none"))
            + (tile instanceof RedstoneControllerBlockEntity ? ", owner " + ((RedstoneControllerBlockEntity) tile).getOwner() : ""), false);
   }

   private static int setId(CommandContext<LegacyCommandSource> context) {
      NetworkTileEntity tile = tile(context);
      if (tile == null)
         return fail(context, "No speaker at " + at(context));
      String name = StringArgumentType.getString(context, "name");
      // The name is taken as typed, with no check that such a network already exists.
      tile.setSpeakerId(name);
      return ok(context, "Speaker at " + at(context) + " joined network " + name, true);
   }

   private static int listAudio(CommandContext<LegacyCommandSource> context) {
      List<AudioFileMetadata> files = SimplySpeakers.getAudioFileManager().listFiles();
      if (files.isEmpty())
         return fail(context, "The audio library is empty");
      for (AudioFileMetadata file : files)
         ok(context, file.getUuid() + " " + file.getOriginalFilename()
               + " " + String.format("%.1f", file.getDurationSeconds()) + "s owner=" + file.getOwnerUuid(), false);
      return files.size();
   }

   private static int importAudio(CommandContext<LegacyCommandSource> context) {
      // The greedy argument keeps spaces, so the rest of the command line is the path; a relative
      // path resolves against the server process's working directory.
      Path path = Paths.get(StringArgumentType.getString(context, "path"));
      if (!Files.isRegularFile(path))
         return fail(context, "No such file: " + path);
      // A source without a player makes "server" the owner; otherwise the owner is the player's
      // UUID.
      EntityPlayerMP player = context.getSource().getPlayer();
      // try-with-resources closes the stream whether saveFile returns or throws, and an
      // IOException's message becomes the failure text.
      try (InputStream input = Files.newInputStream(path)) {
         AudioFileMetadata file = SimplySpeakers.getAudioFileManager().saveFile(input, path.getFileName().toString(),
               player == null ? "server" : player.func_110124_au().toString());
         return ok(context, "Imported " + file.getOriginalFilename() + " as " + file.getUuid(), true);
      } catch (IOException e) {
         return fail(context, e.getMessage());
      }
   }

   private static String at(CommandContext<LegacyCommandSource> context) {
      BlockPos pos = LegacyBlockPosArgument.getPos(context, "pos");
      // Formats the position as "x y z", for example "10 64 -3".
      return pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p();
   }

   private static int ok(CommandContext<LegacyCommandSource> context, String message, boolean broadcast) {
      // The text is passed as a supplier; callers set broadcast true for commands that change
      // state and false for the listings.
      context.getSource().sendSuccess(() -> LegacyText.literal(message), broadcast);
      return 1;
   }

   private static int fail(CommandContext<LegacyCommandSource> context, String message) {
      // Returning 0 marks the command as having done nothing.
      context.getSource().sendFailure(LegacyText.literal(message));
      return 0;
   }
}
