/*
 * Checks how the first-person body is drawn in the launcher process: its position, alpha and head
 * parts, the vanilla hand fallback, the choice between the Epic Fight and vanilla renderers, the
 * fade during a hidden skill, and retry after a render failure. Each test writes its own client
 * config, leaves the settings screen and joins a world, then reads the per-frame report.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FirstPersonBodyTest {
    private static Game world(Path dir, String config, String... options) throws Exception {
        // The config is written first, and Game.settings then appends the language flag so the
        // welcome screen is skipped.
        Files.writeString(Files.createDirectories(dir).resolve("examplemod-client.toml"), config);
        Game game = Game.settings(dir, options);
        // Escape leaves the settings screen so that join enters a world and frame reports in-game
        // drawing.
        game.send("esc");
        game.send("join");
        return game;
    }

    @Test
    void drawsTheBodyAtThePlayerWithoutItsHead(@TempDir Path dir) throws Exception {
        try (Game game = world(dir, "")) {
            String frame = game.send("frame");
            // The body is drawn 0.52 below the player at full alpha, the head and hat are left out
            // of the draw, and the report still ends with both listed as visible.
            assertTrue(frame.contains("drawn: vanilla body at (0.00, -0.52, 0.00) alpha 255"), frame);
            assertFalse(frame.contains("vanilla head") || frame.contains("vanilla hat"), frame);
            assertTrue(frame.contains("hand: hidden; name tag: not drawn\nhead visible; hat visible;"), frame);
        }
    }

    @Test
    void leavesTheHandWhenTheBodyIsOff(@TempDir Path dir) throws Exception {
        try (Game game = world(dir, "enabled = false\n")) {
            String frame = game.send("frame");
            // With the body off nothing is drawn and the vanilla hand stays visible.
            assertTrue(!frame.contains("drawn:") && frame.contains("hand: shown"), frame);
        }
    }

    @Test
    void epicFightDrawsTheBodyUnlessParCoolAnimates(@TempDir Path dir) throws Exception {
        try (Game game = world(dir, "", "--with", "epicfight,parcool")) {
            // Epic Fight draws the body until ParCool's parkour animation is running, after which
            // the vanilla renderer takes over.
            assertTrue(game.send("frame").contains("drawn: epicfight body"));
            game.send("parkour on");
            String frame = game.send("frame");
            assertTrue(frame.contains("drawn: vanilla body") && !frame.contains("epicfight"), frame);
        }
    }

    @Test
    void hiddenSkillFadesTheBodyOutAndBack(@TempDir Path dir) throws Exception {
        try (Game game = world(dir, "skill_policies = [\"epicfight:roll=DEFAULT,false\"]\n", "--with", "epicfight")) {
            // One frame before the skill, so the fade starts from full alpha.
            game.send("frame");
            game.send("skill epicfight:roll");
            String fading = game.send("frame");
            // The first frame after the hidden skill starts is part way through the fade, neither
            // 255 nor 0.
            assertTrue(fading.contains("epicfight body") && !fading.contains("alpha 255") && !fading.contains("alpha 0\n"), fading);
            String frames = "";
            // Frames are drawn up to ten times until the body reaches alpha 0.
            for (int i = 0; i < 10 && !frames.contains("body at (0.00, -0.52, 0.00) alpha 0\n"); i++) frames = game.send("frame");
            assertTrue(frames.contains("alpha 0\n"), frames);
            game.send("skill none");
            // After the skill ends, the body fades back to 255 within ten frames.
            for (int i = 0; i < 10 && !frames.contains("alpha 255"); i++) frames = game.send("frame");
            assertTrue(frames.contains("alpha 255"), frames);
        }
    }

    @Test
    void failingRendererIsLoggedOnceAndRetried(@TempDir Path dir) throws Exception {
        try (Game game = world(dir, "")) {
            game.send("fail on");
            String failed = game.send("frame");
            // A failed render is logged and the vanilla hand is shown in place of the body.
            assertTrue(failed.contains("Local first-person body render failed") && failed.contains("hand: shown"), failed);
            StringBuilder later = new StringBuilder();
            // Twelve more frames must not log the failure again.
            for (int i = 0; i < 12; i++) later.append(game.send("frame"));
            assertFalse(later.toString().contains("render failed"), later.toString());
            game.send("fail off");
            String frame = "";
            // Up to 40 frames are allowed for the retry wait to pass before the body returns and
            // the hand hides.
            for (int i = 0; i < 40 && !frame.contains("hand: hidden"); i++) frame = game.send("frame");
            assertTrue(frame.contains("drawn: vanilla body") && frame.contains("hand: hidden"), frame);
        }
    }
}
