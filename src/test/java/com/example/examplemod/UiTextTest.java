/*
 * Checks UiText.component: known English text becomes a translatable component whose fallback is
 * that text, unknown words and values stay literal, and multi-line text is split into separate
 * parts.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import org.junit.jupiter.api.Test;

class UiTextTest {
    private static String key(net.minecraft.network.chat.Component component) {
        // Renders a translatable as 'key|fallback' and anything else as null, so a literal can be
        // told apart.
        return component.getContents() instanceof TranslatableContents translatable ? translatable.getKey() + "|" + translatable.getFallback() : null;
    }

    @Test
    void translatesKnownTextLineByLineAndKeepsValuesLiteral() {
        String saveFailed = "Could not save settings. Check the game log.";
        assertEquals("examplemod.protection.save_failed|" + saveFailed, key(UiText.component(saveFailed)));
        assertNull(key(UiText.component("Animation")));
        MutableComponent lines = UiText.component("Intro\n" + saveFailed);
        assertEquals("Intro\n" + saveFailed, lines.getString());
        // The text splits into 'Intro', the newline, and the known line, which is why the
        // translated line is sibling 2.
        assertEquals("examplemod.protection.save_failed|" + saveFailed, key(lines.getSiblings().get(2)));
        MutableComponent range = UiText.component("Range: 0.0 ~ 1.0");
        assertEquals("Range: 0.0 ~ 1.0", range.getString());
        // The numbers stay literal, and the ': ' separator is the first sibling.
        assertEquals(": ", range.getSiblings().get(0).getString());
    }
}
