/*
 * Checks that a ParCoolCompatibility.Bridge reports a player inactive until ParCool's animator for
 * that player holds a transformation, and active afterwards. It also checks that owns still
 * returns false for that player, and that building a Bridge on a class loader with only the
 * bootstrap parent throws ClassNotFoundException.
 */
package com.example.examplemod.compat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrex.parcool.client.animation.system.PlayerAnimator;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ParCoolCompatibilityTest {
    @Test
    void bridgeFollowsTheAnimatorAndNeedsParCool() throws Exception {
        var player = new LocalPlayer(null, new Vec3(0, 0, 0));
        var bridge = new ParCoolCompatibility.Bridge(getClass().getClassLoader());
        assertFalse(bridge.active(player));
        PlayerAnimator.get(player).transformation = "vault";
        assertTrue(bridge.active(player));
        assertFalse(ParCoolCompatibility.owns(player));
        assertThrows(ClassNotFoundException.class, () -> new ParCoolCompatibility.Bridge(new ClassLoader(null) {}));
    }
}
