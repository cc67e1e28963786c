// Stand-in for Epic Fight's PlayerPatch.
package yesman.epicfight.world.capabilities.entitypatch.player;

import yesman.epicfight.world.capabilities.skill.PlayerSkills;

public class PlayerPatch {
    private final PlayerSkills skills = new PlayerSkills();

    public PlayerSkills getPlayerSkills() { return skills; }
}
