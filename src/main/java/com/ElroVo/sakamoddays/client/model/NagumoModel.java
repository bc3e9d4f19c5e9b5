/*
 * A player-shaped model for NagumoEntity built from a baked root part. The false argument selects
 * PlayerModel's non-slim arm layout.
 */
package com.ElroVo.sakamoddays.client.model;

import com.ElroVo.sakamoddays.entity.NagumoEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

public class NagumoModel extends PlayerModel<NagumoEntity> {
    public NagumoModel(ModelPart root) {
        super(root, false);
    }
}
