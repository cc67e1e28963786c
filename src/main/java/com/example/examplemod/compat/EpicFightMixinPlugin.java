/*
 * Decides at mixin-application time which compatibility mixins to apply by reading target bytecode
 * and checking for methods and fields with exact names and descriptors. shouldApplyMixin
 * dispatches on the mixin's simple class name. Combat mixins go through the cached combatHooks
 * check, camera mixins through the cached family() classification, and the rest inspect their own
 * target class. A class that cannot be read becomes null, and every has check treats null as a
 * missing member, so unrecognized versions skip mixins instead of failing at startup.
 */
package com.example.examplemod.compat;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.service.MixinService;

/** Selects hook signatures installed by the currently present camera mod version. */
public final class EpicFightMixinPlugin implements IMixinConfigPlugin {
    public static final String PATCH =
            "yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch";
    public static final String HEAD =
            "yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch";
    public static final String CAMERA =
            "yesman.epicfight.api.client.camera.EpicFightCameraAPI";
    public static final String POSE =
            "(Lyesman/epicfight/api/animation/types/DynamicAnimation;Lyesman/epicfight/api/animation/Pose;FF)V";

    /**
     * ABSENT means neither camera class is present, LEGACY means only the patch class with
     * fixFpvRotation(FF)V, CAMERA_API means the camera class with all four expected members, and
     * UNSUPPORTED means anything else.
     */
    public enum Family { ABSENT, LEGACY, CAMERA_API, UNSUPPORTED }

    /**
     * A test can supply ClassNode instances directly, while the no-argument constructor reads them
     * from the Mixin service's bytecode provider.
     */
    @FunctionalInterface public interface Bytecode { ClassNode read(String name) throws Exception; }

    private final Bytecode bytecode;
    /**
     * family and headHook are both set only inside family(), so headHook is false until family()
     * has run once.
     */
    private Family family;
    private boolean headHook;
    /**
     * Boxed so that null means "not computed yet"; once set, the result is reused for every later
     * mixin.
     */
    private Boolean combatHooks;

    /**
     * Requires the stun signature plus either the modern or the legacy event hooks. && and ||
     * short-circuit, so the event classes are read only when stun passes, and the legacy class
     * only when the modern check fails.
     */
    private boolean combatHooks() {
        if (this.combatHooks != null) return this.combatHooks;
        ClassNode stun = this.read("yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch");
        this.combatHooks = CombatHookSignatures.stun(stun)
                && (CombatHookSignatures.modern(this.read("yesman.epicfight.api.event.impl.VanillaEntityEventHooks"))
                || CombatHookSignatures.legacy(this.read("yesman.epicfight.events.EntityEvents")));
        // The error is logged only when LivingEntityPatch was found, so running without Epic Fight
        // stays silent.
        if (stun != null && !this.combatHooks) {
            LoggerFactory.getLogger("examplemod").error(
                    "Unrecognized Epic Fight combat hooks; Smart interruption cannot run. Original combat behavior retained.");
        }
        return this.combatHooks;
    }

    public EpicFightMixinPlugin() {
        this(name -> MixinService.getService().getBytecodeProvider().getClassNode(name));
    }

    public EpicFightMixinPlugin(Bytecode bytecode) {
        this.bytecode = bytecode;
    }

    /**
     * A missing class returns null without logging, while any other read failure logs a warning
     * and also returns null. Callers cannot tell the two apart.
     */
    private ClassNode read(String name) {
        try {
            return this.bytecode.read(name);
        } catch (ClassNotFoundException absent) {
            return null;
        } catch (Exception error) {
            LoggerFactory.getLogger("examplemod")
                    .warn("Cannot inspect optional Epic Fight hook {}", name, error);
            return null;
        }
    }

    /**
     * Matches name and descriptor exactly and returns false for a null type, which is how absent
     * classes flow through every check.
     */
    public static boolean has(ClassNode type, String method, String descriptor) {
        return type != null && type.methods.stream()
                .anyMatch(m -> m.name.equals(method) && m.desc.equals(descriptor));
    }

    public Family family() {
        if (this.family != null) return this.family;
        ClassNode patch = this.read(PATCH), camera = this.read(CAMERA);
        // The has calls run first and fail on null, so camera is known to be non-null by the time
        // its fields are streamed.
        boolean modern = has(camera, "fixFpvRotation", "(FFI)V") && has(camera, "turnCamera", "(DD)Z")
                && has(camera, "postClientTick", "()V")
                && camera.fields.stream().anyMatch(f -> f.name.equals("fpvLerpTick") && f.desc.equals("I"));
        // The camera class is checked first. If the camera class is present but fails any check,
        // the result is UNSUPPORTED even if the patch has the legacy method. If the camera class
        // is absent, a patch with fixFpvRotation(FF)V gives LEGACY, no patch gives ABSENT, and any
        // other patch gives UNSUPPORTED.
        this.family = modern ? Family.CAMERA_API : camera != null ? Family.UNSUPPORTED
                : has(patch, "fixFpvRotation", "(FF)V") ? Family.LEGACY
                : patch == null ? Family.ABSENT : Family.UNSUPPORTED;
        this.headHook = has(this.read(HEAD), "poseTick", POSE);
        // && binds tighter than ||. The error is logged for UNSUPPORTED, or for LEGACY or
        // CAMERA_API when poseTick is missing. ABSENT only ever logs at info level.
        if (this.family == Family.UNSUPPORTED || this.family != Family.ABSENT && !this.headHook) {
            LoggerFactory.getLogger("examplemod").error(
                    "Unrecognized Epic Fight camera hooks: {}. Version-specific hooks will be skipped to avoid a startup crash; live-look/head isolation may be unavailable. See the camera mod compatibility report.", this.family);
        } else LoggerFactory.getLogger("examplemod").info("Epic Fight camera hook family: {}", this.family);
        return this.family;
    }

    /**
     * These callbacks do nothing; all selection happens in shouldApplyMixin.
     */
    @Override public void onLoad(String mixinPackage) {}
    @Override public String getRefMapperConfig() { return null; }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // A name with no dot gives lastIndexOf of -1, so the substring starts at 0 and keeps the
        // whole name.
        String simple = mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1);
        // The combat mixins are handled before family() is called, so they never trigger camera
        // classification or its log line.
        if (simple.equals("EpicFightStunMixin")) return this.combatHooks();
        if (simple.equals("EpicFightDamageMixin"))
            return this.combatHooks() && CombatHookSignatures.modern(this.read(targetClassName));
        // This mixin applies only when VanillaEntityEventHooks fails the modern check, even if its
        // own target passes the legacy check.
        if (simple.equals("EpicFightLegacyDamageMixin"))
            return this.combatHooks()
                    && !CombatHookSignatures.modern(this.read("yesman.epicfight.api.event.impl.VanillaEntityEventHooks"))
                    && CombatHookSignatures.legacy(this.read(targetClassName));
        // This check depends only on its own target class, not on the Epic Fight classification.
        if (simple.equals("ParCoolLocalBodyMixin"))
            return has(this.read(targetClassName), "shouldCancelAnimation",
                    "(Lnet/minecraft/world/entity/player/Player;)Z");
        // Every remaining name, including unknown ones, forces classification. The first such
        // mixin therefore triggers the single camera log line.
        Family family = this.family();
        return switch (simple) {
            case "EpicFightCameraApiMixin" -> family == Family.CAMERA_API;
            case "EpicFightCameraReturnMixin" -> family == Family.LEGACY;
            // Camera input is left to the mouse handler only when Epic Fight's camera API is
            // absent or legacy; CAMERA_API and UNSUPPORTED skip it.
            case "MouseHandlerMixin" -> family == Family.LEGACY || family == Family.ABSENT;
            // This value is valid here because family() on the line above has already set it.
            case "EpicFightHeadLookMixin" -> this.headHook;
            // Both methods must match; the target is read once per check.
            case "EpicFightParkourRenderMixin" ->
                    has(this.read(targetClassName), "epicfight$renderLivingPre",
                            "(Lnet/neoforged/neoforge/client/event/RenderLivingEvent$Pre;)V")
                            && has(this.read(targetClassName), "epicfight$computeCameraAngles",
                            "(Lnet/neoforged/neoforge/client/event/ViewportEvent$ComputeCameraAngles;)V");
            case "EpicFightPoseSafetyMixin" -> has(this.read(targetClassName),
                    "setArmaturePose", "(Lyesman/epicfight/world/capabilities/entitypatch/LivingEntityPatch;"
                            + "Lyesman/epicfight/api/model/Armature;F)V")
                    && has(this.read(targetClassName), "mulPoseStack", "(Lcom/mojang/blaze3d/vertex/PoseStack;"
                    + "Lyesman/epicfight/api/model/Armature;Lnet/minecraft/world/entity/LivingEntity;"
                    + "Lyesman/epicfight/world/capabilities/entitypatch/LivingEntityPatch;F)V");
            case "EpicFightHeadMeshMixin" -> has(this.read(targetClassName), "draw",
                    "(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;"
                            + "Lnet/minecraft/client/renderer/RenderType;"
                            + "Lyesman/epicfight/api/client/model/Mesh$DrawingFunction;IFFFFILyesman/epicfight/api/model/Armature;"
                            + "[Lyesman/epicfight/api/utils/math/OpenMatrix4f;)V")
                    && has(this.read(targetClassName), "drawPosed", "(Lcom/mojang/blaze3d/vertex/PoseStack;"
                    + "Lcom/mojang/blaze3d/vertex/VertexConsumer;Lyesman/epicfight/api/client/model/Mesh$DrawingFunction;"
                    + "IFFFFILyesman/epicfight/api/model/Armature;[Lyesman/epicfight/api/utils/math/OpenMatrix4f;)V");
            case "EpicFightHeadPartsMixin" -> has(this.read(targetClassName), "isHidden", "()Z");
            // The two skill-cast descriptors differ only in the package of the returned
            // SkillCastEvent, so a given target matches at most one of them.
            case "EpicFightSkillCastMixin" -> has(this.read(targetClassName), "sendCastRequest",
                    "(Lyesman/epicfight/client/world/capabilites/entitypatch/player/LocalPlayerPatch;"
                            + "Lyesman/epicfight/client/events/engine/ControlEngine;)"
                            + "Lyesman/epicfight/api/event/types/player/SkillCastEvent;");
            case "EpicFightLegacySkillCastMixin" -> has(this.read(targetClassName), "sendCastRequest",
                    "(Lyesman/epicfight/client/world/capabilites/entitypatch/player/LocalPlayerPatch;"
                            + "Lyesman/epicfight/client/events/engine/ControlEngine;)"
                            + "Lyesman/epicfight/api/neoevent/playerpatch/SkillCastEvent;");
            // The armor and arrow descriptors differ only in the layer parameter type.
            case "EpicFightArmorMixin" -> has(this.read(targetClassName), "renderLayer",
                    "(Lyesman/epicfight/world/capabilities/entitypatch/LivingEntityPatch;"
                            + "Lnet/minecraft/world/entity/LivingEntity;"
                            + "Lnet/minecraft/client/renderer/entity/layers/HumanoidArmorLayer;"
                            + "Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I"
                            + "[Lyesman/epicfight/api/utils/math/OpenMatrix4f;FFFF)V");
            case "EpicFightArrowMixin" -> has(this.read(targetClassName), "renderLayer",
                    "(Lyesman/epicfight/world/capabilities/entitypatch/LivingEntityPatch;"
                            + "Lnet/minecraft/world/entity/LivingEntity;"
                            + "Lnet/minecraft/client/renderer/entity/layers/StuckInBodyLayer;"
                            + "Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I"
                            + "[Lyesman/epicfight/api/utils/math/OpenMatrix4f;FFFF)V");
            // Unrecognized mixin names apply unconditionally.
            default -> true;
        };
    }
}
