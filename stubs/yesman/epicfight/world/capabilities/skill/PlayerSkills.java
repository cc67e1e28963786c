// Stand-in for Epic Fight's PlayerSkills: the player's skill containers.
package yesman.epicfight.world.capabilities.skill;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import yesman.epicfight.skill.SkillContainer;

public class PlayerSkills {
    public final List<SkillContainer> containers = new ArrayList<>();

    public Stream<SkillContainer> listSkillContainers() { return containers.stream(); }
}
