// Stand-in for Minecraft's Component: literal and translatable text.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, new TranslatableContents(key, null)); }
    static MutableComponent translatableWithFallback(String key, String fallback) { return new MutableComponent(null, new TranslatableContents(key, fallback)); }
    static MutableComponent empty() { return literal(""); }

    String getString();
    List<Component> getSiblings();
    ComponentContents getContents();
}
