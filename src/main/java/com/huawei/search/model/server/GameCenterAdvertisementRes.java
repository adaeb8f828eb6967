/*
 * A response object that pairs a game slot ID with a list of GameMaterial entries. Both are public
 * fields with unchecked accessors, and the list is handed out without being copied.
 */
package com.huawei.search.model.server;

import java.util.List;

public class GameCenterAdvertisementRes {
    public String gameSlotId;
    public List<GameMaterial> materialList;

    public String getGameSlotId() {
        return gameSlotId;
    }

    public List<GameMaterial> getMaterialList() {
        return materialList;
    }

    public void setGameSlotId(String gameSlotId) {
        this.gameSlotId = gameSlotId;
    }

    public void setMaterialList(List<GameMaterial> materialList) {
        this.materialList = materialList;
    }
}
