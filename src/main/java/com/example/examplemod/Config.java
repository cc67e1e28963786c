/*
 * Builds the client config spec: each static field adds one entry to the shared builder B when the
 * class initializes, and SPEC is built from everything added before it. The other classes read the
 * values through get() at the moment they need them, so a changed setting applies from the next
 * read. Some of them also write values back through set(), as the settings screens and
 * SkillCameraPolicy do. Entries keep the order in which they are defined.
 */
package com.example.examplemod;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The client config. Ranges match CameraOptions; the Walking defaults are LocomotionMotion.Settings.balanced(). */
public final class Config {
    public enum Headwear { HIDDEN, VISIBLE }
    public enum RollPosition { ANIMATED, EYE_LEVEL }
    public enum ShieldMode { LOWERED, NORMAL }

    /**
     * One builder is shared by every field; static initializers run in the order they appear, so
     * every define call happens before SPEC is built.
     */
    private static final ModConfigSpec.Builder B = new ModConfigSpec.Builder();
    public static final ModConfigSpec.BooleanValue ENABLED = B.comment("Draw your body in first person.").define("enabled", true);
    public static final ModConfigSpec.BooleanValue EPIC_FIGHT_CAMERA = B.comment("Camera follows the animated head.").define("epic_fight_camera", true);
    /**
     * Values stay between 0.001 and 0.2 blocks; the default of 0.03 is about half a pixel of a
     * block texture above the eyes.
     */
    public static final ModConfigSpec.DoubleValue HEIGHT_OFFSET = B.comment("Camera height above the eyes, in blocks.").defineInRange("height_offset", 0.03, 0.001, 0.2);
    public static final ModConfigSpec.EnumValue<Headwear> HEADWEAR = B.comment("Show headwear and hair in first person.").defineEnum("headwear", Headwear.HIDDEN);
    public static final ModConfigSpec.BooleanValue EMBEDDED_ARROWS = B.comment("Show arrows stuck in your body.").define("embedded_arrows", false);
    /**
     * HIT_CAMERA and ROLL_SKILL share the same two-value enum, so the two settings can be set
     * apart while offering the same choices.
     */
    public static final ModConfigSpec.EnumValue<AnimationCameraMotion.RollSkillMode> HIT_CAMERA = B.comment("Camera during hit reactions.").defineEnum("hit_camera", AnimationCameraMotion.RollSkillMode.STABILIZED);
    public static final ModConfigSpec.EnumValue<RollPosition> ROLL_POSITION = B.comment("View position during rolls.").defineEnum("roll_position", RollPosition.ANIMATED);
    public static final ModConfigSpec.DoubleValue FOLLOW = B.comment("Follow strength of animation rotation.").defineInRange("follow", 0.8, 0.0, 1.0);
    public static final ModConfigSpec.DoubleValue COMFORT = B.comment("Rotation smoothing, in seconds.").defineInRange("comfort", 0.06, 0.0, 0.2);
    public static final ModConfigSpec.DoubleValue POSITION = B.comment("Follow strength of animation movement.").defineInRange("position", 0.6, 0.0, 1.0);
    public static final ModConfigSpec.DoubleValue POSITION_SMOOTHING = B.comment("Movement smoothing, in seconds.").defineInRange("position_smoothing", 0.05, 0.0, 0.2);
    public static final ModConfigSpec.DoubleValue ROLL = B.comment("Share of animation roll.").defineInRange("roll", 0.5, 0.0, 1.0);
    public static final ModConfigSpec.BooleanValue CALIBRATE_IDLE = B.comment("Resting stance looks straight ahead.").define("calibrate_idle", true);
    public static final ModConfigSpec.DoubleValue IDLE_PITCH_TRIM = B.comment("Resting pitch trim, in degrees.").defineInRange("idle_pitch_trim", 0.0, -30.0, 30.0);
    /**
     * CameraController.bodyAlpha divides each frame's elapsed time by this value to get the fade
     * step: at 0.15 s and a 16 ms frame the step is about 0.107, so a full fade takes about ten
     * frames. The lower bound of 0.04 keeps the divisor above zero.
     */
    public static final ModConfigSpec.DoubleValue TRANSITION = B.comment("Stance blend time, in seconds.").defineInRange("transition", 0.15, 0.04, 0.5);
    public static final ModConfigSpec.BooleanValue DISABLE_EXTRA_BOB = B.comment("Remove the vanilla view bob.").define("disable_extra_bob", true);
    public static final ModConfigSpec.EnumValue<ShieldMode> SHIELD = B.comment("Lower a raised shield out of view.").defineEnum("shield", ShieldMode.LOWERED);
    public static final ModConfigSpec.BooleanValue REDUCE_COMBO_SPINS = B.comment("Damp spins in attack combos.").define("reduce_combo_spins", true);
    public static final ModConfigSpec.BooleanValue FORWARD_SPINS = B.comment("Keep the view forward in spins.").define("forward_spins", true);
    public static final ModConfigSpec.BooleanValue EXTREME = B.comment("Damp motion faster than the threshold.").define("extreme", true);
    public static final ModConfigSpec.DoubleValue THRESHOLD = B.comment("Relative speed where protection starts.").defineInRange("threshold", 1.0, 0.6, 1.8);
    public static final ModConfigSpec.DoubleValue DAMPING = B.comment("Damping of extreme motion.").defineInRange("damping", 0.6, 0.2, 1.5);
    /**
     * The default of 1080 degrees a second is three full turns a second; the range runs from one
     * turn to just under seven.
     */
    public static final ModConfigSpec.DoubleValue MAX_ROTATION = B.comment("Fastest camera rotation, in degrees a second.").defineInRange("max_rotation", 1080.0, 360.0, 2400.0);
    public static final ModConfigSpec.DoubleValue MAX_ROLL = B.comment("Fastest camera roll, in degrees a second.").defineInRange("max_roll", 720.0, 240.0, 2160.0);
    /**
     * The default of 540 degrees is one and a half turns within the 450 ms window.
     */
    public static final ModConfigSpec.DoubleValue SPIN_BUDGET = B.comment("Rotation within 450 ms before damping, in degrees.").defineInRange("spin_budget", 540.0, 240.0, 1080.0);
    /**
     * Stores a TurnMath.Mode by name; FREE is the default of the three modes.
     */
    public static final ModConfigSpec.EnumValue<TurnMath.Mode> TURN_MODE = B.comment("How attacks turn toward your view.").defineEnum("turn_mode", TurnMath.Mode.FREE);
    /**
     * The lower bound equals the default, so 90 degrees is the smallest range that can be stored.
     */
    public static final ModConfigSpec.DoubleValue CAMERA_FREEDOM = B.comment("Vertical look range, in degrees.").defineInRange("camera_freedom", 90.0, 90.0, 120.0);
    public static final ModConfigSpec.DoubleValue TURN_RESPONSE = B.comment("Attack turn time, in seconds.").defineInRange("turn_response", 0.08, 0.0, 0.3);
    public static final ModConfigSpec.DoubleValue TURN_SPEED = B.comment("Fastest limited turn, in degrees a second.").defineInRange("turn_speed", 720.0, 30.0, 2160.0);
    public static final ModConfigSpec.BooleanValue RESPECT_TARGET_LOCK = B.comment("Let target lock steer the view.").define("respect_target_lock", true);
    public static final ModConfigSpec.DoubleValue WALK = B.comment("Walking camera strength.").defineInRange("walk", 1.0, 0.0, 1.5);
    public static final ModConfigSpec.DoubleValue BOB = B.comment("Bob and step strength.").defineInRange("bob", 0.35, 0.0, 1.0);
    public static final ModConfigSpec.DoubleValue SWAY = B.comment("Side sway strength.").defineInRange("sway", 0.45, 0.0, 1.0);
    public static final ModConfigSpec.DoubleValue WALK_ROLL = B.comment("Walking tilt strength.").defineInRange("walk_roll", 0.35, 0.0, 1.0);
    public static final ModConfigSpec.DoubleValue SPRINT = B.comment("Sprint multiplier.").defineInRange("sprint", 1.15, 1.0, 1.8);
    public static final ModConfigSpec.DoubleValue WALK_SMOOTHING = B.comment("Walking smoothing, in seconds.").defineInRange("walk_smoothing", 0.11, 0.025, 0.2);
    public static final ModConfigSpec.DoubleValue IMPACT = B.comment("Landing and impact strength.").defineInRange("impact", 0.3, 0.0, 1.0);
    public static final ModConfigSpec.DoubleValue SMOOTHING = B.comment("Mouse look smoothing, in seconds.").defineInRange("smoothing", 0.0, 0.0, 0.2);
    public static final ModConfigSpec.BooleanValue LIVE_LOOK = B.comment("Mouse look applies during animations.").define("live_look", true);
    public static final ModConfigSpec.EnumValue<AnimationCameraMotion.RollSkillMode> ROLL_SKILL = B.comment("Camera during rolls and skills.").defineEnum("roll_skill", AnimationCameraMotion.RollSkillMode.STABILIZED);
    public static final ModConfigSpec.DoubleValue EYE_HEIGHT = B.comment("Eye height, in blocks.").defineInRange("eye_height", 1.62, 1.0, 2.0);
    public static final ModConfigSpec.DoubleValue EYE_FORWARD = B.comment("Eye offset forward, in blocks.").defineInRange("eye_forward", 0.0, -0.5, 0.5);
    /**
     * The validator only checks that each element is a String; the id=CAMERA,bodyVisible format is
     * checked later, when SkillCameraPolicy parses the list and logs and skips entries it cannot
     * read.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SKILL_POLICIES = B.comment("Per skill choices: id=CAMERA,bodyVisible.").defineListAllowEmpty("skill_policies", List.of(), () -> "", entry -> entry instanceof String);
    /**
     * Any non-negative int is accepted; the default of 0 stands for a config that has not been
     * marked with a revision yet.
     */
    public static final ModConfigSpec.IntValue REVISION = B.comment("Config revision, for migration.").defineInRange("revision", 0, 0, Integer.MAX_VALUE);
    /**
     * Stored as a plain boolean that starts out false.
     */
    public static final ModConfigSpec.BooleanValue LANGUAGE_CHOSEN = B.comment("Language welcome screen done.").define("language_chosen", false);
    /**
     * Must stay the last definition, because entries defined after build() would not be part of
     * SPEC.
     */
    public static final ModConfigSpec SPEC = B.build();

    private Config() {
    }
}
