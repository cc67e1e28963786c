/*
 * Parses Config.SKILL_POLICIES once into an ordered map and caches it until invalidate() is
 * called. choice() returns DEFAULT for skills without an entry. set() writes the whole list back
 * and replaces the cache.
 */
package com.example.examplemod;

import java.util.LinkedHashMap;
import java.util.Map;

/** Per skill camera and body choices, stored in Config.SKILL_POLICIES as "id=CAMERA,bodyVisible". */
public final class SkillCameraPolicy {
    public enum Camera { DEFAULT, FOLLOW_ANIMATION, STABILIZED }

    public record Choice(Camera camera, boolean bodyVisible) {}

    /**
     * Default camera with the body visible; entries equal to it are not stored.
     */
    private static final Choice DEFAULT = new Choice(Camera.DEFAULT, true);
    private static Map<String, Choice> parsed;

    public static Choice choice(String id) {
        return parsed().getOrDefault(id, DEFAULT);
    }

    /** A choice equal to the default removes the entry. */
    public static void set(String id, Choice choice) {
        Map<String, Choice> next = new LinkedHashMap<>(parsed());
        if (choice.equals(DEFAULT)) next.remove(id);
        else next.put(id, choice);
        // Entries are written back in map order, for example epicfight:roll=STABILIZED,false.
        Config.SKILL_POLICIES.set(next.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue().camera() + "," + e.getValue().bodyVisible()).toList());
        parsed = next;
    }

    /** The next choice reads Config.SKILL_POLICIES again. */
    public static void invalidate() {
        parsed = null;
    }

    private static Map<String, Choice> parsed() {
        if (parsed != null) return parsed;
        parsed = new LinkedHashMap<>();
        for (String entry : Config.SKILL_POLICIES.get()) {
            // Splits at the last '=', so an id may itself contain '='; a missing '=' gives -1 and
            // a leading one gives 0, and both fail the split < 1 check.
            int split = entry.lastIndexOf('=');
            String[] value = entry.substring(split + 1).split(",");
            try {
                // An unknown camera name makes Camera.valueOf throw IllegalArgumentException as
                // well, so that entry is skipped by the same catch.
                if (split < 1 || value.length != 2 || !value[1].matches("true|false")) throw new IllegalArgumentException(entry);
                parsed.put(entry.substring(0, split), new Choice(Camera.valueOf(value[0]), Boolean.parseBoolean(value[1])));
            } catch (IllegalArgumentException unreadable) {
                ExampleMod.LOGGER.warn("Skipping unreadable skill camera entry {}", entry);
            }
        }
        return parsed;
    }

    private SkillCameraPolicy() {
    }
}
