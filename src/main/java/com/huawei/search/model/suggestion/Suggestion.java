/*
 * Abstract row model: a subclass must supply the first text, the title flag, icon bytes, icon
 * drawable and click action, while every other content getter keeps its base result (getAppType
 * gives 0) until overridden. The position, divider, device, title, category, card style and
 * more-URL fields are plain state behind paired accessors with no checks. parseJson reads
 * getSuggestionText1, getSuggestionQuery and the card position, so overrides in a subclass decide
 * what its JSON carries.
 */
package com.huawei.search.model.suggestion;

import android.app.SearchableInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * Base of every suggestion row: the text lines, icon and click action each kind supplies, plus the
 * list/card position and divider state the adapters set on it. Text getters default to null.
 */
public abstract class Suggestion {
    /**
     * Defaults to 0 until setCardPosition is called.
     */
    public int mCardPosition;
    public int mCusCardViewItem;
    public int mListViewItem;
    public boolean mIsShowDivider;
    public String mDeviceName;
    public String mTitle;
    /**
     * Integer category; InAppLocalBaseSuggestion adds a separate setCategory(String) that never
     * touches this field.
     */
    public int mCategory;
    public int mCardStyle;
    public String mMoreUrl;

    public abstract String getSuggestionText1();

    /**
     * Each subclass must answer; GallerySuggestion and InAppLocalBaseSuggestion both return false.
     */
    public abstract boolean isTitle();

    public abstract byte[] getSuggestionIconData();

    public abstract Drawable getIcon1Drawable(Context context);

    public abstract void startActivity(Context context, View view);

    /**
     * Base result is null; a subclass such as GallerySuggestion returns its query here, and
     * parseJson writes whatever comes back.
     */
    public String getSuggestionQuery() {
        return null;
    }

    public String getSuggestionText2() {
        return null;
    }

    public String getSuggestionText3() {
        return null;
    }

    public String getSuggestionText4() {
        return null;
    }

    public String getSuggestionText5() {
        return null;
    }

    public String getSuggestionText6() {
        return null;
    }

    public String getSuggestionIcon1() {
        return null;
    }

    public String getSuggestionIntentDataString() {
        return null;
    }

    public SearchableInfo getSuggestionSource() {
        return null;
    }

    public String getShortcutId() {
        return null;
    }

    public String getSrcQuery() {
        return null;
    }

    /**
     * Base type 0; only a subclass that overrides this reports another type.
     */
    public int getAppType() {
        return 0;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public int getCardPosition() {
        return mCardPosition;
    }

    public void setCardPosition(int cardPosition) {
        mCardPosition = cardPosition;
    }

    public int getCusCardViewItem() {
        return mCusCardViewItem;
    }

    public void setCusCardViewItem(int cusCardViewItem) {
        mCusCardViewItem = cusCardViewItem;
    }

    public int getListViewItem() {
        return mListViewItem;
    }

    public void setListViewItem(int listViewItem) {
        mListViewItem = listViewItem;
    }

    public boolean isShowDivider() {
        return mIsShowDivider;
    }

    public void setIsShowDivider(boolean isShowDivider) {
        mIsShowDivider = isShowDivider;
    }

    public String getSuggestionText7() {
        return null;
    }

    public String getSuggestionText8() {
        return null;
    }

    public String getSuggestionTextPath() {
        return null;
    }

    public String getSuggestionScore() {
        return null;
    }

    public String getSuggestionIconWidth() {
        return null;
    }

    public String getSuggestionIconHeight() {
        return null;
    }

    public String getSuggestionIcon2() {
        return null;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int category) {
        mCategory = category;
    }

    public int getCardStyle() {
        return mCardStyle;
    }

    public void setCardStyle(int cardStyle) {
        mCardStyle = cardStyle;
    }

    public String getMoreUrl() {
        return mMoreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        mMoreUrl = moreUrl;
    }

    /**
     * Structured form of the row for the card's JSON dump (see SearchCardInfo.parseJson); null
     * values are left out by fastjson.
     */
    public JSONObject parseJson() {
        // Builds a fresh object on each call, so changes to a returned object do not affect the
        // row.
        JSONObject json = new JSONObject();
        json.put("title", getSuggestionText1());
        json.put("query", getSuggestionQuery());
        // cardPosition is an int and so is never null: it is always written, as 0 when never set.
        json.put("cardPosition", getCardPosition());
        return json;
    }
}
