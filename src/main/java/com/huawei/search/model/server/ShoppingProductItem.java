/*
 * One product entry: its name, identifier, price range and unit, provider and provider icon,
 * source, media identifier, main image, sales, detail link, coupons and trace data. Extended
 * display data is kept as a raw JSON string and is parsed only on demand by getExtendInfoBean. No
 * field is validated, so for example minPrice is not required to be at most maxPrice.
 */
package com.huawei.search.model.server;

import java.util.List;

import com.alibaba.fastjson.JSONException;

import unnamed.JsonUtil;

/**
 * One item of the shopping product information
 *
 */
public class ShoppingProductItem extends ShoppingBaseRsp {
    /**
     * Product name
     */
    public String name;

    /**
     * Product ID
     */
    public String itemId;

    /**
     * Minimum product price
     */
    public float minPrice;

    /**
     * Maximum product price
     */
    public float maxPrice;

    /**
     * Price unit
     */
    public String priceUnit;

    /**
     * Product related provider
     */
    public String provider;

    /**
     * Product related provider icon
     */
    public ShoppingProviderIcon providerIcon;

    /**
     * Merchant source
     */
    public String source;

    /**
     * Media ID
     */
    public String mediaId;

    /**
     * Main image information
     */
    public ShoppingMainImage mainImage;

    /**
     * Sales information
     */
    public ShoppingProductSales sales;

    /**
     * Detail URL information
     */
    public ShoppingDetailUrl detailUrl;

    /**
     * Product extended information
     */
    public String extendInfo;

    /**
     * Coupon information
     */
    public List<ShoppingProductCouponInfo> couponInfo;

    /**
     * Link log information
     */
    public String traceLog;

    /**
     * Carried alongside traceLog, and nothing here reads or derives either of them.
     */
    public String traceId;

    /**
     * A plain int that defaults to 0 when it is never set.
     */
    public int process;

    public List<ShoppingProductCouponInfo> getCouponInfo() {
        return couponInfo;
    }

    public ShoppingDetailUrl getDetailUrl() {
        return detailUrl;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    /**
     * Parses extendInfo anew on every call and never caches the result, so editing the returned
     * object does not change extendInfo, and a later setExtendInfo takes effect on the next call.
     * Only a fastjson JSONException is turned into an empty ShoppingProductExtendInfo. Other
     * runtime exceptions from the parser propagate to the caller.
     */
    public ShoppingProductExtendInfo getExtendInfoBean() {
        try {
            return JsonUtil.fromJson(extendInfo, ShoppingProductExtendInfo.class);
        } catch (JSONException e) {
            // The fallback gives callers a non-null object with every field null when the text is
            // malformed.
            return new ShoppingProductExtendInfo();
        }
    }

    public String getItemId() {
        return itemId;
    }

    public ShoppingMainImage getMainImage() {
        return mainImage;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public String getMediaId() {
        return mediaId;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public int getProcess() {
        return process;
    }

    public String getProvider() {
        return provider;
    }

    public ShoppingProviderIcon getProviderIcon() {
        return providerIcon;
    }

    public ShoppingProductSales getSales() {
        return sales;
    }

    public String getSource() {
        return source;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTraceLog() {
        return traceLog;
    }

    public void setCouponInfo(List<ShoppingProductCouponInfo> couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setDetailUrl(ShoppingDetailUrl detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMainImage(ShoppingMainImage mainImage) {
        this.mainImage = mainImage;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProviderIcon(ShoppingProviderIcon providerIcon) {
        this.providerIcon = providerIcon;
    }

    public void setSales(ShoppingProductSales sales) {
        this.sales = sales;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setTraceLog(String traceLog) {
        this.traceLog = traceLog;
    }
}
