/*
 * Lists every camera setting for the options UI as an Option that carries its group, label, config
 * value, range and unit, and derives preset value maps from that list. values builds the target
 * values for a preset, currentPreset compares the live config against each map, and apply writes a
 * map back into the config. reset and resetProtection restore defaults. migrateOldDefaults
 * rewrites values that still match defaults of earlier config revisions and records revision 6.
 */
package com.example.examplemod;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class CameraOptions {
    /**
     * Each Option is tagged with one of ANIMATION, COMFORT, CONTROL or WALKING; protectionOptions
     * selects only the COMFORT entries.
     */
    public enum Group { ANIMATION, COMFORT, CONTROL, WALKING }
    /**
     * CUSTOM has no value map: currentPreset returns it when neither other preset matches, and
     * apply ignores it.
     */
    public enum Preset { PROTECTION("Motion Sickness Protection"), UNHINGED("Unhinged"), CUSTOM("Custom"); public final String label; Preset(String l){label=l;} }
    /**
     * The label accessor is overridden, so label() and tooltip() both pass through UiText.text.
     * The tooltip text is the comment attached to the config value in its spec.
     */
    public record Option(Group group,String label,ModConfigSpec.ConfigValue<?> value,double min,double max,String unit){public String label(){return UiText.text(label);} public String tooltip(){return UiText.text(value.getSpec().getComment());}}
    private static Option number(Group g,String label,ModConfigSpec.DoubleValue value,double min,double max,String unit){return new Option(g,label,value,min,max,unit);}
    /**
     * Toggles get the fixed range 0 to 1 and an empty unit, while number accepts only DoubleValue
     * settings.
     */
    private static Option toggle(Group g,String label,ModConfigSpec.ConfigValue<?> value){return new Option(g,label,value,0,1,"");}
    /**
     * List order is kept in the preset maps because values walks this list into a LinkedHashMap.
     * Hit Reaction Camera sits among the animation entries but is grouped under CONTROL.
     */
    public static final List<Option> ALL=List.of(
    toggle(Group.ANIMATION,"First person body",Config.ENABLED),toggle(Group.ANIMATION,"Animated head camera",Config.EPIC_FIGHT_CAMERA),number(Group.ANIMATION,"Camera Height Offset",Config.HEIGHT_OFFSET,0.001,0.200,"blocks"),toggle(Group.ANIMATION,"First Person Headwear and Hair",Config.HEADWEAR),toggle(Group.ANIMATION,"Show embedded arrows in first person", Config.EMBEDDED_ARROWS),toggle(Group.CONTROL,"Hit Reaction Camera",Config.HIT_CAMERA),toggle(Group.ANIMATION,"Roll View Position",Config.ROLL_POSITION),
    number(Group.ANIMATION,"Animation follow strength",Config.FOLLOW,0,1,"%"),number(Group.ANIMATION,"Animation smoothness",Config.COMFORT,0,.200,"ms"),number(Group.ANIMATION,"Position follow strength",Config.POSITION,0,1,"%"),number(Group.ANIMATION,"Position smoothness",Config.POSITION_SMOOTHING,0,.200,"ms"),number(Group.ANIMATION,"Roll strength",Config.ROLL,0,1,"%"),toggle(Group.ANIMATION,"Calibrate resting stance",Config.CALIBRATE_IDLE),number(Group.ANIMATION,"Neutral pitch adjustment",Config.IDLE_PITCH_TRIM,-30,30,"deg"),number(Group.ANIMATION,"Stance transition",Config.TRANSITION,0.040,0.500,"ms"),toggle(Group.ANIMATION,"Remove extra vanilla bob",Config.DISABLE_EXTRA_BOB),toggle(Group.ANIMATION,"Shield visibility",Config.SHIELD),
    toggle(Group.COMFORT,"Reduce Combo Spins",Config.REDUCE_COMBO_SPINS),toggle(Group.COMFORT,"Keep Spin View Forward",Config.FORWARD_SPINS),toggle(Group.COMFORT,"Extreme motion protection",Config.EXTREME),number(Group.COMFORT,"Extreme motion threshold",Config.THRESHOLD,0.600,1.800,"x"),number(Group.COMFORT,"Extreme motion damping",Config.DAMPING,0.200,1.500,"x"),number(Group.COMFORT,"Maximum animation speed",Config.MAX_ROTATION,360,2400,"deg/s"),number(Group.COMFORT,"Roll comfort speed limit",Config.MAX_ROLL,240,2160,"deg/s"),number(Group.COMFORT,"Cumulative spin threshold",Config.SPIN_BUDGET,240,1080,"deg / 450ms"),
    toggle(Group.CONTROL,"Attack turning",Config.TURN_MODE),number(Group.CONTROL,"Camera Freedom (vertical reach)",Config.CAMERA_FREEDOM,90,120,"deg"),number(Group.CONTROL,"Attack turn response time",Config.TURN_RESPONSE,0,.300,"ms"),number(Group.CONTROL,"Limited turn maximum speed",Config.TURN_SPEED,30,2160,"deg/s"),toggle(Group.CONTROL,"Keep Epic Fight target lock",Config.RESPECT_TARGET_LOCK),
    number(Group.WALKING,"Walking camera intensity",Config.WALK,0,1.500,"x"),number(Group.WALKING,"Vertical bob / step strength",Config.BOB,0,1,"%"),number(Group.WALKING,"Side sway strength",Config.SWAY,0,1,"%"),number(Group.WALKING,"Walking roll / tilt strength",Config.WALK_ROLL,0,1,"%"),number(Group.WALKING,"Sprint camera multiplier",Config.SPRINT,1.000,1.800,"x"),number(Group.WALKING,"Locomotion smoothness",Config.WALK_SMOOTHING,0.025,0.200,"ms"),number(Group.WALKING,"Landing / impact strength",Config.IMPACT,0,1,"%"));
    /**
     * Nine settings are left out so presets never touch them: combo spins, spin view, headwear,
     * shield, roll position, camera freedom, height offset, hit camera and embedded arrows. Every
     * other option maps to its default, SMOOTHING is pinned to 0.0 and LIVE_LOOK to true. UNHINGED
     * differs from PROTECTION only by switching EXTREME off.
     */
    public static Map<ModConfigSpec.ConfigValue<?>,Object> values(Preset p){var m=new LinkedHashMap<ModConfigSpec.ConfigValue<?>,Object>();for(Option o:ALL)if(o.value!=Config.REDUCE_COMBO_SPINS&&o.value!=Config.FORWARD_SPINS&&o.value!=Config.HEADWEAR&&o.value!=Config.SHIELD&&o.value!=Config.ROLL_POSITION&& o.value != Config.CAMERA_FREEDOM&& o.value != Config.HEIGHT_OFFSET&& o.value != Config.HIT_CAMERA && o.value != Config.EMBEDDED_ARROWS)m.put(o.value,o.value.getDefault());m.put(Config.SMOOTHING,0.0);m.put(Config.LIVE_LOOK,true);if(p==Preset.UNHINGED)m.put(Config.EXTREME,false);return m;}
    /**
     * PROTECTION is tried before UNHINGED. A preset matches only if every mapped value equals the
     * live one exactly, so a setting off from its default by even 0.001 yields CUSTOM.
     */
    public static Preset currentPreset(){for(Preset p:new Preset[]{Preset.PROTECTION,Preset.UNHINGED})if(values(p).entrySet().stream().allMatch(e->e.getKey().get().equals(e.getValue())))return p;return Preset.CUSTOM;}
    /**
     * reset applies PROTECTION, then defaults the nine settings presets skip plus ROLL_SKILL,
     * EYE_HEIGHT, EYE_FORWARD and SKILL_POLICIES, and finally invalidates SkillCameraPolicy.
     * resetProtection defaults only the COMFORT group.
     */
    public static void apply(Preset p){if(p!=Preset.CUSTOM)values(p).forEach(CameraOptions::set);} public static List<Option> protectionOptions(){return ALL.stream().filter(option->option.group()==Group.COMFORT).toList();} public static void resetProtection(){protectionOptions().forEach(option->defaults(option.value()));} public static void reset(){apply(Preset.PROTECTION);defaults(Config.REDUCE_COMBO_SPINS);defaults(Config.FORWARD_SPINS);defaults(Config.ROLL_SKILL);defaults(Config.ROLL_POSITION);defaults(Config.SHIELD);defaults(Config.CAMERA_FREEDOM);defaults(Config.EYE_HEIGHT);defaults(Config.EYE_FORWARD); defaults(Config.HEIGHT_OFFSET); defaults(Config.HIT_CAMERA); defaults(Config.EMBEDDED_ARROWS); defaults(Config.HEADWEAR); defaults(Config.SKILL_POLICIES); SkillCameraPolicy.invalidate();}
    // Resets values still holding defaults from older config revisions, then marks the config as revision 6.
    public static void migrateOldDefaults(){if(Config.REVISION.get()<6){if(Config.WALK_SMOOTHING.get()==0.085)defaults(Config.WALK_SMOOTHING);if(Config.SPRINT.get()==1.25)defaults(Config.SPRINT);}if(Config.REVISION.get()<5&&Math.abs(Config.HEIGHT_OFFSET.get()-0.055)<1.0E-9)defaults(Config.HEIGHT_OFFSET);if(Config.REVISION.get()>=4){Config.REVISION.set(6);return;}var old=values(Preset.PROTECTION);old.put(Config.COMFORT,0.045);old.put(Config.POSITION_SMOOTHING,0.035);old.put(Config.TRANSITION,0.120);boolean oldDefault=old.entrySet().stream().allMatch(e->e.getKey()==Config.EXTREME||e.getKey().get().equals(e.getValue()));if(oldDefault){defaults(Config.COMFORT);defaults(Config.POSITION_SMOOTHING);defaults(Config.TRANSITION);}if(Config.EYE_HEIGHT.get()==1.728)defaults(Config.EYE_HEIGHT);Config.REVISION.set(6);}
    /**
     * set casts without a check, relying on values to supply each key with either its own default
     * or a fixed literal.
     */
    public static <T> void defaults(ModConfigSpec.ConfigValue<T>v){v.set(v.getDefault());}private static <T> void set(ModConfigSpec.ConfigValue<T>v,Object x){v.set((T)x);}private CameraOptions(){}}
