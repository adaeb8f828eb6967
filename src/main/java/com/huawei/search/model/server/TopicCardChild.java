/*
 * Holds one child card of a topic response as parsed by Gson, which fills each public field from
 * the JSON key named in its SerializedName annotation. The same state can be read or replaced
 * either through the public fields or through the getters and setters, which only read or write
 * them.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicCardChild {

    /**
     * Kept as a String even though the name suggests a count, so the reader must parse it and
     * handle a missing or non-numeric value.
     */
    @SerializedName("textListDefaultNumber")
    public String textListDefaultNumber;

    /**
     * Lists are stored by reference as given, so changing a list after setting it also changes
     * what this card holds.
     */
    @SerializedName("textList")
    public List<TextAction> textList;

    @SerializedName("buttons")
    public List<ButtonAction> buttons;

    @SerializedName("headImg")
    public ImgAction headImg;

    @SerializedName("cardId")
    public String cardId;

    @SerializedName("cardSuggestRule")
    public CardSuggestRule cardSuggestRule;

    @SerializedName("homePageQuickCard")
    public QuickCard1Data homePageQuickCard;

    @SerializedName("style")
    public String style;

    public List<ButtonAction> getButtons() {
        return buttons;
    }

    public String getCardId() {
        return cardId;
    }

    public CardSuggestRule getCardSuggestRule() {
        return cardSuggestRule;
    }

    public ImgAction getHeadImg() {
        return headImg;
    }

    public QuickCard1Data getHomePageQuickCard() {
        return homePageQuickCard;
    }

    public String getStyle() {
        return style;
    }

    public List<TextAction> getTextList() {
        return textList;
    }

    public String getTextListDefaultNumber() {
        return textListDefaultNumber;
    }

    public void setButtons(List<ButtonAction> buttons) {
        this.buttons = buttons;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardSuggestRule(CardSuggestRule cardSuggestRule) {
        this.cardSuggestRule = cardSuggestRule;
    }

    public void setHeadImg(ImgAction headImg) {
        this.headImg = headImg;
    }

    public void setHomePageQuickCard(QuickCard1Data homePageQuickCard) {
        this.homePageQuickCard = homePageQuickCard;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTextList(List<TextAction> textList) {
        this.textList = textList;
    }

    public void setTextListDefaultNumber(String textListDefaultNumber) {
        this.textListDefaultNumber = textListDefaultNumber;
    }
}
