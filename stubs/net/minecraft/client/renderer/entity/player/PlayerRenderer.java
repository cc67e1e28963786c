// Stand-in for Minecraft's PlayerRenderer: draws a vertex per visible model part, then asks whether the name tag may render.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;

public class PlayerRenderer {
    /** Set by the launcher's "fail on" to make rendering throw. */
    public static boolean failing;
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();

    public PlayerModel<AbstractClientPlayer> getModel() { return model; }
    /**
     * Always zero here; Minecraft lowers a crouching player.
     */
    public Vec3 getRenderOffset(AbstractClientPlayer player, float partialTick) { return new Vec3(0, 0, 0); }

    public void render(AbstractClientPlayer player, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (failing) throw new IllegalStateException("stand-in player renderer failure");
        draw("vanilla", player, model, poseStack, buffer, light);
    }

    public static void draw(String renderer, AbstractClientPlayer player, PlayerModel<?> model, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // A batch per part, named by renderer and part; Minecraft uses one skin-textured render
        // type.
        for (var part : model.parts()) part.render(poseStack, buffer.getBuffer(new RenderType(renderer + " " + part.name)), light, 0);
        if (NeoForge.EVENT_BUS.post(new RenderNameTagEvent(player)).canRender() != TriState.FALSE) {
            model.head.render(poseStack, buffer.getBuffer(new RenderType(renderer + " name tag")), light, 0);
        }
    }
}
