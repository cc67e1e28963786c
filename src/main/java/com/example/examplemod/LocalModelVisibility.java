/*
 * Hides head parts of the player model for one render and restores the saved flags on close, so
 * use it in try-with-resources.
 */
package com.example.examplemod;

import net.minecraft.client.model.PlayerModel;

/** Hides the head, and the hat unless headwear is shown, until closed. */
public final class LocalModelVisibility implements AutoCloseable {
    private final PlayerModel<?> model;
    private final boolean head, hat;

    public LocalModelVisibility(PlayerModel<?> model) {
        this.model = model;
        // Saves the original flags so close() restores them as they were, even if they were
        // already false.
        this.head = model.head.visible;
        this.hat = model.hat.visible;
        model.head.visible = false;
        if (Config.HEADWEAR.get() != Config.Headwear.VISIBLE) model.hat.visible = false;
    }

    @Override
    public void close() {
        model.head.visible = head;
        model.hat.visible = hat;
    }
}
