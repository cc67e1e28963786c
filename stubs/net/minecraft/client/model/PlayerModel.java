// Stand-in for Minecraft's PlayerModel: the named parts the mod hides and restores.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class PlayerModel<T extends Entity> {
    /**
     * Origins here are in blocks; Minecraft's parts have pivots in sixteenths of a block, with y
     * pointing down.
     */
    public final ModelPart head = new ModelPart("head", 0, 1.75f, 0), hat = new ModelPart("hat", 0, 1.75f, 0), body = new ModelPart("body", 0, 1.1f, 0),
            leftArm = new ModelPart("leftArm", 0.31f, 1.2f, 0), rightArm = new ModelPart("rightArm", -0.31f, 1.2f, 0),
            leftSleeve = new ModelPart("leftSleeve", 0.31f, 1.2f, 0), rightSleeve = new ModelPart("rightSleeve", -0.31f, 1.2f, 0),
            leftLeg = new ModelPart("leftLeg", 0.12f, 0.4f, 0), rightLeg = new ModelPart("rightLeg", -0.12f, 0.4f, 0);

    public List<ModelPart> parts() { return List.of(head, hat, body, leftArm, rightArm, leftSleeve, rightSleeve, leftLeg, rightLeg); }
}
