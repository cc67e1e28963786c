// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    protected Player(Vec3 position) { super(position); }
}
