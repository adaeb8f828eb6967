/*
 * Describes one card's place in a ranked list: its type, an id, an order number, and collapse and
 * visibility flags. deepCopy and toJson each copy the same five fields, one into a new object and
 * the other into a JsonObject. getUniqueType picks which string identifies the card.
 */
package com.huawei.search.model.server.home.rank;

import com.google.gson.JsonObject;

public class CardRankingResult {
    public String cardType;

    /**
     * Both constructors start a card expanded and shown until the flags are set otherwise.
     */
    public boolean collapse = false;

    public boolean isShow = true;

    public int order;

    public String uniqueCardId;

    public CardRankingResult() {
    }

    /**
     * Leaves uniqueCardId null, so for a home or suggestionCard type getUniqueType returns null
     * until the id is set.
     */
    public CardRankingResult(int order, String cardType) {
        this.order = order;
        this.cardType = cardType;
    }

    /**
     * Copies field by field. Every field is a String or a primitive, so the copy shares nothing
     * mutable with this object. A field added to the class must also be added here and in toJson,
     * or copies and JSON will drop it.
     */
    public CardRankingResult deepCopy() {
        CardRankingResult cardRankingResult = new CardRankingResult();
        cardRankingResult.cardType = this.cardType;
        cardRankingResult.order = this.order;
        cardRankingResult.uniqueCardId = this.uniqueCardId;
        cardRankingResult.collapse = this.collapse;
        cardRankingResult.isShow = this.isShow;
        return cardRankingResult;
    }

    public String getCardType() {
        return this.cardType;
    }

    public int getOrder() {
        return this.order;
    }

    public String getUniqueCardId() {
        return this.uniqueCardId;
    }

    /**
     * For the types home and suggestionCard the card's own id is its key, and every other type is
     * keyed by its type string. Example: type home with id h1 gives h1, while type news gives
     * news. A null cardType falls through and returns null.
     */
    public String getUniqueType() {
        if ("home".equals(this.cardType)
                || "suggestionCard".equals(this.cardType)) {
            return this.uniqueCardId;
        }
        return this.cardType;
    }

    public boolean isCollapse() {
        return this.collapse;
    }

    public boolean isIsShow() {
        return this.isShow;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCollapse(boolean collapse) {
        this.collapse = collapse;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setUniqueCardId(String uniqueCardId) {
        this.uniqueCardId = uniqueCardId;
    }

    /**
     * Keys mirror the field names. A null cardType or uniqueCardId is written as a JSON null, not
     * left out.
     */
    public JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cardType", this.cardType);
        jsonObject.addProperty("uniqueCardId", this.uniqueCardId);
        jsonObject.addProperty("order", Integer.valueOf(this.order));
        jsonObject.addProperty("collapse", Boolean.valueOf(this.collapse));
        jsonObject.addProperty("isShow", Boolean.valueOf(this.isShow));
        return jsonObject;
    }

    @Override
    public String toString() {
        // Only order and cardType are printed, so cards that differ only in id or flags print the
        // same.
        return "Card{order=" + this.order + ", cardType=" + this.cardType + '}';
    }
}
