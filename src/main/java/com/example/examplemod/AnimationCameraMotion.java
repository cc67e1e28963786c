/*
 * Holds the roll and skill camera mode enum that Config's HIT_CAMERA and ROLL_SKILL settings both
 * use.
 */
package com.example.examplemod;

public final class AnimationCameraMotion {
    public enum RollSkillMode { STABILIZED, FOLLOW_ANIMATION }

    private AnimationCameraMotion() {
    }
}
