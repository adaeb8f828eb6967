/*
 * Records one card type's per-user state: whether it is open and collapsed, plus two timestamps
 * kept as strings that nothing here parses or compares. The boolean getters are named isIsCollapse
 * and isIsOpen because the fields already begin with is.
 */
package com.huawei.search.model.server.home.rank;

public class UserCardSettings {
    public String cardType;

    public String collapseStatusUpdateTimestamp;

    /**
     * Both flags are primitive and start false, so a new setting is neither collapsed nor open
     * until it is set.
     */
    public boolean isCollapse;

    public boolean isOpen;

    public String lastSearchTimestamp;

    public String getCardType() {
        return this.cardType;
    }

    public String getCollapseStatusUpdateTimestamp() {
        return this.collapseStatusUpdateTimestamp;
    }

    public String getLastSearchTimestamp() {
        return this.lastSearchTimestamp;
    }

    public boolean isIsCollapse() {
        return this.isCollapse;
    }

    public boolean isIsOpen() {
        return this.isOpen;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCollapseStatusUpdateTimestamp(String collapseStatusUpdateTimestamp) {
        this.collapseStatusUpdateTimestamp = collapseStatusUpdateTimestamp;
    }

    public void setIsCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setLastSearchTimestamp(String lastSearchTimestamp) {
        this.lastSearchTimestamp = lastSearchTimestamp;
    }
}
