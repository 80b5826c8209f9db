/*
 * Standard-library helpers usable on Java 8. It offers unmodifiable collection copies that reject
 * nulls, code-point-aware string checks, stream and file reading in UTF-8, and single-service
 * lookup. All methods are static and share no state.
 */
package com.quavazo.simplyspeakers.compat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ServiceLoader;
import java.util.Set;

/**
 * Java 8-safe replacements for the handful of newer Standard Library APIs this mod uses.
 *
 * <p>Immutable returns are shallow snapshots.
 */
public final class Java8 {
   private Java8() {}

   @SafeVarargs
   public static <T> List<T> list(T... values) {
      // Goes through listCopy, so a null element throws NullPointerException while duplicates are
      // kept.
      return listCopy(Arrays.asList(values));
   }

   public static <T> List<T> listCopy(Collection<? extends T> values) {
      List<T> copy = new ArrayList<>();
      for (T value : values)
         copy.add(Objects.requireNonNull(value));
      return Collections.unmodifiableList(copy);
   }

   @SafeVarargs
   public static <T> Set<T> set(T... values) {
      Set<T> copy = new HashSet<>();
      for (T value : values)
         if (!copy.add(Objects.requireNonNull(value)))
            throw new IllegalArgumentException("Duplicate element");
      return Collections.unmodifiableSet(copy);
   }

   public static <T> Set<T> setCopy(Collection<? extends T> values) {
      Set<T> copy = new HashSet<>();
      // Duplicates are dropped without error, so setCopy(list("a", "a")) gives a one-element set.
      for (T value : values)
         copy.add(Objects.requireNonNull(value));
      return Collections.unmodifiableSet(copy);
   }

   @SuppressWarnings("unchecked")
   public static <K, V> Map<K, V> map(Object... entries) {
      Map<K, V> copy = new HashMap<>();
      // Entries alternate key and value: map("k1", 1, "k2", 2) gives {k1=1, k2=2}. An odd count
      // fails with ArrayIndexOutOfBoundsException when the last key has no value.
      for (int i = 0; i < entries.length; i += 2)
         if (copy.put((K) Objects.requireNonNull(entries[i]), (V) Objects.requireNonNull(entries[i + 1])) != null)
            throw new IllegalArgumentException("Duplicate key");
      return Collections.unmodifiableMap(copy);
   }

   public static <K, V> Map<K, V> mapCopy(Map<? extends K, ? extends V> values) {
      Map<K, V> copy = new HashMap<>();
      for (Map.Entry<? extends K, ? extends V> entry : values.entrySet())
         copy.put(Objects.requireNonNull(entry.getKey()), Objects.requireNonNull(entry.getValue()));
      return Collections.unmodifiableMap(copy);
   }

   public static <T> T requireNonNullElse(T value, T fallback) {
      // The fallback is checked only when value is null, so a null fallback passes unnoticed when
      // value is present.
      return value != null ? value : Objects.requireNonNull(fallback);
   }

   /**
    * An empty string counts as blank; a null string throws NullPointerException.
    */
   public static boolean isBlank(String value) {
      for (int i = 0; i < value.length();) {
         int codePoint = value.codePointAt(i);
         if (!Character.isWhitespace(codePoint))
            return false;
         // Steps by code point so a surrogate pair is tested as one character, not two halves.
         i += Character.charCount(codePoint);
      }
      return true;
   }

   /**
    * Removes trailing Unicode whitespace.
    */
   public static String stripTrailing(String value) {
      int end = value.length();
      while (end > 0) {
         // Walks backwards by whole code points, so "ab \t" shrinks from end 4 to 2 and gives
         // "ab", and a surrogate pair is never split.
         int codePoint = value.codePointBefore(end);
         if (!Character.isWhitespace(codePoint))
            break;
         end -= Character.charCount(codePoint);
      }
      return value.substring(0, end);
   }

   public static String repeat(String value, int count) {
      // Negative counts are rejected explicitly; zero gives an empty string.
      if (count < 0)
         throw new IllegalArgumentException("Negative repeat count");
      // multiplyExact throws ArithmeticException if the total length overflows an int, before any
      // capacity is reserved.
      StringBuilder builder = new StringBuilder(Math.multiplyExact(value.length(), count));
      for (int i = 0; i < count; i++)
         builder.append(value);
      return builder.toString();
   }

   public static byte[] readAllBytes(InputStream input) throws IOException {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int read;
      // Reads until end of stream and leaves the stream open; the caller still owns and closes it.
      while ((read = input.read(buffer)) != -1)
         if (read > 0)
            output.write(buffer, 0, read);
      return output.toByteArray();
   }

   public static String readString(Path path) throws IOException {
      return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
   }

   public static Path writeString(Path path, CharSequence value) throws IOException {
      // Uses the default options of Files.write, so the file is created or its old contents are
      // replaced.
      return Files.write(path, value.toString().getBytes(StandardCharsets.UTF_8));
   }

   public static <T> T service(Class<T> type) {
      // Returns the first provider found; any other providers are ignored.
      Iterator<T> iterator = ServiceLoader.load(type).iterator();
      if (!iterator.hasNext())
         throw new IllegalStateException("Missing service: " + type.getName());
      return iterator.next();
   }
}
