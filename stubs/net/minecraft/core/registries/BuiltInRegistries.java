// Stand-in for Minecraft's BuiltInRegistries: the root registry of registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;

public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new Registry<>();
}
