package com.huawei.search.model.card;

import com.huawei.search.model.server.IHagInfo;

/**
 * One ability card to be loaded into a CardView: its ids and its place in the result list.
 */
public class HagCardModel {
    private final String hagId;
    private final String typeId;
    private int cardIndex;
    private int position;

    public HagCardModel(IHagInfo info) {
        this.hagId = info.getAbilityId();
        this.typeId = info.getCardID();
    }

    public String getHagId() {
        return hagId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
