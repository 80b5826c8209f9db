// Stand-in for Minecraft 1.12.2's BakedQuad.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class BakedQuad {
    public abstract TextureAtlasSprite func_187508_a();
}
