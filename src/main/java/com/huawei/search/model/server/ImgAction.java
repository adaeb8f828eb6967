/*
 * Describes one image slot and every source that may fill it. The image URL and the action list
 * sit beside ad data from several sources: an ad id with its fastjson JSONObject info, AG, game
 * center, PPS and sead, each with its own id and int priority, plus an operation priority. All the
 * int priorities start at 0 until they are set. The class itself does no ranking; it only holds
 * the values for the code that does.
 */
package com.huawei.search.model.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImgAction {
    public String adId;
    /**
     * Raw ad payload as a fastjson JSONObject, stored and returned as the same reference, not a
     * copy.
     */
    public JSONObject adInfo;
    public String agAdsId;
    public int agAdsPriority;
    public String gameCenterAdsId;
    public int gameCenterAdsPriority;
    public GameCenterAdvertisementRes gameCenterAdvertisementRes;
    public String imageUrl;
    public int operationPriority;
    public String ppsID;
    public int ppsPriority;
    public String seadId;
    public int seadPriority;
    public String source;
    /**
     * Starts as an empty CopyOnWriteArrayList, so the getter never returns null until
     * setActionInfo replaces it. Iterating it while another thread adds items does not throw
     * ConcurrentModificationException.
     */
    public List<ActionInfo> actionInfo = new CopyOnWriteArrayList<>();
    public AgAdvertisementRes agAdvertisementRes;
    /**
     * Boxed and defaulted to 0. getPpsOneImageStyle unboxes it, so after setPpsOneImageStyle(null)
     * that getter throws NullPointerException.
     */
    public Integer ppsOneImageStyle = 0;

    public ImgAction() {
    }

    public List<ActionInfo> getActionInfo() {
        return this.actionInfo;
    }

    public String getAdId() {
        return this.adId;
    }

    public JSONObject getAdInfo() {
        return this.adInfo;
    }

    public String getAgAdsId() {
        return this.agAdsId;
    }

    public int getAgAdsPriority() {
        return this.agAdsPriority;
    }

    public AgAdvertisementRes getAgAdvertisementRes() {
        return this.agAdvertisementRes;
    }

    public String getGameCenterAdsId() {
        return this.gameCenterAdsId;
    }

    public int getGameCenterAdsPriority() {
        return this.gameCenterAdsPriority;
    }

    public GameCenterAdvertisementRes getGameCenterAdvertisementRes() {
        return this.gameCenterAdvertisementRes;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getOperationPriority() {
        return this.operationPriority;
    }

    public String getPpsID() {
        return this.ppsID;
    }

    public int getPpsOneImageStyle() {
        // Unboxes the stored Integer, so the default of 0 is returned when nothing else has been
        // set.
        return this.ppsOneImageStyle.intValue();
    }

    public int getPpsPriority() {
        return this.ppsPriority;
    }

    public String getSeadId() {
        return this.seadId;
    }

    public int getSeadPriority() {
        return this.seadPriority;
    }

    public String getSource() {
        return this.source;
    }

    public void setActionInfo(List<ActionInfo> actionInfo) {
        // Replaces the list reference outright. The new list keeps whatever concurrency behaviour
        // its own type has, not that of the default CopyOnWriteArrayList.
        this.actionInfo = actionInfo;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdInfo(JSONObject adInfo) {
        this.adInfo = adInfo;
    }

    public void setAgAdsId(String agAdsId) {
        this.agAdsId = agAdsId;
    }

    public void setAgAdsPriority(int agAdsPriority) {
        this.agAdsPriority = agAdsPriority;
    }

    public void setAgAdvertisementRes(AgAdvertisementRes agAdvertisementRes) {
        this.agAdvertisementRes = agAdvertisementRes;
    }

    public void setGameCenterAdsId(String gameCenterAdsId) {
        this.gameCenterAdsId = gameCenterAdsId;
    }

    public void setGameCenterAdsPriority(int gameCenterAdsPriority) {
        this.gameCenterAdsPriority = gameCenterAdsPriority;
    }

    public void setGameCenterAdvertisementRes(GameCenterAdvertisementRes gameCenterAdvertisementRes) {
        this.gameCenterAdvertisementRes = gameCenterAdvertisementRes;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOperationPriority(int operationPriority) {
        this.operationPriority = operationPriority;
    }

    public void setPpsID(String ppsID) {
        this.ppsID = ppsID;
    }

    public void setPpsOneImageStyle(Integer ppsOneImageStyle) {
        this.ppsOneImageStyle = ppsOneImageStyle;
    }

    public void setPpsPriority(int ppsPriority) {
        this.ppsPriority = ppsPriority;
    }

    public void setSeadId(String seadId) {
        this.seadId = seadId;
    }

    public void setSeadPriority(int seadPriority) {
        this.seadPriority = seadPriority;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
