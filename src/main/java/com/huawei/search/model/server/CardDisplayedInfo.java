/*
 * Records how a card was shown: its id, display count, date and position, each mapped by Gson to a
 * JSON key of the same name.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

public class CardDisplayedInfo {
    @SerializedName("cardId")
    public String cardId;
    @SerializedName("displayedTimes")
    public int displayedTimes;
    @SerializedName("displayedDate")
    public String displayedDate;
    @SerializedName("displayedPosition")
    public int displayedPosition;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getDisplayedTimes() {
        return displayedTimes;
    }

    public void setDisplayedTimes(int displayedTimes) {
        this.displayedTimes = displayedTimes;
    }

    public String getDisplayedDate() {
        return displayedDate;
    }

    /**
     * Stores the argument in displayedDate unchanged; no formatting or validation happens here.
     */
    public void setDisplayedDate(String displayedDateMin) {
        this.displayedDate = displayedDateMin;
    }

    public int getDisplayedPosition() {
        return displayedPosition;
    }

    public void setDisplayedPosition(int displayedPosition) {
        this.displayedPosition = displayedPosition;
    }
}
