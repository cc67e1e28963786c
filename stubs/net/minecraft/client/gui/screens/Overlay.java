// Stand-in for Minecraft's Overlay: the loading overlay over the first screen.
package net.minecraft.client.gui.screens;

public class Overlay {}
