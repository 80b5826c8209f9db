/*
 * Parses three space-separated block coordinates and resolves them against the command sender.
 * parse only records each value and whether it is offset. getPos later adds the sender position
 * for relative axes, or, for local (^) coordinates, projects the offsets along directions taken
 * from the entity's rotation. The resulting point is turned into a block position.
 */
package com.quavazo.simplyspeakers.compat;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

/** Block-position argument accepting absolute, relative (~) and local (^) coordinates. */
public final class LegacyBlockPosArgument implements ArgumentType<LegacyBlockPosArgument.Coordinates> {
   private static final SimpleCommandExceptionType MIXED = new SimpleCommandExceptionType(LegacyText.literal("Local coordinates cannot be mixed with world coordinates"));

   public static LegacyBlockPosArgument blockPos() {
      return new LegacyBlockPosArgument();
   }

   @Override
   public Coordinates parse(StringReader reader) throws CommandSyntaxException {
      double[] values = new double[3];
      boolean[] relative = new boolean[3];
      // The first character decides the mode for all three axes; each later axis must agree or
      // MIXED is thrown, so "^ ~ ^" fails.
      boolean local = reader.canRead() && reader.peek() == '^';

      for (int i = 0; i < 3; ++i) {
         if (i > 0) {
            // Axes must be separated by exactly one space; a missing axis reports an expected
            // number.
            if (!reader.canRead() || reader.peek() != ' ')
               throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedDouble().createWithContext(reader);
            reader.skip();
         }

         boolean coordinateLocal = reader.canRead() && reader.peek() == '^';
         if (coordinateLocal != local)
            throw MIXED.createWithContext(reader);
         // A ^ prefix also marks the axis relative, so local values are always offsets rather than
         // absolute positions.
         relative[i] = reader.canRead() && (reader.peek() == '~' || coordinateLocal);
         if (relative[i])
            reader.skip();
         if (reader.canRead() && reader.peek() != ' ') {
            values[i] = reader.readDouble();
            // Non-finite values are rejected so they can never reach the block position.
            if (!Double.isFinite(values[i]))
               throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidDouble().createWithContext(reader, values[i]);
         } else {
            if (!relative[i])
               throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedDouble().createWithContext(reader);
            // A bare prefix means a zero offset: "~ ~1 5" gives values {0, 1, 5} with relative
            // {true, true, false}.
            values[i] = 0.0D;
         }
      }
      return new Coordinates(values, relative, local);
   }

   public static BlockPos getPos(CommandContext<LegacyCommandSource> context, String name) {
      Coordinates coordinates = context.getArgument(name, Coordinates.class);
      Vec3d sender = context.getSource().sender.func_174791_d();
      if (!coordinates.local)
         return new BlockPos(coordinates.values[0] + (coordinates.relative[0] ? sender.field_72450_a : 0.0D),
                 coordinates.values[1] + (coordinates.relative[1] ? sender.field_72448_b : 0.0D),
                 coordinates.values[2] + (coordinates.relative[2] ? sender.field_72449_c : 0.0D));

      Entity entity = context.getSource().getEntity();
      // Without an entity, yaw and pitch default to zero.
      double yaw = Math.toRadians(entity == null ? 0.0D : entity.field_70177_z);
      double pitch = Math.toRadians(entity == null ? 0.0D : entity.field_70125_A);
      // At yaw 0 and pitch 0, forward is (0, 0, 1) and up is (0, 1, 0).
      Vec3d forward = new Vec3d(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
      Vec3d up = new Vec3d(-Math.sin(yaw) * Math.sin(pitch), Math.cos(pitch), Math.cos(yaw) * Math.sin(pitch));
      Vec3d left = up.func_72431_c(forward);
      // The three values are applied along left, up and forward in that order and added to the
      // sender position.
      return new BlockPos(sender.func_178787_e(left.func_186678_a(coordinates.values[0])).func_178787_e(up.func_186678_a(coordinates.values[1])).func_178787_e(forward.func_186678_a(coordinates.values[2])));
   }

   public static final class Coordinates {
      /**
       * Holds three entries, one per axis, in x, y, z order; relative[i] marks an axis that adds
       * the sender coordinate.
       */
      final double[] values;
      final boolean[] relative;
      /**
       * Set once for the whole position, since parse forbids mixing local and world axes.
       */
      final boolean local;

      Coordinates(double[] values, boolean[] relative, boolean local) {
         this.values = values;
         this.relative = relative;
         this.local = local;
      }
   }
}
