// Stand-in for Minecraft 1.12.2's BlockRendererDispatcher.
package net.minecraft.client.renderer;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.IBakedModel;

// No model baking: every state resolves to the missing model.
public class BlockRendererDispatcher {
    private final BlockModelShapes shapes = new BlockModelShapes();

    public IBakedModel func_184389_a(IBlockState state) { return shapes.func_178126_b().func_174951_a(); }
    public BlockModelShapes func_175023_a() { return shapes; }
}
