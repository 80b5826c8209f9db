// Stand-in for Minecraft 1.12.2's TextureMap.
package net.minecraft.client.renderer.texture;

public class TextureMap {
    private final TextureAtlasSprite missingSprite = new TextureAtlasSprite("missingno");

    public TextureAtlasSprite func_174944_f() { return missingSprite; }
}
