// Stand-in for Forge 1.12.2's IFMLLoadingPlugin.
package net.minecraftforge.fml.relauncher;

import java.lang.annotation.*;

public interface IFMLLoadingPlugin {
    String[] getASMTransformerClass();

    @Retention(RetentionPolicy.RUNTIME) @interface TransformerExclusions { String[] value(); }
    /**
     * These two are not kept at runtime, unlike Forge's.
     */
    @interface SortingIndex { int value(); }
    @interface MCVersion { String value(); }
}
