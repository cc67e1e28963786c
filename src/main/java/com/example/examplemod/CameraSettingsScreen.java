/*
 * A two-mode settings screen for camera options. In overview mode it shows the camera presets, the
 * roll & skill camera choice, links to other screens and the group tabs. Otherwise it shows a
 * paged editor for one option group. Nearly every click changes config values, calls save() and
 * then rebuildWidgets(), which reruns init() so labels and enabled states show the new values. The
 * overview, group and page fields survive rebuilds and decide which layout init() builds. The
 * combat interruption entry is the exception: clicking it sends a request to the server, and
 * render() refreshes its label every frame from client network state.
 */
package com.example.examplemod;

import com.example.examplemod.combat.CombatConfig;
import com.example.examplemod.combat.CombatNetwork;
import com.example.examplemod.combat.InterruptionPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.PacketDistributor;

public final class CameraSettingsScreen extends Screen {
    /**
     * Screen that onClose() returns to.
     */
    private final Screen parent;
    private CameraOptions.Group group = CameraOptions.Group.ANIMATION;
    /**
     * page is clamped in init() against a pageCount that depends on the current height, so
     * resizing cannot leave it out of range.
     */
    private int page, pageCount;
    /**
     * Set and cleared by save(); while it is true, render() shows the error text in red in place
     * of the usual status line.
     */
    private boolean saveFailed;
    /**
     * True selects the preset layout and false the paged group editor; the screen opens on the
     * overview.
     */
    private boolean overview = true;
    /**
     * Points to the combat toggle only while that entry is on the visible page, so render() can
     * update it.
     */
    private Button combatButton;

    public CameraSettingsScreen(Screen parent) {
        super(UiText.component("Epic Fight Through Your Eyes"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Cleared on every rebuild so render() never updates a button from an earlier layout; it
        // stays null unless the combat entry is built below.
        combatButton = null;
        addRenderableWidget(Button.builder(Component.literal("文 / A"), b -> minecraft.setScreen(new CameraLanguageScreen(this)))
                .bounds(width - 48, 8, 40, 20).tooltip(Tooltip.create(Component.translatable("options.language"))).build());
        // Width is capped at 560 px with a 12 px margin on each side, and four tabs share it with
        // three 3 px gaps, e.g. w = 560 gives tabW = (560 - 9) / 4 = 137.
        int w = Math.min(560, width - 24), x = (width - w) / 2, tabW = (w - 9) / 4;
        if (overview) {
            overview(x, w);
            return;
        }
        addRenderableWidget(Button.builder(UiText.component("Back to camera modes"), b -> {
            overview = true;
            rebuildWidgets();
        }).bounds(x, 44, w, 20).build());
        // Indexed by Group ordinal, so this array must match Group's constants in count and order.
        String[] labels = {"Animation", "Protection", "Control", "Walking"};
        for (CameraOptions.Group g : CameraOptions.Group.values()) {
            var tab = addRenderableWidget(Button.builder(UiText.component(labels[g.ordinal()]), b -> openGroup(g))
                    .bounds(x + g.ordinal() * (tabW + 3), 69, tabW, 20).build());
            // The open group's tab is disabled to mark it as selected.
            tab.active = g != group;
        }
        // Copied into an ArrayList because Stream.toList() returns an unmodifiable list, and the
        // combat entry may be inserted below.
        List<CameraOptions.Option> options = new ArrayList<>(CameraOptions.ALL.stream().filter(o -> o.group() == group).toList());
        // The server-side combat mode is put first in the Control group so it appears on that
        // group's first page.
        if (group == CameraOptions.Group.CONTROL) {
            options.add(0, new CameraOptions.Option(group, "Committed Attack Interruption",
                    CombatConfig.MODE, 0, 1, ""));
        }
        // Rows of 24 px fit between y = 98 and the footer, e.g. height 400 gives (400 - 158) / 24
        // = 10 rows, with at least one row.
        int rows = Math.max(1, (height - 158) / 24);
        // Ceiling division, e.g. 23 options at 10 rows gives 3 pages; an empty list still counts
        // as one page.
        pageCount = Math.max(1, (options.size() + rows - 1) / rows);
        page = Math.clamp(page, 0, pageCount - 1);
        // Builds only the current page; the last page may hold fewer rows.
        for (int i = page * rows; i < Math.min(options.size(), (page + 1) * rows); i++) {
            CameraOptions.Option option = options.get(i);
            int y = 98 + (i - page * rows) * 24;
            if (option.value() instanceof ModConfigSpec.DoubleValue number) {
                SettingSlider slider = addRenderableWidget(new SettingSlider(x, y, w, option, number, this::save));
                // Turn speed can only be edited in LIMITED turn mode; changing the turn mode
                // rebuilds the widgets, so this state is recomputed.
                if (number == Config.TURN_SPEED) slider.active = Config.TURN_MODE.get() == TurnMath.Mode.LIMITED;
            } else {
                var toggle = addRenderableWidget(Button.builder(label(option), b -> {
                    // The click sends a request carrying whether the client's known mode is not
                    // SMART, then returns without saving or rebuilding; the label changes only
                    // when render() reads a new clientMode.
                    if (option.value() == CombatConfig.MODE) {
                        PacketDistributor.sendToServer(new CombatNetwork.Request(
                                CombatNetwork.clientMode != InterruptionPolicy.Mode.SMART));
                        return;
                    }
                    // Booleans are inverted and each two-value enum swaps to its other value; turn
                    // mode steps to the next constant and wraps from the last to the first.
                    // Options matching no branch are left unchanged but are still saved.
                    if (option.value() instanceof ModConfigSpec.BooleanValue value) value.set(!value.get());
                    else if (option.value() == Config.HEADWEAR) Config.HEADWEAR.set(Config.HEADWEAR.get() == Config.Headwear.HIDDEN
                            ? Config.Headwear.VISIBLE : Config.Headwear.HIDDEN);
                    else if (option.value() == Config.TURN_MODE) Config.TURN_MODE.set(
                            TurnMath.Mode.values()[(Config.TURN_MODE.get().ordinal() + 1) % TurnMath.Mode.values().length]);
                    else if (option.value() == Config.ROLL_POSITION) Config.ROLL_POSITION.set(
                            Config.ROLL_POSITION.get() == Config.RollPosition.ANIMATED
                                    ? Config.RollPosition.EYE_LEVEL : Config.RollPosition.ANIMATED);
                    else if (option.value() == Config.HIT_CAMERA) Config.HIT_CAMERA.set(
                            Config.HIT_CAMERA.get() == AnimationCameraMotion.RollSkillMode.STABILIZED
                                    ? AnimationCameraMotion.RollSkillMode.FOLLOW_ANIMATION
                                    : AnimationCameraMotion.RollSkillMode.STABILIZED);
                    else if (option.value() == Config.SHIELD) Config.SHIELD.set(
                            Config.SHIELD.get() == Config.ShieldMode.LOWERED ? Config.ShieldMode.NORMAL : Config.ShieldMode.LOWERED);
                    // Saved before the rebuild so that label(option) on the new button reads the
                    // stored value.
                    save();
                    rebuildWidgets();
                }).bounds(x, y, w, 20).build());
                toggle.setTooltip(Tooltip.create(UiText.component(option.tooltip())));
                if (option.value() == CombatConfig.MODE) combatButton = toggle;
            }
        }
        // Previous and Next only move the page; the buttons are disabled at either end, and init()
        // clamps the page anyway.
        var previous = addRenderableWidget(Button.builder(UiText.component("Previous"), b -> {
            page--;
            rebuildWidgets();
        }).bounds(x, height - 52, 90, 20).build());
        previous.active = page > 0;
        var next = addRenderableWidget(Button.builder(UiText.component("Next"), b -> {
            page++;
            rebuildWidgets();
        }).bounds(x + w - 90, height - 52, 90, 20).build());
        next.active = page + 1 < pageCount;
        // Resets every camera option through CameraOptions.reset(), then saves and rebuilds.
        addRenderableWidget(Button.builder(UiText.component("Reset to defaults"), b -> {
            CameraOptions.reset();
            save();
            rebuildWidgets();
        }).bounds(x, height - 27, (w - 6) / 2, 20).tooltip(Tooltip.create(UiText.component("Restore Motion Sickness Protection and Stabilized rolls, with default advanced settings."))).build());
        // Done goes through onClose(), which saves before returning to the parent.
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose()).bounds(x + (w + 6) / 2, height - 27, (w - 6) / 2, 20).build());
    }

    private void overview(int x, int w) {
        // Computed once from the current settings so every preset button compares against the same
        // value.
        var current = CameraOptions.currentPreset();
        for (var preset : CameraOptions.Preset.values()) {
            var radio = addRenderableWidget(Button.builder(selected(preset.label, preset == current), b -> {
                // Custom changes no settings; it opens the editor on the first page of the
                // Animation group.
                if (preset == CameraOptions.Preset.CUSTOM) {
                    overview = false;
                    group = CameraOptions.Group.ANIMATION;
                    page = 0;
                    rebuildWidgets();
                } else {
                    // Any other preset overwrites the settings, is saved, and the rebuild moves
                    // the selection mark.
                    CameraOptions.apply(preset);
                    save();
                    rebuildWidgets();
                }
            }).bounds(x, 55 + preset.ordinal() * 21, w, 20).build());
            // A switch expression over an enum with no default must cover every constant, so
            // adding a preset will not compile until it gets a tooltip here.
            radio.setTooltip(Tooltip.create(UiText.component(switch (preset) {
                case PROTECTION -> "Full dramatic normal motion with adaptive protection against extreme speed, sustained disorienting poses and large head displacement. Keeps your Roll & Skill and Shield choices.";
                case UNHINGED -> "Essentially unrestricted animation following. Keeps smoothing, responsive mouse look, idle correction and refined walking. Keeps your Roll & Skill choice.";
                case CUSTOM -> "Open advanced controls. Custom is selected automatically once your settings differ from either mode.";
            })));
        }
        for (var mode : AnimationCameraMotion.RollSkillMode.values()) {
            String label = mode == AnimationCameraMotion.RollSkillMode.STABILIZED
                    ? "Stabilized" : "Follow Animation";
            addRenderableWidget(Button.builder(selected(label, Config.ROLL_SKILL.get() == mode), b -> {
                Config.ROLL_SKILL.set(mode);
                save();
                rebuildWidgets();
            }).bounds(x + mode.ordinal() * ((w + 6) / 2), 132, (w - 6) / 2, 20)
                    .tooltip(Tooltip.create(UiText.component(Config.ROLL_SKILL.getSpec().getComment()))).build());
        }
        addRenderableWidget(Button.builder(UiText.component("Per Skill Camera & Body"), b ->
                minecraft.setScreen(new SkillCameraScreen(this)))
                .bounds(x, 157, w, 20)
                .tooltip(Tooltip.create(UiText.component(
                        "Choose camera behavior and body visibility independently "
                                + "for registered Epic Fight and Nightfall skills.")))
                .build());
        String[] labels = {"Animation", "Protection", "Turning", "Walking"};
        int tabW = (w - 9) / 4;
        for (var g : CameraOptions.Group.values()) {
            var button = addRenderableWidget(Button.builder(UiText.component(labels[g.ordinal()]), b -> openGroup(g))
                    .bounds(x + g.ordinal() * (tabW + 3), 182, tabW, 20).build());
            // Only the Protection tab gets a tooltip, because openGroup sends COMFORT to its own
            // screen.
            if (g == CameraOptions.Group.COMFORT) {
                button.setTooltip(Tooltip.create(Component.translatable("examplemod.protection.open.tooltip")));
            }
        }
        addRenderableWidget(Button.builder(UiText.component("Reset to defaults"), b -> {
            CameraOptions.reset();
            save();
            rebuildWidgets();
        }).bounds(x, height - 27, (w - 6) / 2, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(x + (w + 6) / 2, height - 27, (w - 6) / 2, 20).build());
    }

    /**
     * COMFORT opens MotionSicknessScreen with this screen as its parent; any other group switches
     * to the editor at page 0.
     */
    private void openGroup(CameraOptions.Group next) {
        if (next == CameraOptions.Group.COMFORT) {
            minecraft.setScreen(new MotionSicknessScreen(this));
            return;
        }
        group = next;
        overview = false;
        page = 0;
        rebuildWidgets();
    }

    /**
     * A filled or hollow circle, drawn in white or gray, marks whether the choice is active.
     */
    private static Component selected(String label, boolean selected) {
        return UiText.component((selected ? "● " : "○ ") + UiText.text(label))
                .withStyle(selected ? ChatFormatting.WHITE : ChatFormatting.GRAY);
    }

    /**
     * Turns an enum name such as EYE_LEVEL into "Eye level"; the value must not be empty, or
     * substring(0, 1) throws.
     */
    private static String titleCase(String value) {
        return UiText.text(value.substring(0, 1) + value.substring(1).toLowerCase(Locale.ROOT).replace('_', ' '));
    }

    /**
     * Booleans read On/Off, the combat mode uses its network label, and any other value is shown
     * through titleCase of its toString().
     */
    static Component label(CameraOptions.Option option) {
        if (option.value() == CombatConfig.MODE) return combatLabel();
        Object value = option.value().get();
        return UiText.component(option.label() + ": " + (value instanceof Boolean bool
                ? (bool ? UiText.text("On") : UiText.text("Off"))
                : titleCase(value.toString())));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Refreshed every frame because the combat mode and whether it can be edited come from
        // network state, not from a config value.
        if (combatButton != null) {
            combatButton.setMessage(combatLabel());
            combatButton.active = combatChannel() && CombatNetwork.clientEditable;
        }
        // Widgets are drawn first so that the title and status text render on top.
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 13, 0xE3F5F1);
        // A failed save replaces the status line, which otherwise shows help in the overview or
        // the matching preset in the editor.
        graphics.drawCenteredString(font, UiText.text(saveFailed
                ? "Could not save settings. Check the game log."
                : overview ? "Live settings · Hover for help" : CameraOptions.currentPreset().label), width / 2, 29, saveFailed ? 0xFF9999 : 0xACBDBA);
        if (overview) {
            graphics.drawCenteredString(font, UiText.text("Camera Mode"), width / 2, 43, 0xACBDBA);
            graphics.drawCenteredString(font, UiText.text("Roll & Skill Camera"), width / 2, 120, 0xACBDBA);
        } else {
            graphics.drawCenteredString(font, UiText.text(saveFailed
                    ? "Could not save settings. Check the game log."
                    : "Hover for help · Changes apply immediately"), width / 2, height - 65, saveFailed ? 0xFF9999 : 0xACBDBA);
            // Shown 1-based, e.g. page 0 of 3 reads "1 / 3".
            graphics.drawCenteredString(font, page + 1 + " / " + pageCount, width / 2, height - 46, 0xFFFFFF);
        }
    }

    /**
     * A RuntimeException from writing the config is logged and flagged instead of thrown, so the
     * screen stays usable.
     */
    private void save() {
        try {
            Config.SPEC.save();
            saveFailed = false;
        } catch (RuntimeException error) {
            saveFailed = true;
            ExampleMod.LOGGER.error("Unable to save camera settings", error);
        }
    }

    /**
     * The connection is null outside a world, and the channel check tells whether the server
     * accepts combat requests.
     */
    private static boolean combatChannel() {
        var connection = Minecraft.getInstance().getConnection();
        return connection != null && connection.hasChannel(CombatNetwork.Request.TYPE);
    }

    private static Component combatLabel() {
        String value = !combatChannel() ? "Server unavailable"
                : CombatNetwork.clientMode == InterruptionPolicy.Mode.SMART
                ? "Smart" : "Epic Fight Default";
        return UiText.component(UiText.text("Committed Attack Interruption")
                + ": " + UiText.text(value));
    }

    @Override
    public void onClose() {
        // Saves before returning to the parent; removed() also saves, so settings are written on
        // any change of screen, including the language and skill screens.
        save();
        minecraft.setScreen(parent);
    }

    @Override
    public void removed() { save(); }

    /**
     * Maps a double config value between the option's min and max onto the slider's 0..1 position.
     */
    static final class SettingSlider extends AbstractSliderButton {
        private final CameraOptions.Option option;
        private final ModConfigSpec.DoubleValue config;
        private final Runnable save;

        SettingSlider(int x, int y, int width, CameraOptions.Option option, ModConfigSpec.DoubleValue config, Runnable save) {
            // The start position is normalized and clamped, e.g. min 0, max 2 and a stored 0.5
            // give 0.25.
            super(x, y, width, 20, Component.empty(), Math.clamp(
                    (config.get() - option.min()) / (option.max() - option.min()), 0, 1));
            this.option = option;
            this.config = config;
            this.save = save;
            // Run after the fields are set because updateMessage() reads option and config.
            updateMessage();
            setTooltip(Tooltip.create(UiText.component(option.tooltip())));
        }

        @Override
        protected void updateMessage() {
            double number = config.get();
            // "%" stores a fraction (0.25 shows as 25%) and "ms" stores seconds (0.15 shows as 150
            // ms); blocks are signed to three decimals, "x" uses two decimals, and any other unit
            // shows a rounded whole number.
            String formatted = switch (option.unit()) {
                case "%" -> Math.round(number * 100) + "%";
                case "ms" -> Math.round(number * 1000) + " ms";
                case "blocks" -> String.format(Locale.ROOT, "%+.3f ", number) + UiText.text("blocks");
                case "x" -> String.format(Locale.ROOT, "%.2fx", number);
                default -> Math.round(number) + " " + option.unit();
            };
            setMessage(UiText.component(option.label() + ": " + formatted));
        }

        /**
         * Called as the slider moves and writes the config without saving, e.g. min 0, max 2 and
         * position 0.3337 store 0.667.
         */
        @Override
        protected void applyValue() {
            // Stored value is rounded to three decimals.
            config.set(Math.round((option.min() + value * (option.max() - option.min())) * 1000.0) / 1000.0);
        }

        /**
         * Saves once when the drag ends instead of on every step.
         */
        @Override
        public void onRelease(double mouseX, double mouseY) {
            super.onRelease(mouseX, mouseY);
            save.run();
        }
    }
}
