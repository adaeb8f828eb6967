/*
 * Represents an in-app search suggestion built from its search text, carrying a device name, a
 * list of SearchInAppItem entries, a key list and the source query. As a Suggestion it is never a
 * title, shows the device name as its first text line, has no icon data or drawable, and does
 * nothing when started.
 */
package com.huawei.search.model.suggestion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Keep;

import com.huawei.search.model.server.SearchInAppItem;

import java.util.List;

/**
 * 应用内搜索联想词
 *
 */
@Keep
public class SearchInAppSuggestion extends Suggestion {
    public static final String TAG = "SearchInAppSuggestion";

    public String mSearchText;

    public String mDeviceName;

    public List<SearchInAppItem> mSearchInAppItemList;

    public List<String> mKvKeyList;

    public String srcQuery;

    /**
     * 构造函数
     *
     * @param searchText 联想词搜索文本
     */
    public SearchInAppSuggestion(String searchText) {
        mSearchText = searchText;
    }

    @Override
    public String getDeviceName() {
        return mDeviceName;
    }

    @Override
    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public List<String> getKvKeyList() {
        return mKvKeyList;
    }

    public List<SearchInAppItem> getSearchInAppItemList() {
        return mSearchInAppItemList;
    }

    public String getSearchText() {
        return mSearchText;
    }

    public void setKvKeyList(List<String> kvKeyList) {
        this.mKvKeyList = kvKeyList;
    }

    public void setSearchInAppItemList(List<SearchInAppItem> searchInAppItemList) {
        this.mSearchInAppItemList = searchInAppItemList;
    }

    public void setSearchText(String searchText) {
        this.mSearchText = searchText;
    }

    @Override
    public boolean isTitle() {
        return false;
    }

    @Override
    public String getSrcQuery() {
        return srcQuery;
    }

    public void setSrcQuery(String srcQuery) {
        this.srcQuery = srcQuery;
    }

    /**
     * Returns a new empty array rather than null, so callers can read its length without a null
     * check.
     */
    @Override
    public byte[] getSuggestionIconData() {
        return new byte[0];
    }

    /**
     * Shows the device name, not mSearchText; it is null until setDeviceName is called.
     */
    @Override
    public String getSuggestionText1() {
        return mDeviceName;
    }

    /**
     * No drawable is provided, so callers get null here.
     */
    @Override
    public Drawable getIcon1Drawable(Context ctxt) {
        return null;
    }

    @Override
    public void startActivity(Context context, View v) {
    }
}
