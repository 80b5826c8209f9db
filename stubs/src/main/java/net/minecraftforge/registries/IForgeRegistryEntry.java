// Stand-in for Forge 1.12.2's IForgeRegistryEntry.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;

public interface IForgeRegistryEntry<V> {
    V setRegistryName(ResourceLocation name);
    ResourceLocation getRegistryName();

    @SuppressWarnings("unchecked")
    abstract class Impl<T extends IForgeRegistryEntry<T>> implements IForgeRegistryEntry<T> {
        private ResourceLocation registryName;

        public final T setRegistryName(ResourceLocation name) {
            if (registryName != null) throw new IllegalStateException("Attempted to set registry name with existing registry name! New: " + name + " Old: " + registryName);
            registryName = name;
            return (T) this;
        }

        // A name without a domain takes the id of the mod whose event is running, as in Forge.
        public final T setRegistryName(String name) {
            String mod = Loader.instance().activeModId();
            return setRegistryName(name.indexOf(':') < 0 && mod != null ? new ResourceLocation(mod, name) : new ResourceLocation(name));
        }

        public final T setRegistryName(String modId, String name) { return setRegistryName(new ResourceLocation(modId, name)); }

        public final ResourceLocation getRegistryName() { return registryName; }
    }
}
