// Stand-in for Minecraft 1.12.2's ModelManager.
package net.minecraft.client.renderer.block.model;

import java.util.Collections;

public class ModelManager {
    /**
     * No quads here; Minecraft's missing model has some.
     */
    private final IBakedModel missingModel = (state, side, rand) -> Collections.emptyList();

    public IBakedModel func_174951_a() { return missingModel; }
}
