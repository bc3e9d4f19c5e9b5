/*
 * Poses a player-style model for the Gaku entity. The inherited pose is set first. While the
 * entity is attacking, its combo number picks one of four sets of part rotations, driven by a
 * progress value taken from its attack ticks. Some parts are then copied onto others so they
 * follow the new pose.
 */
package com.ElroVo.sakamoddays.client.model;

import com.ElroVo.sakamoddays.entity.GakuEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

public class GakuModel extends PlayerModel<GakuEntity> {
    public GakuModel(ModelPart root, boolean slim) {
        super(root, slim);
    }

    @Override
    public void m_6973_(GakuEntity entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // The base pose runs first so the attack rotations below overwrite it; calling it later
        // would undo them.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // When not attacking, the inherited pose stands untouched, and the copying at the end is
        // skipped too.
        if (!entity.isAttacking()) return;

        int combo = entity.getAttackCombo();
        // For example, ticks 2 gives progress 0.5, and ticks 4 or more stays at 1.0.
        int ticks = entity.getAttackTicks();

        // ticks 0〜4 のアニメーション進捗（0.0→1.0）
        float progress = Mth.m_14036_(ticks / 4.0F, 0f, 1f);

        // A combo outside 0 to 3 matches no case, so no rotation changes, but the copying below
        // still runs.
        switch (combo) {
            case 0 -> {
                // 1回目：横斬り（右腕を振り抜き、体をひねる）
                f_102811_.f_104203_ = Mth.m_14179_(progress, -2.2f, 0.5f);
                f_102811_.f_104204_ = Mth.m_14179_(progress, -0.8f, 0.3f);
                f_102811_.f_104205_ = Mth.m_14179_(progress, -0.4f, 0.2f);
                f_102810_.f_104204_ = Mth.m_14179_(progress, -0.35f, 0.35f);
            }
            case 1 -> {
                // 2回目：逆横斬り（反対方向から）
                f_102811_.f_104203_ = -1.2f;
                f_102811_.f_104204_ = Mth.m_14179_(progress, 1.1f, -0.8f);
                f_102811_.f_104205_ = 0.15f;
                f_102810_.f_104204_ = Mth.m_14179_(progress, 0.45f, -0.45f);
            }
            case 2 -> {
                // 3回目：突き（腕を前に真っ直ぐ）
                f_102811_.f_104203_ = Mth.m_14179_(progress, -2.8f, 0.8f);
                f_102811_.f_104204_ = -0.15f;
                // 左腕も補助的に前へ
                f_102812_.f_104203_ = Mth.m_14179_(progress, -2.4f, 0.3f);
                f_102812_.f_104204_ = 0.15f;
            }
            case 3 -> {
                // 4回目：縦斬り
                // 腕を大きく振り下ろし
                f_102811_.f_104203_ = Mth.m_14179_(progress, -1.0f, 1.2f);
                f_102811_.f_104204_ = Mth.m_14179_(progress, -1.0f, 0.8f);
                // 体を大きくひねる
                f_102810_.f_104204_ = Mth.m_14179_(progress, -0.5f, 0.5f);
            }
        }

        // 袖を腕に同期
        f_103374_.m_104315_(f_102812_);
        f_103375_.m_104315_(f_102811_);

        // 外層パーツを基本モデルに同期
        f_103376_.m_104315_(f_102814_);
        f_103377_.m_104315_(f_102813_);
        f_103378_.m_104315_(f_102810_);
    }
}
