// Stand-in for Minecraft's EditBox: text typed at the cursor, told to its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32, cursor;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setHint(Component hint) {}
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public String getValue() { return value; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setCursorPosition(int cursor) { this.cursor = Math.clamp(cursor, 0, value.length()); }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean charTyped(char character, int modifiers) {
        // Every character is inserted here; Minecraft's EditBox rejects those not allowed in chat,
        // such as control characters.
        if (value.length() >= maxLength) return false;
        value = value.substring(0, cursor) + character + value.substring(cursor);
        cursor++;
        if (responder != null) responder.accept(value);
        return true;
    }
}
