/*
 * Wraps a netty ByteBuf in a PacketBuffer subclass and adds fluent read and write methods for text
 * components, UTF-8 strings, variable-length ints, UUIDs and length-prefixed byte arrays. Writers
 * return this adapter so calls can be chained. Strings are written as a varint byte count followed
 * by the bytes. Byte-array reads check their length prefix before allocating.
 */
package com.quavazo.simplyspeakers.compat;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.ITextComponent;

/**
 * Exposes modern packet-buffer operation names on top of the legacy PacketBuffer API.
 *
 * <p>Fluent methods return the adapter rather than the superclass.
 */
public final class LegacyBuffer extends PacketBuffer {
   public LegacyBuffer(ByteBuf wrapped) {
      super(wrapped);
   }

   public ITextComponent readComponent() {
      try {
         return this.func_179258_d();
      } catch (IOException e) {
         // Rethrows the checked IOException as netty's unchecked DecoderException, so callers need
         // no throws clause.
         throw new DecoderException("Invalid text component", e);
      }
   }

   public LegacyBuffer writeComponent(ITextComponent component) {
      this.func_179256_a(component);
      return this;
   }

   /** Reads a string with the default 32767-character limit. */
   public String readUtf() {
      return this.func_150789_c(Short.MAX_VALUE);
   }

   public String readUtf(int maxLength) {
      return this.func_150789_c(maxLength);
   }

   public LegacyBuffer writeUtf(String value) {
      return this.writeUtf(value, Short.MAX_VALUE);
   }

   public LegacyBuffer writeUtf(String value, int maxLength) {
      // The length limit is checked in chars first, then in encoded bytes; a negative limit is
      // rejected outright.
      if (maxLength < 0 || value.length() > maxLength)
         throw new IllegalArgumentException("String exceeds wire limit");
      byte[] encoded = value.getBytes(StandardCharsets.UTF_8);
      // Each char takes at most three UTF-8 bytes, so a 32767 limit allows 98301 bytes. The long
      // multiply stops large limits from overflowing.
      if (encoded.length > maxLength * 3L)
         throw new IllegalArgumentException("Encoded string exceeds wire limit");
      this.writeVarInt(encoded.length);
      this.writeBytes(encoded);
      return this;
   }

   @Override
   public int func_150792_a() {
      return super.func_150792_a();
   }

   public LegacyBuffer writeVarInt(int value) {
      // Calls the superclass method directly, because the override below sends that method back
      // here and a call through this would recurse forever.
      super.func_150787_b(value);
      return this;
   }

   public UUID readUUID() {
      return this.func_179253_g();
   }

   public LegacyBuffer writeUUID(UUID uuid) {
      this.func_179252_a(uuid);
      return this;
   }

   /** Validates the decoded length before allocating. */
   @Override
   public byte[] func_189425_b(int maxLength) {
      // The prefix is checked against both the caller's limit and the readable bytes before
      // allocating, so a bad length cannot cause a large allocation.
      int length = this.func_150792_a();
      if (length < 0 || length > maxLength || length > this.readableBytes())
         throw new IllegalArgumentException("Invalid byte array length");
      byte[] result = new byte[length];
      this.readBytes(result);
      return result;
   }

   @Override
   public PacketBuffer func_150787_b(int value) {
      // Sends legacy callers through writeVarInt, which returns this adapter.
      return this.writeVarInt(value);
   }
}
