/*
 * Draws the local player's own body into the world during the first-person view, then hides the
 * vanilla hands and name tags so they do not double up with it. At the stage after entities, the
 * body is drawn on a private pose stack that copies the event's current matrices, through either
 * the animated path or the normal player renderer. The static bodyRendered flag is the only link
 * between the level-stage handler and the hand handler: it is cleared on each pass and set only
 * after a successful draw. FirstPersonState.renderingBody is raised for the duration of the draw
 * and lowered in finally. RECOVERY gates and spaces out retries after failures.
 */
package com.example.examplemod;

import com.example.examplemod.compat.ParCoolCompatibility;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.util.TriState;

@EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public final class FirstPersonRenderHandler {
    /**
     * Tracks failures and timing for the body draw; ready() can skip frames after a failure, and
     * retry() clears it to allow an immediate attempt.
     */
    private static final BodyRenderRecovery RECOVERY = new BodyRenderRecovery();

    /**
     * True only after the most recent level-stage pass finished drawing the body; onRenderHand
     * cancels the vanilla hands only while it holds.
     */
    private static boolean bodyRendered;

    private FirstPersonRenderHandler() {
    }

    public static void retry() {
        RECOVERY.clear();
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The renderingBody check stops a nested stage event, raised while the body itself is
        // being drawn, from starting a second draw.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || FirstPersonState.renderingBody) {
            return;
        }

        // Reset before any early return, so a skipped or failed frame leaves the vanilla hands
        // visible.
        bodyRendered = false;
        if (!FirstPersonState.active()) {
            RECOVERY.clear();
            return;
        }

        var mc = Minecraft.getInstance();
        // Wall-clock seconds, not game ticks, so RECOVERY's retry spacing keeps running while the
        // game is paused.
        double now = System.nanoTime() / 1_000_000_000.0;
        if (!RECOVERY.ready(mc.player, now)) {
            return;
        }
        if (mc.player.isInvisible()) {
            return;
        }

        if (!(mc.getEntityRenderDispatcher().getRenderer(mc.player) instanceof PlayerRenderer renderer)) {
            return;
        }

        float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        var renderOffset = renderer.getRenderOffset(mc.player, partial);
        var poseStack = new PoseStack();
        // Only the top pose and normal matrices are copied, so the pushes and transforms below
        // never touch the event's own stack.
        poseStack.last().pose().set(event.getPoseStack().last().pose());
        poseStack.last().normal().set(event.getPoseStack().last().normal());

        @SuppressWarnings("unchecked")
        PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>) renderer.getModel();
        // The six part flags are saved here and restored in finally, whatever LocalModelVisibility
        // changes and whether the draw succeeds or throws.
        boolean originalHead = model.head.visible;
        boolean originalHat = model.hat.visible;
        boolean originalLeft = model.leftArm.visible;
        boolean originalRight = model.rightArm.visible;
        boolean originalLeftSleeve = model.leftSleeve.visible;
        boolean originalRightSleeve = model.rightSleeve.visible;

        // Set before the try and cleared in finally, so the guard at the top of this method holds
        // for exactly the span of the draw.
        FirstPersonState.renderingBody = true;
        HeadGeometry.clearFrame();
        poseStack.pushPose();
        // The resources close in reverse order, so the buffer closes first and the visibility
        // scope closes last, all before the finally block runs.
        try (var visibility = new LocalModelVisibility(model);
             var bodyScope = BodyRenderScope.open();
             var eyeScope = EyeExclusionScope.open();
             var buffer = LocalBodyFade.open(CameraController.bodyAlpha(partial))) {
            poseStack.mulPose(CameraController.bodyFrame(event.getCamera(), partial));
            poseStack.translate(renderOffset.x, renderOffset.y, renderOffset.z);
            int light = mc.getEntityRenderDispatcher().getPackedLightCoords(mc.player, partial);
            // The animated path is tried only when ParCool does not claim the player. If
            // renderBody returns false, the flag is cleared and the normal player renderer draws
            // the body instead.
            FirstPersonState.animatedBody = !ParCoolCompatibility.owns(mc.player)
                    && EpicFightReflection.hasAnimatedBody(mc.player);
            boolean animated = FirstPersonState.animatedBody
                    && EpicFightReflection.renderBody(mc.player, renderer, buffer, poseStack, light, partial);
            if (!animated) {
                FirstPersonState.animatedBody = false;
                renderer.render(mc.player, mc.player.getYRot(), partial, poseStack, buffer, light);
            }
            // finish() and the success bookkeeping run only if nothing above threw, so
            // bodyRendered stays false on any failure.
            buffer.finish();
            bodyRendered = true;
            RECOVERY.succeeded();
        } catch (RuntimeException | LinkageError throwable) {
            FirstPersonState.animatedBody = false;
            // RECOVERY.failed decides whether this failure is logged, which keeps repeated
            // per-frame failures from flooding the log.
            if (RECOVERY.failed(now)) {
                ExampleMod.LOGGER.error(
                        "Local first-person body render failed; camera/head tracking remains active. "
                                + "Body will retry automatically (further warnings limited to 30 seconds).",
                        throwable);
            }
        } finally {
            poseStack.popPose();
            FirstPersonState.renderingBody = false;
            HeadGeometry.clearFrame();
            model.head.visible = originalHead;
            model.hat.visible = originalHat;
            model.leftArm.visible = originalLeft;
            model.rightArm.visible = originalRight;
            model.leftSleeve.visible = originalLeftSleeve;
            model.rightSleeve.visible = originalRightSleeve;
        }
    }

    /**
     * Highest priority, so the cancel happens before ordinary-priority listeners see the event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderHand(RenderHandEvent event) {
        if (bodyRendered && FirstPersonState.active() && !Minecraft.getInstance().player.isInvisible()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onNameTag(RenderNameTagEvent event) {
        if (FirstPersonState.rendering(event.getEntity())) {
            // TriState.FALSE forces the tag off for the entity FirstPersonState reports as being
            // rendered.
            event.setCanRender(TriState.FALSE);
        }
    }
}
