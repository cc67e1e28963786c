/*
 * Looks up translation keys by their English text. It inverts the bundled en_us.json once, when
 * the class loads. component() returns a translatable component that falls back to the English
 * text, splits multi-line text, and translates only a known "Prefix: " part; anything else becomes
 * a literal.
 */
package com.example.examplemod;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class UiText {
    private static final Map<String, String> KEYS = load();

    private static Map<String, String> load() {
        Map<String, String> keys = new HashMap<>();
        try (InputStream stream = UiText.class.getResourceAsStream("/assets/examplemod/lang/en_us.json")) {
            if (stream == null) throw new IllegalStateException("Missing English translations");
            JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            // Inverted to map English text to key. putIfAbsent keeps the first key seen when two
            // keys share the same English value.
            json.entrySet().forEach(entry -> keys.putIfAbsent(entry.getValue().getAsString(), entry.getKey()));
        } catch (Exception failure) {
            ExampleMod.LOGGER.error("Cannot load camera translation keys", failure);
        }
        return Map.copyOf(keys);
    }

    public static MutableComponent component(String english) {
        String key = KEYS.get(english);
        // Each line is translated on its own, and a newline is added between non-empty pieces.
        if (key == null && english.contains("\n")) {
            MutableComponent lines = Component.empty();
            for (String line : english.split("\n")) {
                if (!lines.getSiblings().isEmpty()) lines.append("\n");
                lines.append(component(line));
            }
            return lines;
        }
        if (key == null) {
            // Translates only the label part and keeps the text after ": " as literal text.
            for (String prefix : new String[]{"Default", "Range", "Allowed Values"}) {
                if (english.startsWith(prefix + ": ")) {
                    return component(prefix).append(": ").append(english.substring(prefix.length() + 2));
                }
            }
        }
        return key == null ? Component.literal(english) : Component.translatableWithFallback(key, english);
    }

    public static String text(String english) {
        return component(english).getString();
    }

    private UiText() {
    }
}
