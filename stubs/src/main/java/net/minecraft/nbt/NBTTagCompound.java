// Stand-in for Minecraft 1.12.2's NBTTagCompound.
package net.minecraft.nbt;

import java.util.*;

// Values keep their NBT type as the boxed Java type; a missing or mistyped key gives 0, false or "".
public class NBTTagCompound {
    private final Map<String, Object> tags = new HashMap<>();

    public void func_74778_a(String key, String value) { tags.put(key, value); }
    public void func_74768_a(String key, int value) { tags.put(key, value); }
    public void func_74757_a(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }

    public void func_186854_a(String key, UUID value) {
        tags.put(key + "Most", value.getMostSignificantBits());
        tags.put(key + "Least", value.getLeastSignificantBits());
    }

    public String func_74779_i(String key) { Object v = tags.get(key); return v instanceof String ? (String) v : ""; }
    public int func_74762_e(String key) { return number(key).intValue(); }
    public boolean func_74767_n(String key) { return number(key).byteValue() != 0; }

    public UUID func_186857_a(String key) { return new UUID(number(key + "Most").longValue(), number(key + "Least").longValue()); }

    /**
     * Any number type passes here; the game's check wants both halves stored as long tags.
     */
    public boolean func_186855_b(String key) { return tags.get(key + "Most") instanceof Number && tags.get(key + "Least") instanceof Number; }

    public boolean func_74764_b(String key) { return tags.containsKey(key); }

    private Number number(String key) { Object v = tags.get(key); return v instanceof Number ? (Number) v : 0; }
}
