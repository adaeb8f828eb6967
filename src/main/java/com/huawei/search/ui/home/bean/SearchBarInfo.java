/*
 * Immutable carrier of a channel key plus either a hint word or a hot word list for a search bar.
 */
package com.huawei.search.ui.home.bean;

import java.util.List;

import unnamed.HotWordItem2;

public class SearchBarInfo {

    public final String mChannelKey;
    public final HotWordItem2 mHintWord;
    public final List<HotWordItem2> mHotWordList;

    public SearchBarInfo(String channelKey, HotWordItem2 mHintWord, List<HotWordItem2> hotWordList) {
        this.mChannelKey = channelKey;
        this.mHintWord = mHintWord;
        this.mHotWordList = hotWordList;
    }

    /**
     * Builds the list variant; the hint word is null, so readers of getHintWord get nothing for
     * this form.
     */
    public static SearchBarInfo create(String channelKey, List<HotWordItem2> hotWordList) {
        return new SearchBarInfo(channelKey, null, hotWordList);
    }

    /**
     * Builds the single hint-word variant, leaving the hot word list null.
     */
    public static SearchBarInfo create(String channelKey, HotWordItem2 hintWord) {
        return new SearchBarInfo(channelKey, hintWord, null);
    }

    public String getChannelKey() {
        return mChannelKey;
    }

    public HotWordItem2 getHintWord() {
        return mHintWord;
    }

    public List<HotWordItem2> getHotWordList() {
        return mHotWordList;
    }
}
