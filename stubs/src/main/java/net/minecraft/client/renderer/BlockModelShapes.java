// Stand-in for Minecraft 1.12.2's BlockModelShapes.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.model.ModelManager;

public class BlockModelShapes {
    private final ModelManager modelManager = new ModelManager();

    public ModelManager func_178126_b() { return modelManager; }
}
