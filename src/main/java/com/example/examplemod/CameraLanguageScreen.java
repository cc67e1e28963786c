/*
 * Shows a welcome screen over the title screen that lets the player open the language picker
 * before playing. firstLaunch opens it only when the title screen is current, no overlay is
 * showing and the chosen flag is unset. Done or closing sets the flag, saves the config and
 * returns to the parent screen; if saving throws, the screen stays open with a red notice.
 */
package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;
import net.minecraft.network.chat.Component;

public final class CameraLanguageScreen extends Screen {
    private final Screen parent;
    private boolean saveFailed;
    public CameraLanguageScreen(Screen parent) { super(Component.translatable("examplemod.language.title")); this.parent = parent; }
    public static void firstLaunch() { Minecraft mc = Minecraft.getInstance(); if (mc.screen instanceof TitleScreen && mc.getOverlay() == null && !Config.LANGUAGE_CHOSEN.get()) mc.setScreen(new CameraLanguageScreen(mc.screen)); }
    @Override protected void init() {
        // Example: on a 400-wide screen w is 300 and x is 50. Below 332 wide, the buttons shrink
        // to keep a 16-pixel margin on each side.
        int w = Math.min(300, this.width - 32); int x = (this.width - w)/2; int y = this.height/2;
        addRenderableWidget(Button.builder(Component.literal("Language / Язык / Idioma / 语言"), b -> minecraft.setScreen(new LanguageSelectScreen(this, minecraft.options, minecraft.getLanguageManager()))).bounds(x, y-8, w, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose()).bounds(x, y+20, w, 20).build());
    }
    @Override public void render(GuiGraphics g,int x,int y,float t){super.render(g,x,y,t);g.drawCenteredString(font,"Epic Fight Through Your Eyes",width/2,height/2-68,0xE3F5F1);g.drawCenteredString(font,title,width/2,height/2-47,0xFFFFFF);g.drawWordWrap(font,Component.translatable("examplemod.language.description"),16,height/2-30,width-32,0xACBDBA);if(saveFailed)g.drawCenteredString(font,Component.translatable("examplemod.protection.save_failed"),width/2,height/2+48,0xFF9999);} 
    /**
     * The flag is set before saving, so a failed save still leaves it true in memory. The screen
     * stays open and render draws the failure line.
     */
    @Override public void onClose(){Config.LANGUAGE_CHOSEN.set(true); try{Config.SPEC.save();minecraft.setScreen(parent);}catch(RuntimeException failure){saveFailed=true;ExampleMod.LOGGER.error("Unable to save language welcome preference",failure);}}
}
