/*
 * Wraps a native ad object as a news-list item, so ads can be shown, cached and stored alongside
 * news entries. Each new instance gets a random id. setNativeAd copies the title, label, channel
 * and image URLs from the ad, while validity and expiry are left to the ad itself. toValues writes
 * a row whose data1 column holds the serialized ad, and fromAdCursor rebuilds a model from such a
 * row by deserializing it.
 */
package com.huawei.search.shortvideo.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import unnamed.AdManager2;
import unnamed.CollectionUtils;
import unnamed.HexUtils;
import unnamed.HiSearchLog;

/**
 * HiAd
 */
public class HiAdModel extends NewsModel {

    public static final String TAG = "HiAdModel";
    /**
     * Number of random bytes in each generated id.
     */
    public static final int BYTE_SIZE = 8;
    public static final String PREFIX_ID = "ad";
    /**
     * Written to the channelID column by toValues; its string form becomes channelId in
     * setNativeAd.
     */
    public static final int CHANNEL_ID = 3;
    public static final String LOCAL_AD_CHANNEL_ID = String.valueOf(CHANNEL_ID);

    public String mAdId;
    public INativeAd mNativeAd;
    /**
     * Defaults to true; only setIsLoadedSuccess changes it.
     */
    public boolean mIsLoadedSuccess = true;

    /**
     * Each instance starts with its own random newsId and newsType 0; fromAdCursor overwrites
     * newsId with the stored one.
     */
    public HiAdModel() {
        newsId = getSecureRandomAdId();
        newsType = 0;
    }

    /**
     * Returns empty only for a null cursor, and reads the row the cursor is on. If data1 cannot be
     * deserialized, the model is still returned without a native ad, so isValid is false and
     * isExpired is true. Label and images are set only when deserialization succeeds, and newsType
     * is not read, so it stays 0.
     */
    public static Optional<HiAdModel> fromAdCursor(Cursor cursor) {
        if (cursor == null) {
            HiSearchLog.logErrorMessage(TAG, "fromCursor cursor is null");
            return Optional.empty();
        }
        HiAdModel hiAdModel = new HiAdModel();

        hiAdModel.styleType = cursor.getInt(cursor.getColumnIndex("style_type"));
        hiAdModel.tableColumnId = cursor.getInt(cursor.getColumnIndex("_id"));
        hiAdModel.newsId = cursor.getString(cursor.getColumnIndex("newsID"));
        hiAdModel.newsTitle = cursor.getString(cursor.getColumnIndex("newsTitle"));
        hiAdModel.template = cursor.getInt(cursor.getColumnIndex("template"));
        hiAdModel.type = hiAdModel.template;

        String data = cursor.getString(cursor.getColumnIndex("data1"));
        hiAdModel.mNativeAd = INativeAd.Converter.deserialization(data);
        if (hiAdModel.mNativeAd == null) {
            HiSearchLog.logErrorMessage(TAG, hiAdModel.newsTitle + " fromCursor mNativeAd is null");
        } else {
            hiAdModel.source = hiAdModel.mNativeAd.getLabel();
            hiAdModel.setImages();
        }
        return Optional.of(hiAdModel);
    }

    private String getSecureRandomAdId() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] byteID = new byte[BYTE_SIZE];
        secureRandom.nextBytes(byteID);
        // The id is the ad prefix followed by the hex encoding of the random bytes.
        return PREFIX_ID + HexUtils.encodeToString(byteID);
    }

    private void setImages() {
        List<ImageInfo> images = mNativeAd.getImageInfos();
        if (CollectionUtils.isEmpty(images)) {
            return;
        }

        int imagesSize = images.size();
        // Each URL is inserted at index i, so these URLs keep the ad's order and come before any
        // already in picList.
        for (int i = 0; i < imagesSize; i++) {
            ImageInfo imageInfo = images.get(i);
            picList.add(i, imageInfo.getUrl());
        }
    }

    /**
     * 转化val
     *
     * @param hiAdModel model
     */
    public static Optional<ContentValues> toValues(HiAdModel hiAdModel) {
        if (hiAdModel == null) {
            HiSearchLog.logErrorMessage(TAG, "toValues model is null");
            return Optional.empty();
        }
        if (hiAdModel.mNativeAd == null) {
            HiSearchLog.logErrorMessage(TAG, "toValues model.mNativeAd is null");
            return Optional.empty();
        }

        ContentValues values = new ContentValues();
        values.put("style_type", hiAdModel.styleType);
        values.put("newsID", hiAdModel.newsId);
        values.put("newsTitle", hiAdModel.mNativeAd.getTitle());
        values.put("template", hiAdModel.template);
        values.put("newsType", hiAdModel.newsType);
        values.put("channelID", CHANNEL_ID);
        values.put("data1", INativeAd.Converter.serialization(hiAdModel.mNativeAd));
        values.put("stick_state", 0);

        HiSearchLog.logInfo(TAG, "toValues HiAd serialization");
        return Optional.of(values);
    }

    @Override
    public boolean isAd() {
        return true;
    }

    @Override
    public boolean isExpired() {
        // A model without a native ad counts as expired, so cache readers discard it.
        if (mNativeAd != null) {
            return mNativeAd.isExpired();
        }
        return true;
    }

    /**
     * 是否加载成功
     */
    public boolean isLoadedSuccess() {
        return mIsLoadedSuccess;
    }


    public boolean isValid() {
        // False when no native ad is attached; otherwise the result of the ad's own check against
        // the application context.
        return mNativeAd != null && mNativeAd.isValid(HwSearchApp.getInstance());
    }

    /**
     * 广告关闭原因
     */
    @Override
    public ArrayList<UnlikeLabel> provider() {
        // Returns null when there is no native ad or no close-keyword list; otherwise one label
        // per keyword in keyword order, which is an empty list when there are no keywords.
        if (mNativeAd == null) {
            HiSearchLog.logErrorMessage(TAG, "provider mNativeAd is null");
            return null;
        }
        List<String> adCloseKeyWords = mNativeAd.getAdCloseKeyWords();
        if (adCloseKeyWords == null) {
            return null;
        }

        ArrayList<UnlikeLabel> labelList = new ArrayList<>(10);
        for (String value : adCloseKeyWords) {
            UnlikeLabel unlikeLabel = new UnlikeLabel();
            unlikeLabel.setLabelName(value);
            labelList.add(unlikeLabel);
        }
        return labelList;
    }

    /**
     * Getter method
     *
     * @return val
     */
    public String getAdId() {
        return mAdId;
    }

    /**
     * 广告原生对象
     */
    @Override
    public INativeAd getNativeAd() {
        return mNativeAd;
    }

    @Override
    public String getPic1() {
        // The three picture getters read picList positions 0, 1 and 2, which setImages fills.
        return CollectionUtils.getItem(picList, 0);
    }

    @Override
    public String getPic2() {
        return CollectionUtils.getItem(picList, 1);
    }

    @Override
    public String getPic3() {
        return CollectionUtils.getItem(picList, 2);
    }

    /**
     * Setter method
     *
     * @param adId val
     */
    public void setAdId(String adId) {
        mAdId = adId;
    }

    @Override
    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        // Only newsType 13 hands the extra info to AdManager2 for parsing into this model, and
        // models built here start with newsType 0.
        if (newsType != 13) {
            return;
        }

        AdManager2.getInstance().parseCloudAd(HwSearchApp.getInstance(), this.extInfo, this);
    }

    /**
     * 设置是否加载成功
     *
     * @param isLoadedSuccess true:加载成功;false: 加载失败
     */
    public void setIsLoadedSuccess(boolean isLoadedSuccess) {
        mIsLoadedSuccess = isLoadedSuccess;
    }

    /**
     * 广告原生对象
     */
    public void setNativeAd(INativeAd nativeAd) {
        // A null ad clears mNativeAd but keeps the title, source, channel and pictures set
        // earlier; a non-null one also adds its image URLs through setImages.
        mNativeAd = nativeAd;
        if (mNativeAd != null) {
            newsTitle = mNativeAd.getTitle();
            source = mNativeAd.getLabel();
            channelId = LOCAL_AD_CHANNEL_ID;
            setImages();
        }
    }

    @Override
    public int hashCode() {
        // Uses the hash of newsId when it is non-empty, otherwise the inherited hash.
        if (!TextUtils.isEmpty(newsId)) {
            return newsId.hashCode();
        }

        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes, so a subclass instance never equals a HiAdModel.
        if (obj == null || HiAdModel.class != obj.getClass()) {
            return false;
        }
        // Equal by newsId, as NewsModel compares, so equal models share the hash above.
        return super.equals(obj);
    }
}
