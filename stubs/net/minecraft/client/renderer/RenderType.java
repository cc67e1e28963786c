// Stand-in for Minecraft's RenderType: a named batch.
package net.minecraft.client.renderer;

public record RenderType(String name) {}
