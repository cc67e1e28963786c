package com.example.examplemod.compat;

import static com.example.examplemod.compat.EpicFightMixinPlugin.Family.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Checks how EpicFightMixinPlugin sorts Epic Fight's camera code into a family, which mixins apply
 * for each family and for the combat hooks, and that each plugin reads a class at most once.
 * Classes come from the map filled by put, and every read is recorded in reads, so the tests can
 * add classes after a plugin is created and count reads per class.
 */
class EpicFightMixinPluginTest {
    private static final String STUN = "yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch", MODERN = "yesman.epicfight.api.event.impl.VanillaEntityEventHooks";
    private final Map<String, ClassNode> classes = new HashMap<>();
    private final List<String> reads = new ArrayList<>();

    /** Reads the classes put so far; HEAD, when absent, fails as an unreadable class rather than a missing one. */
    private EpicFightMixinPlugin plugin() {
        return new EpicFightMixinPlugin(name -> {
            reads.add(name);
            if (name.equals(EpicFightMixinPlugin.HEAD) && !classes.containsKey(name)) throw new IOException("unreadable");
            if (!classes.containsKey(name)) throw new ClassNotFoundException(name);
            return classes.get(name);
        });
    }

    private ClassNode put(String name, String... methods) {
        ClassNode type = new ClassNode();
        // Method arguments come in name and descriptor pairs.
        for (int i = 0; i < methods.length; i += 2) type.methods.add(new MethodNode(0, methods[i], methods[i + 1], null, null));
        classes.put(name, type);
        return type;
    }

    @Test
    void familyFollowsTheCameraShapeAndIsComputedOnce() {
        EpicFightMixinPlugin absent = plugin();
        assertEquals(ABSENT, absent.family());
        // With no Epic Fight classes, only the plain mouse mixin applies.
        assertTrue(absent.shouldApplyMixin("", "a.MouseHandlerMixin") && !absent.shouldApplyMixin("", "a.EpicFightHeadLookMixin"));
        put(EpicFightMixinPlugin.PATCH, "fixFpvRotation", "(FF)V");
        put(EpicFightMixinPlugin.HEAD, "poseTick", EpicFightMixinPlugin.POSE);
        // Classes added later do not change an existing plugin's family, since it was computed on
        // first use.
        assertEquals(ABSENT, absent.family());
        EpicFightMixinPlugin legacy = plugin();
        assertEquals(LEGACY, legacy.family());
        // The patch and head classes alone give LEGACY, which enables the camera return and head
        // look mixins.
        assertTrue(legacy.shouldApplyMixin("", "a.EpicFightCameraReturnMixin") && legacy.shouldApplyMixin("", "a.EpicFightHeadLookMixin"));
        ClassNode camera = put(EpicFightMixinPlugin.CAMERA, "fixFpvRotation", "(FFI)V", "turnCamera", "(DD)Z", "postClientTick", "()V");
        EpicFightMixinPlugin unknown = plugin();
        // A camera class with the newer methods but no fpvLerpTick field is UNSUPPORTED, and even
        // the mouse mixin is switched off.
        assertEquals(UNSUPPORTED, unknown.family());
        assertFalse(unknown.shouldApplyMixin("", "a.MouseHandlerMixin"));
        camera.fields.add(new FieldNode(0, "fpvLerpTick", "I", null, null));
        // Adding the field gives CAMERA_API, which uses the API mixin in place of the mouse mixin.
        EpicFightMixinPlugin modern = plugin();
        assertEquals(CAMERA_API, modern.family());
        assertTrue(modern.shouldApplyMixin("", "a.EpicFightCameraApiMixin") && !modern.shouldApplyMixin("", "a.MouseHandlerMixin"));
        // One read of the camera class per plugin (absent, legacy, unknown, modern) despite
        // repeated calls.
        assertEquals(4, Collections.frequency(reads, EpicFightMixinPlugin.CAMERA));
    }

    @Test
    void combatMixinsNeedTheirHooksAndLeaveTheCameraAlone() {
        EpicFightMixinPlugin bare = plugin();
        // The combat hooks are read from the target class named in the first argument.
        assertFalse(bare.shouldApplyMixin(STUN, "a.EpicFightStunMixin"));
        put(STUN, "applyStun", "(Lyesman/epicfight/world/damagesource/StunType;F)Z");
        put(MODERN, "onDamageIncomes", "(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;F)Z",
                "onCalculateDamagePre", "(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;FLjava/util/function/Consumer;)V");
        // A plugin that has already judged the stun class keeps its answer after the class
        // appears.
        assertFalse(bare.shouldApplyMixin(STUN, "a.EpicFightStunMixin"));
        EpicFightMixinPlugin hooked = plugin();
        assertTrue(hooked.shouldApplyMixin(STUN, "a.EpicFightStunMixin") && hooked.shouldApplyMixin(MODERN, "a.EpicFightDamageMixin"));
        // The legacy mixin's target class is absent, so it does not apply.
        assertFalse(hooked.shouldApplyMixin("yesman.epicfight.events.EntityEvents", "a.EpicFightLegacyDamageMixin"));
        // One read of the stun class per plugin, and the camera class is never read, so combat
        // decisions do not compute the camera family.
        assertEquals(2, Collections.frequency(reads, STUN));
        assertFalse(reads.contains(EpicFightMixinPlugin.CAMERA));
    }
}
