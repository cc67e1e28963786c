// Stand-in for Epic Fight's SkillContainer: a skill and whether it is activated.
package yesman.epicfight.skill;

public record SkillContainer(Skill getSkill, boolean isActivated) {}
