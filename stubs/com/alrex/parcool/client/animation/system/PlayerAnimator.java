// Stand-in for ParCool's PlayerAnimator: the parkour animation a player is in, if any.
package com.alrex.parcool.client.animation.system;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.player.AbstractClientPlayer;

public class PlayerAnimator {
    private static final Map<AbstractClientPlayer, PlayerAnimator> ANIMATORS = new WeakHashMap<>();
    public Object transformation;

    public static PlayerAnimator get(AbstractClientPlayer player) { return ANIMATORS.computeIfAbsent(player, p -> new PlayerAnimator()); }

    public Object getCurrentTransformation() { return transformation; }
}
