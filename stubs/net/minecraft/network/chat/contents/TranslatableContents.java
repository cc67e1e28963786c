// Stand-in for Minecraft's TranslatableContents: a key with its fallback, resolved through Language.
package net.minecraft.network.chat.contents;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;

public final class TranslatableContents implements ComponentContents {
    private final String key, fallback;

    public TranslatableContents(String key, String fallback) { this.key = key; this.fallback = fallback; }

    public String getKey() { return key; }
    public String getFallback() { return fallback; }
    /**
     * Returns the looked-up text as it is, while Minecraft's TranslatableContents also fills its
     * arguments into the %s slots; this stub holds no arguments.
     */
    public String resolve() { return Language.getInstance().getOrDefault(key, fallback == null ? key : fallback); }
}
