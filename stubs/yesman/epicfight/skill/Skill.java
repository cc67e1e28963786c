// Stand-in for Epic Fight's Skill: its registry name.
package yesman.epicfight.skill;

import net.minecraft.resources.ResourceLocation;

public record Skill(ResourceLocation getRegistryName) {}
