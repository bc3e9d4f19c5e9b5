/*
 * A humanoid model that keeps the default pose, except while isAimingGun is true. In that case it
 * overwrites the rotations of f_102811_ and f_102812_ with fixed offsets plus the head's pitch and
 * yaw, so both parts follow where the head points.
 */
package com.ElroVo.sakamoddays.client.model;

import com.ElroVo.sakamoddays.entity.SatsurenMemberEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

public class SatsurenMemberModel extends HumanoidModel<SatsurenMemberEntity> {

    public SatsurenMemberModel(ModelPart root) {
        super(root);
    }

    @Override
    public void m_6973_(SatsurenMemberEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // The default pose is set first; the aiming values below then overwrite it for these two
        // parts.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        if (entity.isAimingGun()) {
            // Head angles arrive in degrees and are turned into radians before being added. For
            // example, a headPitch of 20 adds about 0.349, so f_102811_.f_104203_ becomes about
            // -1.101.
            float pitch = headPitch * ((float) Math.PI / 180F);
            float yaw = netHeadYaw * ((float) Math.PI / 180F);

            f_102811_.f_104203_ = -1.45F + pitch;
            f_102811_.f_104204_ = -0.10F + yaw;
            f_102811_.f_104205_ = 0.0F;

            // f_102812_ uses its own offsets and a nonzero f_104205_, so its pose differs from
            // f_102811_ while turning with the head in the same way.
            f_102812_.f_104203_ = -1.35F + pitch;
            f_102812_.f_104204_ = 0.35F + yaw;
            f_102812_.f_104205_ = -0.15F;
        }
    }

}
