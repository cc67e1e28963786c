/*
 * Drives the camera settings screens in a separate launcher process through Game by clicking
 * numbered buttons, then checks the printed screen text and the saved client and server TOML
 * files. Each test gets its own temporary config directory, so saved values never leak between
 * tests.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CameraSettingsTest {
    @Test
    void overviewAppliesPresetsAndOpensEachPage(@TempDir Path dir) throws Exception {
        try (Game game = Game.settings(dir)) {
            // Button 2 on the overview applies Unhinged, which writes extreme protection off to
            // the client file at once.
            assertTrue(game.send("click 2").contains("● Unhinged"));
            assertTrue(game.file("client").contains("extreme = false"));
            assertTrue(game.send("click 5").contains("● Follow Animation"));
            assertTrue(game.send("click 6").contains("== SkillCameraScreen =="));
            assertTrue(game.send("esc").contains("== CameraSettingsScreen =="));
            // On each advanced page, the tab for the page already open is listed as inactive, here
            // Control and below Animation.
            assertTrue(game.send("click 9").contains("[4] Control (inactive)"));
            game.send("click 1");
            assertTrue(game.send("click 3").contains("[2] Animation (inactive)"));
            game.send("click 1");
            // Button 11 resets everything, restoring the Protection preset and the Stabilized roll
            // mode in the file.
            String reset = game.send("click 11");
            assertTrue(reset.contains("● Motion Sickness Protection") && reset.contains("● Stabilized"), reset);
            assertTrue(game.file("client").contains("roll_skill = \"STABILIZED\""));
            assertTrue(game.send("click 12").contains("== TitleScreen =="));
        }
    }

    @Test
    void advancedPagesEditValuesAndPage(@TempDir Path dir) throws Exception {
        try (Game game = Game.settings(dir)) {
            String page = game.send("click 3");
            // The preset name lacks the ● marker because the Animation page only lists it, and the
            // page needs two screens at the default window size.
            assertTrue(page.contains("  Motion Sickness Protection") && page.contains("1 / 2"), page);
            String off = game.send("click 6");
            // Turning the body off leaves the pinned preset values, so Custom is selected.
            assertTrue(off.contains("[6] First person body: Off") && off.contains("  Custom"), off);
            assertTrue(game.send("click 9").contains("[9] First Person Headwear and Hair: Visible"));
            assertTrue(game.send("click 11").contains("[11] Roll View Position: Eye level"));
            // Slider 12 at 0.25 shows 25% and saves follow = 0.25 next to the other changes made
            // on this page.
            assertTrue(game.send("slide 12 0.25").contains("[12] Animation follow strength: 25%"));
            String file = game.file("client");
            assertTrue(file.contains("follow = 0.25") && file.contains("enabled = false") && file.contains("headwear = \"VISIBLE\""), file);
            assertTrue(game.send("click 20").contains("2 / 2"));
            assertTrue(game.send("click 8").contains("[8] Shield visibility: Normal"));
            // A 700-pixel-tall window fits every row, so paging collapses to 1 / 1.
            assertTrue(game.send("size 854 700").contains("1 / 1"));
            // An active row shows ' | ' and its help text and an inactive row shows '(inactive)';
            // the turn speed is active only while attack turning is Limited.
            assertTrue(game.send("click 4").contains("[11] Limited turn maximum speed: 720 deg/s (inactive)"));
            String limited = game.send("click 8");
            assertTrue(limited.contains("[8] Attack turning: Limited") && limited.contains("[11] Limited turn maximum speed: 720 deg/s |"), limited);
            assertTrue(game.send("click 8").contains("[11] Limited turn maximum speed: 720 deg/s (inactive)"));
            assertTrue(game.send("click 7").contains("[7] Hit Reaction Camera: Follow animation"));
        }
    }

    @Test
    void protectionScreenEditsAndResetsComfortValues(@TempDir Path dir) throws Exception {
        try (Game game = Game.settings(dir)) {
            String screen = game.send("click 8");
            // Button 8 opens the protection screen, where extreme protection starts on.
            assertTrue(screen.contains("== MotionSicknessScreen ==") && screen.contains("[2] Extreme motion protection: On | Damp motion faster"), screen);
            assertTrue(game.send("click 2").contains("[2] Extreme motion protection: Off"));
            // Sliding the threshold to 0 gives its minimum, 0.60x.
            assertTrue(game.send("slide 3 0").contains("[3] Extreme motion threshold: 0.60x"));
            // The reset here restores only comfort values: extreme on and threshold 1.00x.
            String reset = game.send("click 8");
            assertTrue(reset.contains("[2] Extreme motion protection: On") && reset.contains("[3] Extreme motion threshold: 1.00x"), reset);
            assertTrue(game.send("click 9").contains("== CameraSettingsScreen =="));
        }
    }

    @Test
    void saveFailureIsShownUntilASaveSucceeds(@TempDir Path dir) throws Exception {
        try (Game game = Game.settings(dir)) {
            Path file = dir.resolve("examplemod-client.toml");
            // Replacing the config file with a directory makes every save fail.
            Files.delete(file);
            Files.createDirectory(file);
            String failed = game.send("click 2");
            // The failure is logged, which shows in the output because stderr is merged, and it is
            // also shown on the screen.
            assertTrue(failed.contains("Unable to save camera settings") && failed.contains("  Could not save settings. Check the game log."), failed);
            game.send("click 8");
            assertTrue(game.send("click 9").contains("== MotionSicknessScreen ==\n  Motion Sickness Protection\n  Could not save settings. Check the game log."));
            // Removing the directory alone keeps the message, which goes away only after the next
            // click saves successfully.
            Files.delete(file);
            assertTrue(game.send("click 9").contains("  Could not save settings. Check the game log."));
            assertTrue(game.send("click 1").contains("  Live settings · Hover for help"));
        }
    }

    @Test
    void olderConfigMigratesToCurrentDefaults(@TempDir Path dir) throws Exception {
        // Revision 5 holds walk smoothing and sprint at values that migrate to 0.11 and 1.15,
        // while bob at 0.5 is kept, and the file is stamped revision 6.
        Files.writeString(Files.createDirectories(dir).resolve("examplemod-client.toml"), "revision = 5\nwalk_smoothing = 0.085\nsprint = 1.25\nbob = 0.5\n");
        try (Game game = Game.settings(dir)) {
            game.send("click 12");
            String file = game.file("client");
            assertTrue(file.contains("walk_smoothing = 0.11") && file.contains("sprint = 1.15") && file.contains("bob = 0.5") && file.contains("revision = 6"), file);
        }
    }

    @Test
    void operatorSwitchesTheServerModeAndAGuestCannot(@TempDir Path dir) throws Exception {
        try (Game game = Game.settings(dir)) {
            // Before joining a world there is no server to ask, so the mode row is inactive.
            assertTrue(game.send("click 9").contains("[6] Committed Attack Interruption: Server unavailable (inactive)"));
            assertTrue(game.send("join").contains("[6] Committed Attack Interruption: Smart | SMART lets"));
            // As the operator, toggling writes EPIC_FIGHT to the server file.
            assertTrue(game.send("click 6").contains("[6] Committed Attack Interruption: Epic Fight Default |"));
            assertTrue(game.file("server").contains("interruption_mode = \"EPIC_FIGHT\""));
        }
        try (Game game = Game.settings(dir)) {
            game.send("click 9");
            // A second launch in the same directory, joined as a guest, shows the saved mode
            // read-only.
            assertTrue(game.send("join guest").contains("[6] Committed Attack Interruption: Epic Fight Default (inactive)"));
        }
    }
}
