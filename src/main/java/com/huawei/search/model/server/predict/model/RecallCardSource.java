/*
 * Gson model for one card returned for a prediction. It holds the apps shown on the card as
 * PredictApp objects, plus boxId, cardId and type, all kept as strings. Nothing here checks that
 * the ids are present. Keys missing from the JSON leave the fields null, and apps may be null as
 * well as empty.
 */
package com.huawei.search.model.server.predict.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 预判词返回的卡片信息
 *
 */
public class RecallCardSource {
    /**
     * 返回卡片的应用列表
     */
    @SerializedName("apps")
    public List<PredictApp> apps;
    /**
     * 返回卡片的boxId
     */
    @SerializedName("boxId")
    public String boxId;
    /**
     * 返回卡片id
     */
    @SerializedName("cardId")
    public String cardId;
    /**
     * 返回卡片类型
     */
    @SerializedName("type")
    public String type;

    public List<PredictApp> getApps() {
        return apps;
    }

    public String getBoxId() {
        return boxId;
    }

    public String getCardId() {
        return cardId;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setApps(List<PredictApp> apps) {
        this.apps = apps;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
