/*
 * An options screen that lists registered skills under group headings, with buttons to cycle each
 * skill's camera mode and toggle its body visibility. Every change is written through
 * SkillCameraPolicy, saved to the config at once, and followed by a widget rebuild. The search
 * text, scroll position, and save-failure flag are fields, so they survive the rebuildWidgets
 * calls from typing, scrolling, paging, and the buttons. init() rebuilds the filtered row list and
 * creates buttons only for the rows inside the visible window. render() draws labels and the
 * scrollbar for that same window, using the same 26-pixel pitch with a 6-pixel offset so each
 * label lines up with its buttons.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public final class SkillCameraScreen extends Screen {
    private final Screen parent;
    private final List<SkillPresentation.Entry> entries;
    /**
     * A heading row has skill null; a skill row has heading null.
     */
    private record Row(String heading, SkillPresentation.Entry skill) {}
    private List<Row> rows = List.of();
    private String query = "";
    /**
     * Index into rows of the first visible row; every change is clamped to the range 0 through
     * rows.size() - visibleRows.
     */
    private int scroll;
    private int visibleRows;
    private int left;
    private int contentWidth;
    private boolean saveFailed;

    public SkillCameraScreen(Screen parent) {
        super(UiText.component("Per Skill Camera & Body"));
        this.parent = parent;
        this.entries = SkillPresentation.entries();
    }

    @Override
    protected void init() {
        contentWidth = Math.min(620, this.width - 24);
        left = (this.width - contentWidth) / 2;
        EditBox search = addRenderableWidget(new EditBox(this.font, left, 42, contentWidth, 20,
                UiText.component("Find a skill")));
        search.setHint(UiText.component("Search registered skill names or IDs…"));
        search.setMaxLength(100);
        search.setValue(query);
        // Each keystroke resets the scroll and rebuilds. query keeps the text, so the new EditBox
        // gets it back through setValue.
        search.setResponder(text -> {
            query = text;
            scroll = 0;
            rebuildWidgets();
        });
        // After a rebuild the new search box is refocused with its cursor at the end, so typing
        // continues without interruption.
        if (!query.isEmpty()) {
            setFocused(search);
            search.setCursorPosition(query.length());
        }
        List<Row> filtered = new ArrayList<>();
        String group = "";
        for (var entry : entries) {
            // Case-insensitive substring match on the id and name joined by a space; an empty
            // query keeps every entry.
            if (!(entry.id() + " " + entry.name().getString())
                    .toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) continue;
            String next = entry.id().startsWith("epicfight:") ? "Epic Fight" : "Nightfall";
            // A heading is added whenever the group differs from the previous kept entry, so
            // entries from the two groups that alternate would repeat headings.
            if (!group.equals(next)) filtered.add(new Row(group = next, null));
            filtered.add(new Row(null, entry));
        }
        // The "Other addons" heading and the "*" wildcard row skip the filter, so they always end
        // the list and rows is never empty.
        filtered.add(new Row("Other addons", null));
        filtered.add(new Row(null, new SkillPresentation.Entry("*", UiText.component("Unlisted / Addon Skills"))));
        rows = List.copyOf(filtered);
        // 125 pixels are reserved for the header and footer, at 26 pixels per row; a height of 480
        // gives 355 / 26 = 13 rows, and at least 1.
        visibleRows = Math.max(1, (this.height - 125) / 26);
        // Re-clamped here because a narrower filter can shrink rows below the old scroll position.
        scroll = Math.clamp(scroll, 0, Math.max(0, rows.size() - visibleRows));
        // At a content width of 620, 36% is 223, capped to 153, and 24% is 148, capped to 99.
        int cameraWidth = Math.min(153, contentWidth * 36 / 100);
        int bodyWidth = Math.min(99, contentWidth * 24 / 100);
        for (int i = scroll; i < Math.min(rows.size(), scroll + visibleRows); i++) {
            Row row = rows.get(i);
            if (row.skill == null) continue;
            int y = 71 + (i - scroll) * 26;
            String id = row.skill.id();
            SkillCameraPolicy.Choice choice = SkillCameraPolicy.choice(id);
            addRenderableWidget(Button.builder(UiText.component(UiText.text("Camera") + ": "
                    + UiText.text(cameraName(choice.camera()))), b -> {
                // Moves to the next Camera constant by ordinal, wrapping from the last back to the
                // first. The captured choice is the one read when the buttons were built, and the
                // rebuild reads it again.
                SkillCameraPolicy.set(id, new SkillCameraPolicy.Choice(
                        SkillCameraPolicy.Camera.values()[(choice.camera().ordinal() + 1)
                                % SkillCameraPolicy.Camera.values().length],
                        choice.bodyVisible()));
                save();
                rebuildWidgets();
            }).bounds(left + contentWidth - cameraWidth - bodyWidth - 8, y, cameraWidth, 20)
                    .tooltip(Tooltip.create(UiText.component(row.skill.name().getString() + " · " + id + "\n"
                            + UiText.text("Default: steady guard, natural other skills; major rolls use the global Roll setting. Follow: real animation under your global comfort profile. Stabilized: forward biased with small cues. Roll View Position is independent.")))).build());
            addRenderableWidget(Button.builder(UiText.component(choice.bodyVisible() ? "Body: Visible" : "Body: Hidden"), b -> {
                SkillCameraPolicy.set(id, new SkillCameraPolicy.Choice(choice.camera(), !choice.bodyVisible()));
                save();
                rebuildWidgets();
            }).bounds(left + contentWidth - bodyWidth - 3, y, bodyWidth, 20)
                    .tooltip(Tooltip.create(UiText.component("Local first person body and worn armor during this skill. Hand held equipment stays visible. Other players and third person are unchanged."))).build());
        }
        addRenderableWidget(Button.builder(UiText.component("Reset skill defaults"), b -> {
            // An empty policy list means no per-skill overrides. invalidate() runs after the
            // change so later choice() lookups see the reset.
            Config.SKILL_POLICIES.set(List.of());
            SkillCameraPolicy.invalidate();
            save();
            rebuildWidgets();
        }).bounds(left, this.height - 27, (contentWidth - 6) / 2, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(left + (contentWidth + 6) / 2, this.height - 27, (contentWidth - 6) / 2, 20).build());
    }

    private static String cameraName(SkillCameraPolicy.Camera value) {
        return switch (value) {
            case DEFAULT -> "Default";
            case FOLLOW_ANIMATION -> "Follow";
            case STABILIZED -> "Stabilized";
        };
    }

    @Override
    public boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
        // Only the sign of the wheel delta counts, so each notch moves two rows. The event is
        // consumed only when the scroll position actually changes; otherwise it goes to the parent
        // screen.
        int next = Math.clamp(scroll - (int) Math.signum(vertical) * 2, 0, Math.max(0, rows.size() - visibleRows));
        if (next != scroll) {
            scroll = next;
            rebuildWidgets();
            return true;
        }
        return super.mouseScrolled(x, y, horizontal, vertical);
    }

    @Override
    public boolean keyPressed(int key, int scan, int modifiers) {
        if (key != GLFW.GLFW_KEY_PAGE_UP && key != GLFW.GLFW_KEY_PAGE_DOWN) {
            return super.keyPressed(key, scan, modifiers);
        }
        // Page Up and Page Down move one full window of rows; other keys go to the default
        // handler.
        scroll = Math.clamp(scroll + (key == GLFW.GLFW_KEY_PAGE_UP ? -visibleRows : visibleRows), 0,
                Math.max(0, rows.size() - visibleRows));
        rebuildWidgets();
        return true;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        super.render(g, mouseX, mouseY, partial);
        g.drawCenteredString(this.font, this.title, this.width / 2, 12, 0xE3F5F1);
        g.drawCenteredString(this.font, UiText.text("Live settings · Global camera mode still applies"),
                this.width / 2, 28, 0xACBDBA);
        // Matches the button widths from init, with 16 pixels of padding, so long skill names are
        // cut before they reach the buttons.
        int textWidth = contentWidth - Math.min(153, contentWidth * 36 / 100)
                - Math.min(99, contentWidth * 24 / 100) - 16;
        for (int i = scroll; i < Math.min(rows.size(), scroll + visibleRows); i++) {
            Row row = rows.get(i);
            int y = 77 + (i - scroll) * 26;
            g.drawString(font, row.skill == null ? UiText.text(row.heading)
                    : font.plainSubstrByWidth(row.skill.name().getString(), textWidth),
                    left + 3, y, row.skill == null ? 0x82C9B5 : 0xFFFFFF);
        }
        if (rows.size() > visibleRows) {
            int track = visibleRows * 26;
            // The thumb is proportional but at least 12 pixels. For 40 rows with 13 visible, the
            // track is 338, the thumb is 338 * 13 / 40 = 109, and it slides over 229 pixels across
            // 27 scroll steps.
            int thumb = Math.max(12, track * visibleRows / rows.size());
            int y = 71 + (track - thumb) * scroll / Math.max(1, rows.size() - visibleRows);
            g.fill(left + contentWidth, 71, left + contentWidth + 3, 71 + track, 0x80333333);
            g.fill(left + contentWidth, y, left + contentWidth + 3, y + thumb, 0xFF82C9B5);
        }
        // A save failure takes priority over the empty-registry notice, which takes priority over
        // the usage hint.
        g.drawCenteredString(this.font, UiText.text(saveFailed ? "Settings could not be saved; check the log."
                : entries.isEmpty() ? "Epic Fight skill registry is unavailable here."
                : "Scroll or Page Up/Down · Passive skills need an active presentation to affect the view"),
                this.width / 2, this.height - 43, 0xACBDBA);
    }

    /**
     * Save exceptions are caught so the screen stays usable; saveFailed drives the footer message
     * instead.
     */
    private void save() {
        try {
            Config.SPEC.save();
            saveFailed = false;
        } catch (RuntimeException error) {
            saveFailed = true;
            ExampleMod.LOGGER.error("Unable to save skill camera settings", error);
        }
    }

    @Override
    public void onClose() {
        // Saves once more before returning, so closing never skips persisting the current config.
        save();
        this.minecraft.setScreen(parent);
    }
}
