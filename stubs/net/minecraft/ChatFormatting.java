// Stand-in for Minecraft's ChatFormatting: the colours the screens pick.
package net.minecraft;

public enum ChatFormatting { WHITE, GRAY }
