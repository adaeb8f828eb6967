/*
 * Holds one indexed in-app item as public string fields, each filled by its own setter and only
 * some read back by a getter. Every value is a string, dates, prices, ratings and yes/no flags
 * included, so any parsing falls to the caller. The row shows displayName as its only text and
 * supplies no icon. A click sends ACTION_VIEW for dataUri through the given context, and returns
 * without effect when dataUri is empty or no activity takes it.
 */
package com.huawei.search.model.suggestion;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * A content item that an app indexed for in-app search (an order, a product, a document...), with
 * the metadata the app gave. Clicking it opens the item's data URI in that app.
 */
public class InAppLocalBaseSuggestion extends Suggestion {
    /**
     * A string set by setAppType; it does not feed Suggestion.getAppType(), which is not
     * overridden here and so still returns 0.
     */
    public String appType;
    public String contentType;
    public String darkThumbnailURL;
    public String dataUri;
    public String description;
    public String displayName;
    public String endDate;
    public String expirationDate;
    public String groupId;
    /**
     * This and the other is-fields are yes/no flags stored as strings; no getter reads them here.
     */
    public String isAddedtoChart;
    public String isAddedtoCollection;
    public String isBrowsed;
    public String isPriceDrop;
    public String logoUrl;
    public String metadataModificationDate;
    public String orderDeliverdetails;
    public String orderStatus;
    public String productPrice;
    public String productRating;
    public String rankTag;
    public String rankingHint;
    public String saleNumber;
    public String startDate;
    public String storeStatus;
    public String thumbnailURL;
    public String uniqueIdentifier;
    /**
     * String category set through setCategory(String); it has no getter in this class.
     */
    public String inAppCategory;

    public String getContentType() {
        return contentType;
    }

    /**
     * Raw URI string; startActivity parses it only at click time, so a malformed value is not
     * caught when set.
     */
    public String getDataUri() {
        return dataUri;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMetadataModificationDate() {
        return metadataModificationDate;
    }

    public String getOrderDeliverdetails() {
        return orderDeliverdetails;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductRating() {
        return productRating;
    }

    public String getRankTag() {
        return rankTag;
    }

    public String getRankingHint() {
        return rankingHint;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDarkThumbnailURL(String darkThumbnailURL) {
        this.darkThumbnailURL = darkThumbnailURL;
    }

    public void setDataUri(String dataUri) {
        this.dataUri = dataUri;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsAddedtoChart(String isAddedtoChart) {
        this.isAddedtoChart = isAddedtoChart;
    }

    public void setIsAddedtoCollection(String isAddedtoCollection) {
        this.isAddedtoCollection = isAddedtoCollection;
    }

    public void setIsBrowsed(String isBrowsed) {
        this.isBrowsed = isBrowsed;
    }

    public void setIsPriceDrop(String isPriceDrop) {
        this.isPriceDrop = isPriceDrop;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMetadataModificationDate(String metadataModificationDate) {
        this.metadataModificationDate = metadataModificationDate;
    }

    public void setOrderDeliverdetails(String orderDeliverdetails) {
        this.orderDeliverdetails = orderDeliverdetails;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductRating(String productRating) {
        this.productRating = productRating;
    }

    public void setRankTag(String rankTag) {
        this.rankTag = rankTag;
    }

    public void setRankingHint(String rankingHint) {
        this.rankingHint = rankingHint;
    }

    public void setSaleNumber(String saleNumber) {
        this.saleNumber = saleNumber;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    /** The category of the item in the indexing app. */
    public void setCategory(String category) {
        // An overload, not an override, of Suggestion.setCategory(int): a call with a string fills
        // only this field, and the inherited int mCategory stays as it was.
        inAppCategory = category;
    }

    /**
     * The row's only text line; null when setDisplayName was never called.
     */
    @Override
    public String getSuggestionText1() {
        return displayName;
    }

    @Override
    public boolean isTitle() {
        return false;
    }

    /**
     * Returns a new empty array on each call, never null.
     */
    @Override
    public byte[] getSuggestionIconData() {
        return new byte[0];
    }

    /**
     * No drawable is built; the image locations held as strings in thumbnailURL and logoUrl are
     * not loaded by this class.
     */
    @Override
    public Drawable getIcon1Drawable(Context context) {
        return null;
    }

    @Override
    public void startActivity(Context context, View view) {
        // TextUtils.isEmpty covers both null and the empty string, so a row with no URI ignores
        // the click.
        if (TextUtils.isEmpty(dataUri)) {
            return;
        }
        // ACTION_VIEW on the parsed URI lets the system pick the handling activity;
        // FLAG_ACTIVITY_NEW_TASK is needed because the passed context need not be an Activity, and
        // starting an activity from a non-activity context requires that flag.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataUri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only ActivityNotFoundException is caught; any other exception from startActivity still
        // reaches the caller.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // the indexing app is gone: the click does nothing
        }
    }
}
