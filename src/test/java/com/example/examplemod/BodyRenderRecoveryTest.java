/*
 * Checks BodyRenderRecovery's retry timing after render failures, how often failed reports true,
 * and how a new player or a success clears the wait.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class BodyRenderRecoveryTest {
    @Test
    void backsOffAfterFailuresAndLimitsWarnings() {
        var recovery = new BodyRenderRecovery();
        var player = new LocalPlayer(null, new Vec3(0, 0, 0));
        assertFalse(recovery.ready(null, 0));
        assertTrue(recovery.ready(player, 0));
        assertTrue(recovery.failed(0));
        // The first failure at time 0 blocks until 0.25, so 0.2 is still inside the wait.
        assertFalse(recovery.ready(player, 0.2));
        assertTrue(recovery.ready(player, 0.25));
        assertFalse(recovery.failed(0.25));
        // The second failure at 0.25 makes the wait 0.5, so 0.7 is blocked and 0.75 is ready.
        assertFalse(recovery.ready(player, 0.7));
        assertTrue(recovery.ready(player, 0.75));
        for (int i = 0; i < 10; i++) recovery.failed(1);
        // Even after ten more failures at time 1, the player is ready by 6, so the wait stays at
        // or below five seconds.
        assertTrue(recovery.ready(player, 6));
        // A different player object is ready at once, even inside the wait.
        assertTrue(recovery.ready(new LocalPlayer(null, new Vec3(0, 0, 0)), 1));
        assertTrue(recovery.failed(30));
        recovery.succeeded();
        assertTrue(recovery.ready(player, 30));
    }
}
