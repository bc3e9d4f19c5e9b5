// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public ModelPart f_103374_; // leftSleeve
    public ModelPart f_103375_; // rightSleeve
    public ModelPart f_103376_; // leftPants
    public ModelPart f_103377_; // rightPants
    public ModelPart f_103378_; // jacket
}
