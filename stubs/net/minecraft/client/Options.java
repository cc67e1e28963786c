// Stand-in for Minecraft's game options: only the camera type.
package net.minecraft.client;

public class Options {
    public CameraType getCameraType() { return CameraType.FIRST_PERSON; }
}
