// Stand-in for Minecraft's AbstractClientPlayer.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractClientPlayer extends Player {
    /**
     * Takes only a position in this stub, while Minecraft's constructor takes a client level and a
     * game profile.
     */
    protected AbstractClientPlayer(Vec3 position) { super(position); }
}
