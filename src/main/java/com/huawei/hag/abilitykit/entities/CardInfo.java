/*
 * Holds a card request's operation type, card type, limit and dimension as strings.
 */
package com.huawei.hag.abilitykit.entities;

public class CardInfo {
    public String operType;

    public String type;

    public String limit;

    public String dimension;

    /**
     * Accessor names differ from the fields: AbilityDimension maps to dimension, AbilityNum to
     * limit, and CradType, spelled as written, to type.
     */
    public String getAbilityDimension() {
        return dimension;
    }

    public String getAbilityNum() {
        return limit;
    }

    public String getCradType() {
        return type;
    }

    public String getOperType() {
        return operType;
    }

    public void setAbilityDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setAbilityNum(String limit) {
        this.limit = limit;
    }

    public void setCradType(String cardType) {
        this.type = cardType;
    }

    public void setOperType(String operType){
        this.operType = operType;
    }
}
