/*
 * Gson model that extends DisplayAd with hotel listing fields: name, image, rating, prices,
 * distance, currency, tracking links and provider ids. Each field is bound to the JSON key in its
 * @SerializedName. The accessors only read and write the public fields. The one derived value is
 * getCardType, which picks one of two fixed card type strings from the inherited templateId.
 */
package com.huawei.search.feed.model.response.sead;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelDisplayAd extends DisplayAd {
    //Hotel ID
    @SerializedName("hotelId")
    @Expose
    public String hotelId;

    @SerializedName("hotelName")
    @Expose
    public String hotelName;

    // Hotel image
    @SerializedName("imgUrl")
    @Expose
    public String imgUrl;

    // Ad jump link
    @SerializedName("clickUrl")
    @Expose
    public String clickUrl;

    // Score
    @SerializedName("score")
    @Expose
    public float score;

    /**
     * Declared as a float, so a JSON count such as 128 reads as 128.0. Like the other primitive
     * numbers here, it stays 0 when the key is missing.
     */
    @SerializedName("comments")
    @Expose
    public float comments;

    // Distance
    @SerializedName("distance")
    @Expose
    public String distance;

    // Sale price
    @SerializedName("salePrice")
    @Expose
    public float salePrice;

    // Price
    @SerializedName("price")
    @Expose
    public float price;

    // Discount rate
    @SerializedName("discountRate")
    @Expose
    public float discountRate;

    // Currency type
    @SerializedName("currency")
    @Expose
    public String currency;

    // impression address
    @SerializedName("impUrl")
    @Expose
    public String impUrl;

    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("cpName")
    @Expose
    public String cpName;

    @SerializedName("cpId")
    @Expose
    public String cpId;

    /**
     * @return hotelId
     */
    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    /**
     * @return hotelName
     */
    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    /**
     *
     * @return imgUrl
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * @return clickUrl
     */
    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * @return score
     */
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getComments() {
        return comments;
    }

    public void setComments(float comments) {
        this.comments = comments;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * No relation between salePrice, price and discountRate is computed here, so each keeps the
     * value the JSON sent.
     */
    public float getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(float discountRate) {
        this.discountRate = discountRate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getImpUrl() {
        return impUrl;
    }

    public void setImpUrl(String impUrl) {
        this.impUrl = impUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    /**
     * Only templateId 20002 selects "1010901037". Every other value, including 0 when the key was
     * missing, falls through to "1010901036", so 20001 gives "1010901036".
     */
    public String getCardType() {
        if (getTemplateId() == 20002) {
            return "1010901037";
        }
        return "1010901036";
    }
}
