/*
 * Carries one search request and its context between screens: query and category, docker, tab and
 * channel keys, the search word, voice and page flags, media info, start-page entry type and
 * attached result data. Instances are filled through the constructors, copied field by field with
 * copyFrom, or sent through a Parcel, where writeToParcel and the Parcel constructor must keep the
 * same field order. Nested objects are held by reference, so copies share them.
 */
package com.huawei.search.ui.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.SearchWord;

import unnamed.StartPageEnterType;

/**
 * SearchParams.
 */
public class SearchParams implements Parcelable {
    /**
     * Defaults to 1 with the no-argument constructor; the five-argument constructor overwrites it.
     */
    public int mCategoryId = 1;

    public String mQuery;

    public String mDockerKey;

    public String mTabKey;

    public String mChannelKey;

    public SearchWord mSearchWord;

    public int mSearchType = 0;

    public String extraInfo;

    public boolean mIsVoiceInput;

    public boolean mIsResultPage;

    public String mQuerySource;

    public MediaInfo mMediaInfo;

    /**
     * Parcelled as its type string, or as an empty string when null, and rebuilt on read by
     * StartPageEnterType.convertType.
     */
    public StartPageEnterType mStartPageEnterType;
    public String mResultSearchId;
    public String mVoiceSource;
    /**
     * Neither written to nor read from the Parcel, so it is null in an instance rebuilt by
     * CREATOR; copyFrom does copy it.
     */
    public String mChannelContentType;
    /**
     * Held as Object and parcelled with writeValue, so it must be a type Parcel.writeValue
     * accepts; mResultDataType travels with it.
     */
    public Object mResultData;
    public int mResultDataType;
    public String mH5Params;

    public SearchParams() {
    }

    public SearchParams(int categoryId, String query, String dockerKey, String tabKey, String channelKey) {
        this.mCategoryId = categoryId;
        this.mQuery = query;
        this.mDockerKey = dockerKey;
        this.mTabKey = tabKey;
        this.mChannelKey = channelKey;
    }

    /**
     * Mirrors writeToParcel read for read: 18 values in the same order, booleans restored from
     * ints where any non-zero is true, nested Parcelables loaded with their own class loaders and
     * the result data read with the SearchResultPack loader.
     */
    public SearchParams(Parcel in) {
        mCategoryId = in.readInt();
        mQuery = in.readString();
        mDockerKey = in.readString();
        mTabKey = in.readString();
        mChannelKey = in.readString();
        mSearchWord = in.readParcelable(SearchWord.class.getClassLoader());
        mSearchType = in.readInt();
        extraInfo = in.readString();
        mIsVoiceInput = in.readInt() != 0;
        mIsResultPage = in.readInt() != 0;
        mQuerySource = in.readString();
        mMediaInfo = in.readParcelable(MediaInfo.class.getClassLoader());
        mStartPageEnterType = StartPageEnterType.convertType(in.readString());
        mResultSearchId = in.readString();
        mVoiceSource = in.readString();
        mResultDataType = in.readInt();
        mResultData = in.readValue(SearchResultPack.class.getClassLoader());
        mH5Params = in.readString();
    }

    /**
     * copy value to object
     *
     * @param searchParams source
     */
    public void copyFrom(SearchParams searchParams) {
        // A null source leaves this instance unchanged.
        if (searchParams == null) {
            return;
        }

        // Copies all 19 fields through the setters. The search word, media info and result data
        // are assigned by reference, so later changes to those objects show in both instances.
        setCategoryId(searchParams.getCategoryId());
        setChannelContentType(searchParams.getChannelContentType());
        setChannelKey(searchParams.getChannelKey());
        setDockerKey(searchParams.getDockerKey());
        setTabKey(searchParams.getTabKey());
        setQuery(searchParams.getQuery());
        setSearchWord(searchParams.getSearchWord());
        setVoiceInput(searchParams.isVoiceInput());
        setVoiceSource(searchParams.getVoiceSource());
        setSearchType(searchParams.getSearchType());
        setResultPage(searchParams.isResultPage());
        setExtraInfo(searchParams.getExtraInfo());
        setQuerySource(searchParams.getQuerySource());
        setMediaInfo(searchParams.getMediaInfo());
        setStartPageEnterType(searchParams.getStartPageEnterType());
        setResultSearchId(searchParams.getResultSearchId());
        setResultData(searchParams.getResultData());
        setResultDataType(searchParams.getResultDataType());
        setH5Params(searchParams.getH5Params());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the format the Parcel constructor reads; any field that is added,
        // removed or moved must change in both places together.
        dest.writeInt(mCategoryId);
        dest.writeString(mQuery);
        dest.writeString(mDockerKey);
        dest.writeString(mTabKey);
        dest.writeString(mChannelKey);
        dest.writeParcelable(mSearchWord, flags);
        dest.writeInt(mSearchType);
        dest.writeString(extraInfo);
        // Booleans go out as 1 or 0 and are read back as != 0.
        dest.writeInt(mIsVoiceInput ? 1 : 0);
        dest.writeInt(mIsResultPage ? 1 : 0);
        dest.writeString(mQuerySource);
        dest.writeParcelable(mMediaInfo, flags);
        // A null entry type becomes an empty string, so the string slot is always written.
        dest.writeString(mStartPageEnterType != null ? mStartPageEnterType.getType() : "");
        dest.writeString(mResultSearchId);
        dest.writeString(mVoiceSource);
        // The type is written before the value, matching the read order.
        dest.writeInt(mResultDataType);
        dest.writeValue(mResultData);
        dest.writeString(mH5Params);
    }

    public static final Creator<SearchParams> CREATOR = new Creator<SearchParams>() {
        @Override
        public SearchParams createFromParcel(Parcel in) {
            return new SearchParams(in);
        }

        @Override
        public SearchParams[] newArray(int size) {
            return new SearchParams[size];
        }
    };

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getChannelContentType() {
        return mChannelContentType;
    }

    public String getChannelKey() {
        return mChannelKey;
    }

    public String getDockerKey() {
        return mDockerKey;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getH5Params() {
        return mH5Params;
    }

    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    public String getQuery() {
        return mQuery;
    }

    public String getQuerySource() {
        return mQuerySource;
    }

    public Object getResultData() {
        return mResultData;
    }

    public int getResultDataType() {
        return mResultDataType;
    }

    public String getResultSearchId() {
        return mResultSearchId;
    }

    public int getSearchType() {
        return mSearchType;
    }

    public SearchWord getSearchWord() {
        return mSearchWord;
    }

    public StartPageEnterType getStartPageEnterType() {
        return mStartPageEnterType;
    }

    public String getTabKey() {
        return mTabKey;
    }

    public String getVoiceSource() {
        return mVoiceSource;
    }

    /**
     * True whenever any MediaInfo is attached, whatever media type it holds.
     */
    public boolean isMediaType() {
        return mMediaInfo != null;
    }

    public boolean isResultPage() {
        return mIsResultPage;
    }

    public boolean isVoiceInput() {
        return mIsVoiceInput;
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    public void setChannelContentType(String channelContentType) {
        mChannelContentType = channelContentType;
    }

    public void setChannelKey(String channelKey) {
        mChannelKey = channelKey;
    }

    public void setDockerKey(String dockerKey) {
        mDockerKey = dockerKey;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setH5Params(String h5Params) {
        mH5Params = h5Params;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        mMediaInfo = mediaInfo;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public void setQuerySource(String querySource) {
        mQuerySource = querySource;
    }

    public void setResultData(Object resultData) {
        mResultData = resultData;
    }

    public void setResultDataType(int resultDataType) {
        mResultDataType = resultDataType;
    }

    public void setResultPage(boolean resultPage) {
        mIsResultPage = resultPage;
    }

    public void setResultSearchId(String resultSearchId) {
        mResultSearchId = resultSearchId;
    }

    public void setSearchType(int searchType) {
        mSearchType = searchType;
    }

    public void setSearchWord(SearchWord searchWord) {
        mSearchWord = searchWord;
    }

    public void setStartPageEnterType(StartPageEnterType startPageEnterType) {
        mStartPageEnterType = startPageEnterType;
    }

    public void setTabKey(String tabKey) {
        mTabKey = tabKey;
    }

    public void setVoiceInput(boolean voiceInput) {
        mIsVoiceInput = voiceInput;
    }

    public void setVoiceSource(String voiceSource) {
        mVoiceSource = voiceSource;
    }
}
