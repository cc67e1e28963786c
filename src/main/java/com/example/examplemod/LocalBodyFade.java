/*
 * Wraps the game's main buffer source so every vertex colour's alpha is scaled by a fixed factor,
 * which fades the body. With an alpha of 1 or more the buffers are handed out unwrapped.
 */
package com.example.examplemod;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

/** The game's buffers with each vertex's alpha multiplied by the body's alpha. */
public final class LocalBodyFade implements MultiBufferSource, AutoCloseable {
    /**
     * The game's shared buffer source, so ending a batch here flushes everything pending in it.
     */
    private final MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
    private final float alpha;

    private LocalBodyFade(float alpha) {
        this.alpha = alpha;
    }

    public static LocalBodyFade open(float alpha) {
        return new LocalBodyFade(alpha);
    }

    @Override
    public VertexConsumer getBuffer(RenderType type) {
        VertexConsumer buffer = buffers.getBuffer(type);
        // No wrapper at full alpha, so vertex writes then go straight to the game's buffer.
        return alpha >= 1 ? buffer : new Faded(buffer, alpha);
    }

    public void finish() {
        buffers.endBatch();
    }

    @Override
    public void close() {
        // Flushes the batched geometry when a try-with-resources block ends, just as finish()
        // does.
        buffers.endBatch();
    }

    private record Faded(VertexConsumer buffer, float alpha) implements VertexConsumer {
        @Override public VertexConsumer addVertex(float x, float y, float z) { buffer.addVertex(x, y, z); return this; }
        /**
         * Only alpha is scaled: with a vertex alpha of 255 and a body alpha of 0.5,
         * Math.round(127.5) gives 128.
         */
        @Override public VertexConsumer setColor(int red, int green, int blue, int alpha) { buffer.setColor(red, green, blue, Math.round(alpha * this.alpha)); return this; }
        @Override public VertexConsumer setUv(float u, float v) { buffer.setUv(u, v); return this; }
        @Override public VertexConsumer setUv1(int u, int v) { buffer.setUv1(u, v); return this; }
        @Override public VertexConsumer setUv2(int u, int v) { buffer.setUv2(u, v); return this; }
        @Override public VertexConsumer setNormal(float x, float y, float z) { buffer.setNormal(x, y, z); return this; }
    }
}
