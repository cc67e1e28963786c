// Stand-in for Minecraft's MutableComponent: text plus appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.TranslatableContents;

public class MutableComponent implements Component {
    private final String literal;
    private final TranslatableContents contents;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, TranslatableContents contents) { this.literal = literal; this.contents = contents; }

    public MutableComponent append(String text) { return append(Component.literal(text)); }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    /**
     * Ignores the format here; Minecraft applies it to the style.
     */
    public MutableComponent withStyle(ChatFormatting format) { return this; }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(contents == null ? literal : contents.resolve());
        for (Component sibling : siblings) text.append(sibling.getString());
        return text.toString();
    }

    @Override public List<Component> getSiblings() { return siblings; }
    /**
     * Null for literals here; Minecraft returns plain-text contents.
     */
    @Override public ComponentContents getContents() { return contents; }
}
