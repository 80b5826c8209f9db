/*
 * Turns int-array buffer operations into OpenAL IntBuffer calls. Each method allocates a direct
 * buffer sized to the array, so the array length sets how many buffer names are generated, deleted
 * or unqueued.
 */
package com.quavazo.simplyspeakers.compat;

import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL10;

/** Array-based OpenAL buffer helpers built on IntBuffer calls. */
public final class LegacyAudio {
   private LegacyAudio() {
   }

   public static void genBuffers(int[] output) {
      IntBuffer buffer = BufferUtils.createIntBuffer(output.length);
      AL10.alGenBuffers(buffer);
      // Copies the generated names back into the caller's array in order, reading from position
      // zero.
      buffer.get(output);
   }

   public static void deleteBuffers(int[] buffers) {
      IntBuffer buffer = BufferUtils.createIntBuffer(buffers.length);
      // flip resets the position to zero after put; without it no ids would remain in the buffer,
      // and none would be deleted.
      buffer.put(buffers).flip();
      AL10.alDeleteBuffers(buffer);
   }

   public static void unqueueBuffers(int source, int[] output) {
      IntBuffer buffer = BufferUtils.createIntBuffer(output.length);
      // Unqueues exactly output.length buffers from the source, so the array must not be longer
      // than the number of processed buffers.
      AL10.alSourceUnqueueBuffers(source, buffer);
      buffer.get(output);
   }
}
