/*
 * Checks the launch output, the written client config, and the language welcome screen: it opens
 * only on the first launch, it can be reopened from the settings, and it stays open when saving
 * fails. Each launch uses a plain Game, so the welcome is not skipped.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LanguageScreenTest {
    @Test
    void loadsTheModWithItsConfigsScreenAndPayloads(@TempDir Path dir) throws Exception {
        try (Game game = new Game(dir)) {
            assertTrue(game.start.contains("Config CLIENT") && game.start.contains("Config SERVER"), game.start);
            // The mod registers one payload to the server and one to the client, and it has a
            // config screen.
            assertTrue(game.start.contains("config screen: true; payloads to server: [Type[id=examplemod:combat_request]]; to client: [Type[id=examplemod:combat_state]]"), game.start);
            // Every Config field holding a config value must appear in the client file under its
            // lowercased name, for example a field EXTREME as 'extreme = '.
            for (var field : Config.class.getFields()) {
                if (field.get(null) instanceof net.neoforged.neoforge.common.ModConfigSpec.ConfigValue<?>)
                    assertTrue(game.file("client").contains(field.getName().toLowerCase() + " = "), field.getName());
            }
        }
    }

    @Test
    void welcomeOpensOnceOverTheTitleScreen(@TempDir Path dir) throws Exception {
        try (Game game = new Game(dir)) {
            assertTrue(game.start.contains("== TitleScreen (loading) ==\n== CameraLanguageScreen =="), game.start);
            // Button 0 opens language selection and its button 0 returns to the welcome; button 1
            // closes it to the title screen and saves the flag.
            assertTrue(game.send("click 0").contains("== LanguageSelectScreen =="));
            assertTrue(game.send("click 0").contains("== CameraLanguageScreen =="));
            assertTrue(game.send("click 1").contains("== TitleScreen =="));
            assertTrue(game.file("client").contains("language_chosen = true"));
        }
        // A second launch in the same directory skips the welcome, which is still reachable from
        // the settings and then returns there.
        try (Game game = new Game(dir)) {
            assertFalse(game.start.contains("CameraLanguageScreen"), game.start);
            game.send("mods");
            assertTrue(game.send("click 0").contains("== CameraLanguageScreen =="));
            assertTrue(game.send("click 1").contains("== CameraSettingsScreen =="));
        }
    }

    @Test
    void welcomeStaysOpenWhenSavingFails(@TempDir Path dir) throws Exception {
        try (Game game = new Game(dir)) {
            // Replacing the file with a directory makes the save fail, so the welcome stays open
            // and shows the error.
            Files.delete(dir.resolve("examplemod-client.toml"));
            Files.createDirectory(dir.resolve("examplemod-client.toml"));
            String screen = game.send("click 1");
            assertTrue(screen.contains("Unable to save language welcome preference"), screen);
            assertTrue(screen.contains("== CameraLanguageScreen ==") && screen.contains("  Could not save settings. Check the game log."), screen);
        }
    }
}
