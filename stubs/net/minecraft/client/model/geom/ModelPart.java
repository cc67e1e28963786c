// Stand-in for Minecraft's ModelPart: a name, a visible flag and an origin in blocks; render puts one vertex there.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Vector3f;

public class ModelPart {
    public final String name;
    public boolean visible = true;
    public float x, y, z;

    public ModelPart(String name, float x, float y, float z) { this.name = name; this.x = x; this.y = y; this.z = z; }

    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay) {
        if (!visible) return;
        Vector3f at = poseStack.last().pose().transformPosition(new Vector3f(x, y, z));
        consumer.addVertex(at.x, at.y, at.z).setColor(255, 255, 255, 255);
    }
}
