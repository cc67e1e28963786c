// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends Entity {
    /**
     * Minecraft's Player constructor takes a level, block position, yaw and game profile, not a
     * lone position.
     */
    protected Player(Vec3 position) { super(position); }
}
