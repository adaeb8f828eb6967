/*
 * Flattens an ad into one record: the parsed HbmAd and its raw JSON text, the ad, slot and request
 * IDs, a picture URL, a link-type order, one field for each link target, and a separate default
 * web URL. Each setter writes only its own field. Nothing here keeps the parsed and raw forms, or
 * the links and the ad, in step; the code that fills the record decides that.
 */
package com.huawei.search.hbm.bean;

import java.util.List;

public class HbmStruct {

    public HbmAd mHbmAd;
    /**
     * Sits beside mHbmAd but is not derived from it, so setting one leaves the other unchanged.
     */
    public String mHbmAdJson;
    public String mHbmId;
    public String mHbmSlotId;
    public String mHbmRequestId;
    public String mHbmPicUrl;
    /**
     * Has the same shape as HbmAction.linkExecOrder, a list of LINK_ORDER_* codes, and is stored
     * by reference.
     */
    public List<Integer> hbmLinkExecOrder;

    public HbmWebURL mHbmWebURL;
    public HbmNativeAppLink mHbmNativeAppLink;
    public HbmQuickAppLink mHbmQuickAppLink;
    /**
     * Typed HbmNativeAppLink, matching HbmLink.kitLink.
     */
    public HbmNativeAppLink mHbmKitLink;
    /**
     * Separate from mHbmWebURL, and this class does not choose between the two.
     */
    public HbmWebURL mHbmDefaultWebURL;


    public HbmAd getHbmAd() {
        return mHbmAd;
    }

    public String getHbmAdJson() {
        return mHbmAdJson;
    }

    public HbmWebURL getHbmDefaultWebURL() {
        return mHbmDefaultWebURL;
    }

    public String getHbmId() {
        return mHbmId;
    }

    public HbmNativeAppLink getHbmKitLink() {
        return mHbmKitLink;
    }

    public List<Integer> getHbmLinkExecOrder() {
        return hbmLinkExecOrder;
    }

    public HbmNativeAppLink getHbmNativeAppLink() {
        return mHbmNativeAppLink;
    }

    public String getHbmPicUrl() {
        return mHbmPicUrl;
    }

    public HbmQuickAppLink getHbmQuickAppLink() {
        return mHbmQuickAppLink;
    }

    public String getHbmRequestId() {
        return mHbmRequestId;
    }

    public String getHbmSlotId() {
        return mHbmSlotId;
    }

    public HbmWebURL getHbmWebURL() {
        return mHbmWebURL;
    }

    public void setHbmAd(HbmAd hbmAd) {
        mHbmAd = hbmAd;
    }

    public void setHbmAdJson(String hbmAdJson) {
        mHbmAdJson = hbmAdJson;
    }

    public void setHbmDefaultWebURL(HbmWebURL hbmDefaultWebURL) {
        mHbmDefaultWebURL = hbmDefaultWebURL;
    }

    public void setHbmId(String hbmId) {
        mHbmId = hbmId;
    }

    public void setHbmKitLink(HbmNativeAppLink hbmKitLink) {
        mHbmKitLink = hbmKitLink;
    }

    public void setHbmLinkExecOrder(List<Integer> hbmLinkExecOrder) {
        this.hbmLinkExecOrder = hbmLinkExecOrder;
    }

    public void setHbmNativeAppLink(HbmNativeAppLink hbmNativeAppLink) {
        mHbmNativeAppLink = hbmNativeAppLink;
    }

    public void setHbmPicUrl(String hbmPicUrl) {
        mHbmPicUrl = hbmPicUrl;
    }

    public void setHbmQuickAppLink(HbmQuickAppLink hbmQuickAppLink) {
        mHbmQuickAppLink = hbmQuickAppLink;
    }

    public void setHbmRequestId(String hbmRequestId) {
        mHbmRequestId = hbmRequestId;
    }

    public void setHbmSlotId(String hbmSlotId) {
        mHbmSlotId = hbmSlotId;
    }

    public void setHbmWebURL(HbmWebURL hbmWebURL) {
        mHbmWebURL = hbmWebURL;
    }
}
