package com.example.examplemod;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;

public final class CameraController {
    private static float bodyAlpha = 1;
    private static double lastFrame = Double.NaN;

    /** The translation the level renderer gives every entity: from the camera to the player's position. */
    public static Matrix4f bodyFrame(Camera camera, float partial) {
        Vec3 offset = Minecraft.getInstance().player.getPosition(partial).subtract(camera.getPosition());
        return new Matrix4f().translation((float) offset.x, (float) offset.y, (float) offset.z);
    }

    /**
     * Eases to 0 while the active skill's choice hides the body, and back, over Config.TRANSITION
     * seconds of elapsed time. Skills outside Epic Fight and Nightfall use the "*" choice.
     */
    public static float bodyAlpha(float partial) {
        double now = System.nanoTime() / 1_000_000_000.0;
        double elapsed = Double.isNaN(lastFrame) ? 0 : now - lastFrame;
        lastFrame = now;
        String skill = EpicFightReflection.activeSkill(Minecraft.getInstance().player);
        boolean hidden = skill != null && !SkillCameraPolicy.choice(
                skill.startsWith("epicfight:") || skill.startsWith("nightfall:") ? skill : "*").bodyVisible();
        float step = (float) (elapsed / Config.TRANSITION.get());
        bodyAlpha = hidden ? Math.max(0, bodyAlpha - step) : Math.min(1, bodyAlpha + step);
        return bodyAlpha;
    }

    private CameraController() {
    }
}
