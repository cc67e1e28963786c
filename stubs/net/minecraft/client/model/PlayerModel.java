// Stand-in for Minecraft's PlayerModel: the named parts the mod hides and restores.
package net.minecraft.client.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> {
    public final ModelPart head = new ModelPart(0, 1.75f, 0), hat = new ModelPart(0, 1.75f, 0), body = new ModelPart(0, 1.1f, 0),
            leftArm = new ModelPart(0.31f, 1.2f, 0), rightArm = new ModelPart(-0.31f, 1.2f, 0), leftSleeve = new ModelPart(0.31f, 1.2f, 0),
            rightSleeve = new ModelPart(-0.31f, 1.2f, 0), leftLeg = new ModelPart(0.12f, 0.4f, 0), rightLeg = new ModelPart(-0.12f, 0.4f, 0);

    public Map<String, ModelPart> parts() {
        var parts = new LinkedHashMap<String, ModelPart>();
        parts.put("head", head);
        parts.put("hat", hat);
        parts.put("body", body);
        parts.put("leftArm", leftArm);
        parts.put("rightArm", rightArm);
        parts.put("leftSleeve", leftSleeve);
        parts.put("rightSleeve", rightSleeve);
        parts.put("leftLeg", leftLeg);
        parts.put("rightLeg", rightLeg);
        return parts;
    }
}
