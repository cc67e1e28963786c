// Stand-in for Epic Fight's PatchedEntityRenderer: draws the vanilla model's visible parts under its own name.
package yesman.epicfight.client.renderer.patched.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class PatchedEntityRenderer {
    public void render(AbstractClientPlayer entity, PlayerPatch entitypatch, PlayerRenderer renderer, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTick) {
        PlayerRenderer.draw("epicfight", entity, renderer.getModel(), poseStack, buffer, packedLight);
    }
}
