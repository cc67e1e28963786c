/*
 * Checks CameraOptions presets, full and protection-only resets, and old-default migration against
 * the static Config values, plus how SkillCameraPolicy parses, caches and writes back per-skill
 * entries. Config values are static and persist across tests, so each test begins from restored
 * defaults.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CameraOptionsTest {
    @BeforeEach
    void defaults() {
        // The protection reset runs as well as the full reset, and defaults receives the revision
        // value so the stored revision matches a fresh install.
        CameraOptions.reset();
        CameraOptions.resetProtection();
        CameraOptions.defaults(Config.REVISION);
    }

    @Test
    void presetMatchesOnlyWhenEveryPinnedValueIsEqual() {
        // Fresh defaults count as the Motion Sickness Protection preset.
        assertEquals(CameraOptions.Preset.PROTECTION, CameraOptions.currentPreset());
        // Headwear and camera freedom are not pinned by Protection, so changing them keeps the
        // match.
        Config.HEADWEAR.set(Config.Headwear.VISIBLE);
        Config.CAMERA_FREEDOM.set(120.0);
        assertEquals(CameraOptions.Preset.PROTECTION, CameraOptions.currentPreset());
        CameraOptions.apply(CameraOptions.Preset.UNHINGED);
        assertEquals(CameraOptions.Preset.UNHINGED, CameraOptions.currentPreset());
        // Smoothing is pinned by Unhinged, so moving it by even 0.001 makes the state Custom.
        Config.SMOOTHING.set(0.001);
        assertEquals(CameraOptions.Preset.CUSTOM, CameraOptions.currentPreset());
        // Applying Custom writes nothing, so the hand-set smoothing survives.
        CameraOptions.apply(CameraOptions.Preset.CUSTOM);
        assertEquals(0.001, Config.SMOOTHING.get());
    }

    @Test
    void resetRestoresEverythingWhileResetProtectionKeepsOtherGroups() {
        Config.EXTREME.set(false);
        Config.THRESHOLD.set(1.5);
        Config.FOLLOW.set(0.1);
        // resetProtection puts extreme and threshold back to true and 1.0 but leaves follow at
        // 0.1, since follow is outside the protection group.
        CameraOptions.resetProtection();
        assertEquals(List.of(true, 1.0, 0.1), List.of(Config.EXTREME.get(), Config.THRESHOLD.get(), Config.FOLLOW.get()));
        Config.SKILL_POLICIES.set(List.of("epicfight:roll=STABILIZED,true"));
        // choice reads a cached parse, so the list must be invalidated before the new entry is
        // seen.
        SkillCameraPolicy.invalidate();
        assertEquals(SkillCameraPolicy.Camera.STABILIZED, SkillCameraPolicy.choice("epicfight:roll").camera());
        Config.ROLL_SKILL.set(AnimationCameraMotion.RollSkillMode.FOLLOW_ANIMATION);
        // The full reset restores follow to 0.8 and roll mode to Stabilized, and it also clears
        // the roll entry back to the default camera.
        CameraOptions.reset();
        assertEquals(List.of(0.8, AnimationCameraMotion.RollSkillMode.STABILIZED, SkillCameraPolicy.Camera.DEFAULT),
                List.of(Config.FOLLOW.get(), Config.ROLL_SKILL.get(), SkillCameraPolicy.choice("epicfight:roll").camera()));
    }

    @Test
    void migrationResetsOnlyOldDefaults() {
        // Revision 3 with every listed value at its old default: each is replaced by its current
        // default and the revision becomes 6.
        Config.REVISION.set(3);
        Config.COMFORT.set(0.045);
        Config.POSITION_SMOOTHING.set(0.035);
        Config.TRANSITION.set(0.120);
        Config.HEIGHT_OFFSET.set(0.055);
        Config.EYE_HEIGHT.set(1.728);
        CameraOptions.migrateOldDefaults();
        assertEquals(List.of(0.06, 0.05, 0.15, 0.03, 1.62, 6), List.of(Config.COMFORT.get(), Config.POSITION_SMOOTHING.get(),
                Config.TRANSITION.get(), Config.HEIGHT_OFFSET.get(), Config.EYE_HEIGHT.get(), Config.REVISION.get()));
        Config.REVISION.set(3);
        Config.COMFORT.set(0.045);
        // With follow moved off its default, the same migration leaves comfort at its old 0.045.
        Config.FOLLOW.set(0.5);
        CameraOptions.migrateOldDefaults();
        assertEquals(0.045, Config.COMFORT.get());
        // Walk smoothing set to 0.085 stays unchanged from this state, while CameraSettingsTest
        // shows 0.085 at revision 5 becoming 0.11.
        Config.WALK_SMOOTHING.set(0.085);
        CameraOptions.migrateOldDefaults();
        assertEquals(0.085, Config.WALK_SMOOTHING.get());
    }

    /**
     * The choice any unlisted skill falls back to: default camera with the flag true, which
     * SkillCameraScreenTest shows as a visible body.
     */
    private static final SkillCameraPolicy.Choice DEFAULT = new SkillCameraPolicy.Choice(SkillCameraPolicy.Camera.DEFAULT, true);

    @Test
    void storesChoicesAndDropsDefaultsAndBadEntries() {
        // Entries are dropped when they have no '=', an empty key, an unknown camera name such as
        // SIDEWAYS, or a flag other than true or false, so step falls back to the default.
        Config.SKILL_POLICIES.set(List.of("epicfight:roll=FOLLOW_ANIMATION,false", "broken", "epicfight:step=SIDEWAYS,true", "=STABILIZED,true", "x=STABILIZED,maybe"));
        SkillCameraPolicy.invalidate();
        assertEquals(new SkillCameraPolicy.Choice(SkillCameraPolicy.Camera.FOLLOW_ANIMATION, false), SkillCameraPolicy.choice("epicfight:roll"));
        assertEquals(DEFAULT, SkillCameraPolicy.choice("epicfight:step"));
        // set writes the list back to Config, and setting roll to the default removes its entry
        // instead of storing it.
        SkillCameraPolicy.set("*", new SkillCameraPolicy.Choice(SkillCameraPolicy.Camera.STABILIZED, true));
        SkillCameraPolicy.set("epicfight:roll", DEFAULT);
        assertEquals(List.of("*=STABILIZED,true"), Config.SKILL_POLICIES.get());
        // Editing the list directly changes nothing until invalidate, so '*' keeps its cached
        // Stabilized camera.
        Config.SKILL_POLICIES.set(List.of());
        assertEquals(SkillCameraPolicy.Camera.STABILIZED, SkillCameraPolicy.choice("*").camera());
        SkillCameraPolicy.invalidate();
        assertEquals(DEFAULT, SkillCameraPolicy.choice("*"));
    }
}
