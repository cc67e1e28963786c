/*
 * Reports, through reflection only, whether ParCool is currently animating a player. owns builds a
 * Bridge once, on the first non-null call, and only when the mod list reports parcool loaded. The
 * Bridge prefers the PlayerAnimator class and falls back to the Animation attachment class. Any
 * reflective failure, whether at construction or on a call, yields false and logs at most one
 * warning for the class's lifetime.
 */
package com.example.examplemod.compat;

import com.example.examplemod.ExampleMod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

/** Resolves ParCool only when present, without adding it as a build dependency. */
public final class ParCoolCompatibility {
    /**
     * checked makes the lookup run only once, even when it fails. warned is shared by construction
     * and call failures.
     */
    private static boolean checked, warned;
    private static Bridge bridge;

    public static boolean owns(Player player) {
        if (player == null) return false;
        if (!checked) {
            checked = true;
            if (ModList.get().isLoaded("parcool")) {
                try {
                    bridge = new Bridge(ParCoolCompatibility.class.getClassLoader());
                } catch (ReflectiveOperationException | LinkageError failure) {
                    warn(failure);
                }
            }
        }
        // bridge stays null when ParCool is not loaded or construction failed, so every later call
        // returns false.
        if (bridge == null) return false;
        try {
            return bridge.active(player);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError failure) {
            warn(failure);
            return false;
        }
    }

    private static void warn(Throwable failure) {
        if (!warned) {
            warned = true;
            ExampleMod.LOGGER.warn("ParCool presentation bridge unavailable; retaining the normal camera path", failure);
        }
    }

    private ParCoolCompatibility() {}

    /**
     * On the PlayerAnimator path, cancelled and option stay null, and active uses cancelled ==
     * null to pick that path.
     */
    public static final class Bridge {
        public final Method get, current, cancelled;
        public final Field option;

        public Bridge(ClassLoader loader) throws ReflectiveOperationException {
            Class<?> animator;
            try {
                // Passing false loads the class without running its static initializers.
                animator = Class.forName("com.alrex.parcool.client.animation.system.PlayerAnimator",
                        false, loader);
            } catch (ClassNotFoundException legacy) {
                animator = null;
            }
            if (animator != null) {
                var player = AbstractClientPlayer.class;
                this.get = animator.getMethod("get", player);
                this.current = animator.getMethod("getCurrentTransformation");
                this.cancelled = null;
                this.option = null;
            } else {
                Class<?> legacyAnimation = Class.forName("com.alrex.parcool.common.attachment.client.Animation",
                        false, loader);
                this.get = legacyAnimation.getMethod("get", Player.class);
                this.current = legacyAnimation.getMethod("hasAnimator");
                this.option = legacyAnimation.getDeclaredField("option");
                this.option.setAccessible(true);
                this.cancelled = this.option.getType().getMethod("isAnimationCanceled");
            }
        }

        public boolean active(Player player) throws ReflectiveOperationException {
            // get is invoked with a null receiver, so it must be static on either path.
            Object animation = this.get.invoke(null, player);
            if (animation == null) return false;
            // On the PlayerAnimator path, the player is active when getCurrentTransformation is
            // non-null. On the Animation path, hasAnimator must be true and isAnimationCanceled on
            // the option field must be false.
            return this.cancelled == null ? this.current.invoke(animation) != null
                    : (boolean) this.current.invoke(animation)
                    && !(boolean) this.cancelled.invoke(this.option.get(animation));
        }
    }
}
