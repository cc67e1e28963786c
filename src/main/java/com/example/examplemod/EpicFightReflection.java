/*
 * Reaches Epic Fight's player patch, render engine, patched renderer and skill containers by
 * reflection alone. resolve() looks up all the classes and methods once and remembers the outcome,
 * so later calls cost a field check. The public methods get the player's patch first and return
 * false or null when there is none. Each reflective call goes through call(), which unwraps the
 * target's exceptions so callers see Epic Fight's own runtime failures.
 */
package com.example.examplemod;

import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.stream.Stream;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

/**
 * Reaches Epic Fight by reflection only, once it is loaded. What cannot be resolved gives false or
 * null; a failure inside Epic Fight reaches the caller as a RuntimeException.
 */
public final class EpicFightReflection {
    /**
     * resolved records that a lookup was tried; available becomes true only after every lookup
     * succeeded.
     */
    private static boolean resolved, available;
    private static Class<?> playerPatch;
    private static Object engine;
    private static Method getEntityPatch, hasRendererFor, getEntityRenderer, render, getPlayerSkills, listSkillContainers, isActivated, getSkill, getRegistryName;

    private static boolean resolve() {
        if (resolved) return available;
        // Set before the lookups, so a failed attempt is logged once and never repeated.
        resolved = true;
        // Checked before any Class.forName, so Epic Fight classes are not touched when the mod is
        // absent.
        if (!ModList.get().isLoaded("epicfight")) return false;
        try {
            ClassLoader loader = EpicFightReflection.class.getClassLoader();
            // The false argument loads classes without running their static initializers.
            playerPatch = Class.forName("yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch", false, loader);
            getEntityPatch = Class.forName("yesman.epicfight.world.capabilities.EpicFightCapabilities", false, loader).getMethod("getEntityPatch", Entity.class, Class.class);
            Class<?> renderEngine = Class.forName("yesman.epicfight.client.events.engine.RenderEngine", false, loader);
            hasRendererFor = renderEngine.getMethod("hasRendererFor", Entity.class);
            getEntityRenderer = renderEngine.getMethod("getEntityRenderer", Entity.class);
            // Takes the first public render method with seven parameters; call() later passes it
            // player, patch, renderer, buffer, pose stack, light and partial tick, in that order.
            render = Arrays.stream(Class.forName("yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer", false, loader).getMethods())
                    .filter(method -> method.getName().equals("render") && method.getParameterCount() == 7).findFirst()
                    .orElseThrow(() -> new NoSuchMethodException("PatchedEntityRenderer.render"));
            getPlayerSkills = playerPatch.getMethod("getPlayerSkills");
            // Found on getPlayerSkills' return type, so the skills class needs no name of its own
            // here.
            listSkillContainers = getPlayerSkills.getReturnType().getMethod("listSkillContainers");
            Class<?> container = Class.forName("yesman.epicfight.skill.SkillContainer", false, loader);
            isActivated = container.getMethod("isActivated");
            getSkill = container.getMethod("getSkill");
            getRegistryName = getSkill.getReturnType().getMethod("getRegistryName");
            // getInstance is static, so it is invoked with a null target; this is the last step,
            // and only if it succeeds does available become true.
            engine = renderEngine.getMethod("getInstance").invoke(null);
            available = true;
        } catch (ReflectiveOperationException | LinkageError | RuntimeException failure) {
            ExampleMod.LOGGER.warn("Epic Fight cannot be reached; the body keeps the vanilla renderer", failure);
        }
        return available;
    }

    public static boolean hasAnimatedBody(Player player) {
        // The && skips the engine call when there is no patch; the result is unboxed from the
        // reflective Boolean.
        return patch(player) != null && (boolean) call(hasRendererFor, engine, player);
    }

    /** True once Epic Fight drew the body. */
    public static boolean renderBody(Player player, PlayerRenderer renderer, MultiBufferSource buffer, PoseStack poseStack, int light, float partial) {
        Object patch = patch(player);
        // With no patch, or no patched renderer for this player, nothing is drawn and false is
        // returned.
        Object patched = patch == null ? null : call(getEntityRenderer, engine, player);
        if (patched == null) return false;
        call(render, patched, player, patch, renderer, buffer, poseStack, light, partial);
        return true;
    }

    /** The id of the skill in an activated container, else null. */
    public static String activeSkill(Player player) {
        Object patch = patch(player);
        if (patch == null) return null;
        // The stream is lazy, so it stops at the first activated container whose skill has a
        // non-null registry name and returns that name as a string; containers without a skill are
        // skipped.
        return ((Stream<?>) call(listSkillContainers, call(getPlayerSkills, patch)))
                .filter(container -> (boolean) call(isActivated, container))
                .map(container -> call(getSkill, container))
                .map(skill -> skill == null ? null : call(getRegistryName, skill))
                .filter(name -> name != null).map(Object::toString).findFirst().orElse(null);
    }

    private static Object patch(Player player) {
        // Returns null without a player or when resolution failed; getEntityPatch is static, hence
        // the null target.
        return player == null || !resolve() ? null : call(getEntityPatch, null, player, playerPatch);
    }

    /**
     * Causes that are RuntimeExceptions or Errors are rethrown as they are, other causes are
     * wrapped in IllegalStateException, and access failures become IllegalStateException too.
     */
    private static Object call(Method method, Object target, Object... arguments) {
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException failure) {
            if (failure.getCause() instanceof RuntimeException runtime) throw runtime;
            if (failure.getCause() instanceof Error error) throw error;
            throw new IllegalStateException(failure.getCause());
        } catch (IllegalAccessException failure) {
            throw new IllegalStateException(failure);
        }
    }

    private EpicFightReflection() {
    }
}
