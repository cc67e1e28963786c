// Stand-in for Minecraft's Entity: a position, a yaw and invisibility.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final Vec3 position;

    protected Entity(Vec3 position) { this.position = position; }

    public Vec3 position() { return position; }
    public Vec3 getPosition(float partialTick) { return position; }
    public float getYRot() { return 0; }
    public boolean isInvisible() { return false; }
}
