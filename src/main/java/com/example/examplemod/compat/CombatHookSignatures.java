/*
 * Reports whether an Epic Fight class, read as an ASM ClassNode, declares the exact methods a
 * combat mixin patches, matching each one by name and JVM descriptor through
 * EpicFightMixinPlugin.has. stun needs a single method, while modern and legacy each need both
 * hooks of their pair, so a class that has only one of the two matches neither.
 */
package com.example.examplemod.compat;

import org.objectweb.asm.tree.ClassNode;

/** The Epic Fight hooks that the combat mixins need; a null class matches nothing. */
public final class CombatHookSignatures {
    public static boolean stun(ClassNode type) {
        return EpicFightMixinPlugin.has(type, "applyStun", "(Lyesman/epicfight/world/damagesource/StunType;F)Z");
    }

    public static boolean modern(ClassNode type) {
        return EpicFightMixinPlugin.has(type, "onDamageIncomes",
                "(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;F)Z")
                && EpicFightMixinPlugin.has(type, "onCalculateDamagePre",
                "(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;FLjava/util/function/Consumer;)V");
    }

    /**
     * The legacy shape receives NeoForge's LivingIncomingDamageEvent and LivingDamageEvent.Pre
     * objects instead of entity, source and amount arguments.
     */
    public static boolean legacy(ClassNode type) {
        return EpicFightMixinPlugin.has(type, "epicfight$livingIncomingDamage",
                "(Lnet/neoforged/neoforge/event/entity/living/LivingIncomingDamageEvent;)V")
                && EpicFightMixinPlugin.has(type, "epicfight$livingDamagePre",
                "(Lnet/neoforged/neoforge/event/entity/living/LivingDamageEvent$Pre;)V");
    }

    private CombatHookSignatures() {
    }
}
