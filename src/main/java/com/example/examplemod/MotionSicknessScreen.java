/*
 * A settings screen that lays out one row per protection option and saves the config after every
 * change. Numeric options become sliders, and the rest become buttons that toggle. A failed save
 * is shown on the screen and keeps it open.
 */
package com.example.examplemod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;

/** The Protection group's own screen, with the same widgets CameraSettingsScreen uses. */
public final class MotionSicknessScreen extends Screen {
    private final Screen parent;
    private boolean saveFailed;

    public MotionSicknessScreen(Screen parent) {
        super(UiText.component("Motion Sickness Protection"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Width is capped at 560 with 12 px on each side: a 400 px screen gives w 376 and x 12;
        // rows start at y 40 and are 24 px apart.
        int w = Math.min(560, width - 24), x = (width - w) / 2, y = 40;
        for (CameraOptions.Option option : CameraOptions.protectionOptions()) {
            if (option.value() instanceof ModConfigSpec.DoubleValue number) {
                addRenderableWidget(new CameraSettingsScreen.SettingSlider(x, y, w, option, number, this::save));
            } else {
                addRenderableWidget(Button.builder(CameraSettingsScreen.label(option), b -> {
                    // Only boolean values toggle; the widgets are then rebuilt so the label shows
                    // the new value.
                    if (option.value() instanceof ModConfigSpec.BooleanValue value) value.set(!value.get());
                    save();
                    rebuildWidgets();
                }).bounds(x, y, w, 20).tooltip(Tooltip.create(UiText.component(option.tooltip()))).build());
            }
            y += 24;
        }
        // Resets the protection values, saves them and rebuilds, so every slider and label picks
        // up the defaults.
        addRenderableWidget(Button.builder(UiText.component("Reset protection defaults"), b -> {
            CameraOptions.resetProtection();
            save();
            rebuildWidgets();
        }).bounds(x, height - 27, (w - 6) / 2, 20).build());
        // The two bottom buttons split w with a 6 px gap: at w 376 each is 185 wide and Done
        // starts at x + 191.
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose()).bounds(x + (w + 6) / 2, height - 27, (w - 6) / 2, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 13, 0xE3F5F1);
        if (saveFailed) graphics.drawCenteredString(font, Component.translatable("examplemod.protection.save_failed"), width / 2, height - 45, 0xFF9999);
    }

    private void save() {
        try {
            Config.SPEC.save();
            saveFailed = false;
        } catch (RuntimeException error) {
            // Kept as a flag so render() can show the error and onClose() can refuse to leave.
            saveFailed = true;
            ExampleMod.LOGGER.error("Unable to save motion sickness protection settings", error);
        }
    }

    /** Stays open while the settings cannot be saved, so the error is seen. */
    @Override
    public void onClose() {
        save();
        // save() runs first, so the screen closes only once the latest values were written.
        if (!saveFailed) minecraft.setScreen(parent);
    }
}
