/*
 * Turns the raw eye movement and head orientation of an animation into a smoothed camera sample: a
 * rotation plus an eye position. Each update measures elapsed time from the previous call. It
 * eases two blend weights exponentially, attackMix for action and sprintMix for sprinting, and
 * advances three critically damped springs: one for the positional bob, one for tilt, and one for
 * ground height. An action zeroes the bob and tilt targets and fades the bob out. Sudden changes
 * in feet height are turned into a smoothed step offset. clear() makes the next update snap
 * directly to its inputs; time is expected to be non-decreasing, and a backwards step counts as
 * zero elapsed time.
 */
package com.example.examplemod;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class LocomotionMotion {
    /**
     * Tuning factors. smoothness is the spring time in seconds, and the other values scale motion;
     * balanced() gives the default set.
     */
    public record Settings(double intensity, double vertical, double sway, double roll, double sprint,
                           double smoothness, double impact, double positionStrength) {
        public static Settings balanced() {
            return new Settings(1, .35, .45, .35, 1.15, .11, .30, 1);
        }
    }

    public record Sample(Quaternionf rotation, Vector3f position) {
    }

    private final Spring bob = new Spring();
    private final Spring tilt = new Spring();
    private final Spring groundHeight = new Spring();
    private double lastTime;
    private double attackMix;
    private double sprintMix;
    private boolean initialized;
    private boolean wasGrounded;

    public void clear() {
        initialized = false;
        bob.clear();
        tilt.clear();
        groundHeight.clear();
        wasGrounded = false;
    }

    public Sample update(double time, Quaternionf raw, Vector3f eye, Vector3f neutralEye,
                         boolean action, boolean sprinting, Settings settings) {
        // Passes feetY 0 and grounded true, so the smoothed height always equals the feet height
        // and the step offset stays zero.
        return update(time, raw, eye, neutralEye, action, sprinting, 0, true, settings);
    }

    public Sample update(double time, Quaternionf raw, Vector3f eye, Vector3f neutralEye,
                         boolean action, boolean sprinting, double feetY, boolean grounded, Settings settings) {
        // On the first call dt is 0, so every spring snaps to its target and the blend weights
        // jump straight to 0 or 1.
        double dt = initialized ? Math.max(0, time - lastTime) : 0;
        if (!initialized) {
            attackMix = action ? 1 : 0;
            sprintMix = sprinting ? 1 : 0;
            initialized = true;
        }
        lastTime = time;
        // -expm1(-dt/tau) equals 1 - e^(-dt/tau). With the 0.04 s constant, a 0.04 s frame closes
        // about 63% of the gap, so attackMix reacts more than four times faster than sprintMix
        // (0.18 s).
        attackMix += (((action ? 1 : 0) - attackMix) * -Math.expm1(-dt / .04));
        sprintMix += (((sprinting ? 1 : 0) - sprintMix) * -Math.expm1(-dt / .18));
        // With balanced settings, strength is 1.0 while walking and 1.15 at full sprint (1 * (1 +
        // 0.15 * 1)).
        double strength = settings.intensity * (1 + (settings.sprint - 1) * sprintMix);

        Vector3f offset = new Vector3f(eye).sub(neutralEye);
        Vector3f walk = new Vector3f(
                offset.x * (float) settings.sway,
                offset.y * (float) settings.vertical,
                offset.z * (float) settings.sway).mul((float) (strength * settings.positionStrength));
        if (action) {
            walk.zero();
        }
        // tanh soft-limits the vertical bob to ±0.12. The factor 1 - 0.4 * (1 - impact) is 0.72
        // for impact 0.30 and reaches 1 only at impact 1.
        walk.y = (float) (.12 * Math.tanh(walk.y / .12) * (1 - .4 * (1 - settings.impact)));
        Vector3f smoothEye = bob.update(walk, dt, settings.smoothness);

        Quaternionf locomotion;
        if (action) {
            locomotion = RotationPath.rotation(tilt.update(new Vector3f(), dt, settings.smoothness));
        } else {
            var forward = raw.transform(new Vector3f(0, 0, -1));
            var right = raw.transform(new Vector3f(1, 0, 0));
            // forward.y tracks pitch and right.y tracks roll. Both are scaled by strength * 0.4,
            // roll is scaled further by settings.roll, and the total is capped at 12 degrees
            // (about 0.209 rad).
            Vector3f rotation = new Vector3f(forward.y, 0, right.y).mul((float) (strength * .40));
            rotation.z *= (float) settings.roll;
            float limit = (float) Math.toRadians(12);
            if (rotation.length() > limit) {
                rotation.normalize().mul(limit);
            }
            locomotion = RotationPath.rotation(tilt.update(rotation, dt, settings.smoothness));
        }
        // The bob is weighted by 1 - attackMix, so it fades out smoothly instead of vanishing the
        // moment an action starts.
        Vector3f position = new Vector3f(smoothEye).mul((float) (1 - attackMix)).add(neutralEye);
        // Clearing while airborne or on the first grounded frame makes the spring snap to the
        // current feet height, so landing adds no step offset.
        if (!grounded || !wasGrounded) {
            groundHeight.clear();
        }
        float smoothedHeight = groundHeight
                .update(new Vector3f(0, (float) feetY, 0), dt, settings.smoothness * 1.4).y;
        // Scales the step effect with intensity and vertical; the balanced values (1 * 0.35 /
        // 0.35) give exactly 1, and the result is capped at 1.
        double stepStrength = Math.min(1, settings.intensity * settings.vertical / .35);
        if (grounded) {
            // smoothedHeight lags the real feet height, so stepping up gives a negative offset
            // that eases away. With a lag of -0.5, 0.5 * tanh(-1) ≈ -0.381; times 0.85 for impact
            // 0.30, that is about -0.324.
            position.y += (float) (.5 * Math.tanh((smoothedHeight - feetY) / .5)
                    * (1 - attackMix) * (1 - .5 * settings.impact) * stepStrength);
        }
        wasGrounded = grounded;
        return new Sample(locomotion, position);
    }

    /** Critically damped spring that eases a vector toward its target. */
    private static final class Spring {
        private final Vector3f value = new Vector3f();
        private final Vector3f velocity = new Vector3f();
        private boolean initialized;

        void clear() {
            initialized = false;
            value.zero();
            velocity.zero();
        }

        /**
         * Moves toward the target with omega = 2 / seconds; smoothness 0.11 gives omega ≈ 18.2. A
         * first call or a near-zero time snaps straight to the target, and dt 0 leaves the state
         * unchanged. A new vector is returned, so callers cannot change the internal state.
         */
        Vector3f update(Vector3f target, double dt, double seconds) {
            if (!initialized || seconds <= 1e-5) {
                value.set(target);
                velocity.zero();
                initialized = true;
            } else if (dt > 0) {
                float omega = (float) (2 / seconds);
                float decay = (float) Math.exp(-omega * dt);
                Vector3f error = new Vector3f(value).sub(target);
                Vector3f c = new Vector3f(velocity).fma(omega, error);
                // Exact critically damped step: the new error is (e + c * dt) * e^(-omega * dt),
                // where c = v + omega * e, and the velocity becomes (v - omega * dt * c) *
                // e^(-omega * dt).
                value.set(error).fma((float) dt, c).mul(decay).add(target);
                velocity.fma((float) (-omega * dt), c).mul(decay);
            }
            return new Vector3f(value);
        }
    }
}
