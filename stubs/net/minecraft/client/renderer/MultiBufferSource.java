// Stand-in for Minecraft's MultiBufferSource; its BufferSource keeps each vertex until endBatch "draws" it into a list.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final List<String> pending = new ArrayList<>();
        public final List<String> drawn = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return new VertexConsumer() {
                private float x, y, z;

                public VertexConsumer addVertex(float x, float y, float z) {
                    this.x = x;
                    this.y = y;
                    this.z = z;
                    return this;
                }

                // Only alpha is kept here, and the UV, light and normal setters ignore their
                // arguments; Minecraft writes all of them into the vertex.
                public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                    pending.add(String.format(Locale.ROOT, "%s at (%.2f, %.2f, %.2f) alpha %d", type.name(), x, y, z, alpha));
                    return this;
                }

                public VertexConsumer setUv(float u, float v) { return this; }
                public VertexConsumer setUv1(int u, int v) { return this; }
                public VertexConsumer setUv2(int u, int v) { return this; }
                public VertexConsumer setNormal(float x, float y, float z) { return this; }
            };
        }

        public void endBatch() {
            drawn.addAll(pending);
            pending.clear();
        }
    }
}
