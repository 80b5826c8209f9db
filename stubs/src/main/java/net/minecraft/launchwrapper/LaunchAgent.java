// Stand-in for the game's launcher (FML's coremods, LaunchWrapper's class loader), as a Java agent:
// -javaagent:<stubs jar>=<coremod class> runs the coremod's transformers on each class it loads but those excluded.
package net.minecraft.launchwrapper;

import java.lang.instrument.Instrumentation;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

public class LaunchAgent {
    public static void premain(String coremod, Instrumentation instrumentation) throws Exception {
        Class<?> type = Class.forName(coremod);
        IFMLLoadingPlugin.TransformerExclusions exclusions = type.getAnnotation(IFMLLoadingPlugin.TransformerExclusions.class);
        for (String name : ((IFMLLoadingPlugin) type.newInstance()).getASMTransformerClass()) {
            IClassTransformer transformer = (IClassTransformer) Class.forName(name).newInstance();
            instrumentation.addTransformer((loader, path, redefined, domain, bytes) -> {
                if (path == null) return null;
                String className = path.replace('/', '.');
                if (exclusions != null) for (String prefix : exclusions.value()) if (className.startsWith(prefix)) return null;
                return transformer.transform(className, className, bytes);
            });
        }
    }
}
