// Stand-in for Minecraft's GuiGraphics: records the strings it is asked to draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> strings = new ArrayList<>();

    public void drawCenteredString(Font font, String text, int x, int y, int color) { strings.add(text); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { strings.add(text.getString()); }
    public int drawString(Font font, String text, int x, int y, int color) { strings.add(text); return x + font.width(text); }
    public void drawWordWrap(Font font, Component text, int x, int y, int width, int color) { strings.add(text.getString()); }
    /**
     * Draws nothing here; Minecraft fills the rectangle with the colour.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {}
}
