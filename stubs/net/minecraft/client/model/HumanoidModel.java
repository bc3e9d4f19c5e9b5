// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public ModelPart f_102810_; // body
    public ModelPart f_102811_; // rightArm
    public ModelPart f_102812_; // leftArm
    public ModelPart f_102813_; // rightLeg
    public ModelPart f_102814_; // leftLeg
}
