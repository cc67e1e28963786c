// Stand-in for Minecraft's Language: English from the game's own keys and each loaded mod's assets/<modid>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModList;

public final class Language {
    private static Language instance;
    /**
     * Only these two game keys plus mod files here; Minecraft loads its whole English table and
     * the chosen language.
     */
    private final Map<String, String> english = new HashMap<>(Map.of("gui.done", "Done", "options.language", "Language..."));

    private Language() {
        for (String mod : ModList.get().getMods()) {
            try (var stream = Language.class.getResourceAsStream("/assets/" + mod + "/lang/en_us.json")) {
                if (stream != null) JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(entry -> english.put(entry.getKey(), entry.getValue().getAsString()));
            } catch (IOException failure) {
                throw new UncheckedIOException(failure);
            }
        }
    }

    public static Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key, String fallback) { return english.getOrDefault(key, fallback); }
}
