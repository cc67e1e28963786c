package com.example.examplemod;

import net.minecraft.world.entity.player.Player;

/** Backs off after a failed body render: 0.25 s, doubling with each failure in a row, at most 5 s. */
public final class BodyRenderRecovery {
    private Player player;
    private int failures;
    private double retryAt, loggedAt = Double.NEGATIVE_INFINITY;

    public void clear() {
        player = null;
        failures = 0;
    }

    public boolean ready(Player player, double now) {
        if (player == null) return false;
        if (player != this.player) {
            this.player = player;
            failures = 0;
        }
        return failures == 0 || now >= retryAt;
    }

    public void succeeded() {
        failures = 0;
    }

    /** True when this failure should be logged: the first, then at most once each 30 s. */
    public boolean failed(double now) {
        failures++;
        retryAt = now + Math.min(5, 0.25 * Math.pow(2, failures - 1));
        if (now - loggedAt < 30) return false;
        loggedAt = now;
        return true;
    }
}
