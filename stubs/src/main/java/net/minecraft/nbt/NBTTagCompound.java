// Stand-in for Minecraft 1.12.2's NBTTagCompound.
package net.minecraft.nbt;

import java.util.*;

// Values keep their NBT type as the boxed Java type (Byte, Integer, Long, Float, String); numeric getters
// read any number, and a missing or mistyped key gives 0, false or "".
public class NBTTagCompound {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void func_74778_a(String key, String value) { tags.put(key, value); }
    public void func_74768_a(String key, int value) { tags.put(key, value); }
    public void func_74757_a(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    public void func_74776_a(String key, float value) { tags.put(key, value); }
    public void func_74772_a(String key, long value) { tags.put(key, value); }

    public void func_186854_a(String key, UUID value) {
        func_74772_a(key + "Most", value.getMostSignificantBits());
        func_74772_a(key + "Least", value.getLeastSignificantBits());
    }

    public String func_74779_i(String key) { Object v = tags.get(key); return v instanceof String ? (String) v : ""; }
    public int func_74762_e(String key) { return number(key).intValue(); }
    public boolean func_74767_n(String key) { return number(key).byteValue() != 0; }
    public float func_74760_g(String key) { return number(key).floatValue(); }
    public long func_74763_f(String key) { return number(key).longValue(); }

    public UUID func_186857_a(String key) { return new UUID(func_74763_f(key + "Most"), func_74763_f(key + "Least")); }

    public boolean func_186855_b(String key) { return tags.get(key + "Most") instanceof Number && tags.get(key + "Least") instanceof Number; }

    public boolean func_74764_b(String key) { return tags.containsKey(key); }

    public void func_82580_o(String key) { tags.remove(key); }

    public Set<String> func_150296_c() { return tags.keySet(); }

    public NBTTagCompound func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        copy.tags.putAll(tags);
        return copy;
    }

    private Number number(String key) { Object v = tags.get(key); return v instanceof Number ? (Number) v : 0; }

    @Override public boolean equals(Object o) { return o instanceof NBTTagCompound && tags.equals(((NBTTagCompound) o).tags); }

    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() { return tags.toString(); }
}
