/*
 * Checks the skill camera screen: known skills are grouped by namespace, typing filters the list,
 * choices persist across restarts, long lists scroll and page, and the screen reports when the
 * skill registry is missing. SKILLS is handed to the launcher as its list of registered skills.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkillCameraScreenTest {
    private static final String[] SKILLS = {"--skills", "nightfall:shadow_step,epicfight:step,epicfight:roll,other:dash"};

    @Test
    void listsSearchesAndKeepsChoicesAcrossRestarts(@TempDir Path dir) throws Exception {
        try (Game game = Game.settings(dir, SKILLS)) {
            String list = game.send("click 6");
            // Epic Fight, Nightfall and Other addons groups are followed by the Unlisted entry,
            // and other:dash gets no row of its own.
            assertTrue(list.contains("  Epic Fight\n  roll\n  step\n  Nightfall\n  shadow_step\n  Other addons\n  Unlisted / Addon Skills"), list);
            assertFalse(list.contains("dash"));
            String found = game.send("type sha");
            // Typing filters by name, so 'sha' keeps shadow_step and hides roll.
            assertTrue(found.contains(": \"sha\"") && found.contains("  shadow_step") && !found.contains("  roll"), found);
            // Reopening the screen after escape clears the search before the clicks below.
            game.send("esc");
            game.send("click 6");
            // Button 1 cycles Follow, Stabilized and Default, and only the hidden body makes the
            // '*' entry differ from the default, so the file holds just that entry.
            assertTrue(game.send("click 1").contains("[1] Camera: Follow"));
            assertTrue(game.send("click 1").contains("[1] Camera: Stabilized"));
            assertTrue(game.send("click 1").contains("[1] Camera: Default"));
            assertTrue(game.send("click 8").contains("[8] Body: Hidden"));
            assertTrue(game.file("client").contains("skill_policies = [\"*=DEFAULT,false\"]"));
        }
        try (Game game = Game.settings(dir, SKILLS)) {
            assertTrue(game.send("click 6").contains("[8] Body: Hidden"));
            // After a restart the hidden body is still set, and button 9 restores it, which
            // empties the saved list.
            assertTrue(game.send("click 9").contains("[8] Body: Visible"));
            assertTrue(game.file("client").contains("skill_policies = []"));
        }
    }

    @Test
    void scrollsALongListAndSaysWhenTheRegistryIsMissing(@TempDir Path dir) throws Exception {
        try (Game game = Game.settings(dir, SKILLS)) {
            game.send("click 6");
            String down = game.send("size 854 180");
            // At 180 pixels tall only two rows fit above the Scroll marker.
            assertTrue(down.contains("  Epic Fight\n  roll\n  Scroll"), down);
            String paged = game.send("key PAGE_DOWN");
            assertTrue(paged.contains("  step\n  Nightfall\n  Scroll"), paged);
            // Scrolling by -1 moves one row further down, and PAGE_UP returns to the earlier page.
            assertTrue(game.send("scroll -1").contains("  shadow_step\n  Other addons\n  Scroll"));
            assertTrue(game.send("key PAGE_UP").contains("  step\n  Nightfall\n  Scroll"));
        }
        // A directory without the skills option gives no registry, so the screen shows only the
        // fixed groups and a notice.
        try (Game game = Game.settings(dir.resolve("bare"))) {
            String list = game.send("click 6");
            assertTrue(list.contains("  Other addons\n  Unlisted / Addon Skills\n  Epic Fight skill registry is unavailable here."), list);
        }
    }
}
