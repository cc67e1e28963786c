/*
 * Checks LocomotionMotion's walking bob and sway, the limit on tilt, the fade to zero during
 * actions, and how a landing resets step smoothing, using the balanced settings and neutral
 * vectors.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class LocomotionMotionTest {
    private static final LocomotionMotion.Settings BALANCED = LocomotionMotion.Settings.balanced();
    private static final Vector3f NEUTRAL = new Vector3f();

    @Test
    void walkingBecomesScaledBobAndSwayThatActionsFadeOut() {
        var motion = new LocomotionMotion();
        Vector3f eye = new Vector3f(0.1f, 0.05f, 0.1f);
        Vector3f first = motion.update(0, new Quaternionf(), eye, NEUTRAL, false, false, BALANCED).position();
        // With balanced settings, an eye offset of 0.1 gives sway x 0.045; the y offset 0.0175
        // passes through 0.12·tanh(v/0.12), which keeps it under 0.12, and is then scaled by 0.72.
        assertEquals(0.045f, first.x, 1e-6);
        assertEquals(0.12 * Math.tanh(0.0175 / 0.12) * 0.72, first.y, 1e-6);
        var still = new LocomotionMotion.Settings(1, .35, 0, .35, 1.15, .11, .30, 1);
        // Settings whose third value is 0 give no sideways sway.
        assertEquals(0, new LocomotionMotion().update(0, new Quaternionf(), eye, NEUTRAL, false, false, still).position().x);
        // With the first flag set at time 1, the offset has faded to within 0.001 of zero.
        assertEquals(0, motion.update(1, new Quaternionf(), eye, NEUTRAL, true, false, BALANCED).position().length(), 1e-3);
    }

    @Test
    void tiltStaysWithinTwelveDegrees() {
        var steep = new Quaternionf().rotationX((float) Math.toRadians(80));
        // An 80-degree pitch yields a tilt of exactly 12 degrees.
        Quaternionf tilt = new LocomotionMotion().update(0, steep, NEUTRAL, NEUTRAL, false, false, BALANCED).rotation();
        assertEquals(Math.toRadians(12), tilt.angle(), 1e-4);
    }

    @Test
    void landingRestartsStepSmoothing() {
        var motion = new LocomotionMotion();
        motion.update(0, new Quaternionf(), NEUTRAL, NEUTRAL, false, false, 0, true, BALANCED);
        // Raising the eighth argument from 0 to 0.5 while the last flag stays true leaves the
        // camera more than 0.2 below, so the step is eased in.
        assertTrue(motion.update(0.05, new Quaternionf(), NEUTRAL, NEUTRAL, false, false, 0.5, true, BALANCED).position().y < -0.2);
        // After a frame with the flag false, a landing frame gives y of exactly 0 instead of
        // easing the change from 2 to 1.
        motion.update(0.5, new Quaternionf(), NEUTRAL, NEUTRAL, false, false, 2, false, BALANCED);
        assertEquals(0, motion.update(0.55, new Quaternionf(), NEUTRAL, NEUTRAL, false, false, 1, true, BALANCED).position().y, 1e-6);
    }
}
