// Stand-in for Minecraft 1.12.2's ResourceLocation.
package net.minecraft.util;

public class ResourceLocation {
    private final String location;

    /**
     * No lower-casing here, unlike the game.
     */
    public ResourceLocation(String namespace, String path) { location = namespace + ":" + path; }

    @Override public String toString() { return location; }

    @Override public boolean equals(Object o) { return o instanceof ResourceLocation && location.equals(o.toString()); }

    @Override public int hashCode() { return location.hashCode(); }
}
