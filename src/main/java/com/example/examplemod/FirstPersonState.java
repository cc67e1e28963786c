/*
 * Reports whether the first-person body is drawn and whether the current body pass is for the
 * local player.
 */
package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public final class FirstPersonState {
    public static boolean renderingBody, animatedBody;

    public static boolean active() {
        Minecraft mc = Minecraft.getInstance();
        // Needs the setting, a local player and a first-person camera type all at once.
        return Config.ENABLED.get() && mc.player != null && mc.options.getCameraType().isFirstPerson();
    }

    /** True while the body pass draws the local player. */
    public static boolean rendering(Entity entity) {
        return renderingBody && entity == Minecraft.getInstance().player;
    }

    private FirstPersonState() {
    }
}
