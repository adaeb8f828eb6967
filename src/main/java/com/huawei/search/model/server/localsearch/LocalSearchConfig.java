/*
 * Holds the on-device search settings that fastjson maps from JSON by the names given in each
 * @JSONField, with the field initializers supplying the values kept when a key is missing. Most
 * members are plain getters and setters that hand out and replace the stored objects directly,
 * with no copying or checks. The name mapping is the only part with logic: getAppSearchNameMapping
 * picks a per-country name map and falls back to the "default" entry. isValid requires that
 * mapping to be non-empty, to hold "default" and, via checkAppNameIsNotValid, to have no empty
 * inner map.
 */
package com.huawei.search.model.server.localsearch;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtil;

/**
 * 端侧搜索配置
 */
public class LocalSearchConfig {
    /**
     * appsearch默认key值
     */
    public static final String DEFAULT_KEY_STR = "default";
    // 统一应用搜索配置开关,1:打开,0:关闭
    @JSONField(name = "appSearchSwitch", defaultValue = "1")
    public int appSearchSwitch = 1;

    // 应用名称替换
    @JSONField(name = "appNameMapping")
    public Map<String, Map<String, String>> appNameMapping = new HashMap<>();

    // 打开应用输入
    @JSONField(name = "launcherQuerys")
    public List<String> launcherQuerys = new ArrayList<>();

    // 统一搜索已卸载可恢复的应用
    @JSONField(name = "recoverableAppSearchBlackList")
    public List<UninstallAppInfo> recoverableAppSearchBlackList = new ArrayList<>();

    /**
     * Starts as an empty map, so getPhotoSearch returns non-null unless setPhotoSearch stores
     * null.
     */
    @JSONField(name = "photoSearch")
    public Map<String, String> photoSearch = new HashMap<>();

    @JSONField(name = "appUseInfoTimeWindow", defaultValue = "0")
    public int appUseInfoTimeWindow = 0;

    @JSONField(name = "appCountStatsThresholds")
    public List<Float> appCountStatsThresholds = new ArrayList<>();

    @JSONField(name = "appTimeStatsThresholds")
    public List<Float> appTimeStatsThresholds = new ArrayList<>();

    /**
     * The annotation defaultValue and the field initializer both hold 10; keep the two in step
     * when changing either, as the other annotated fields here do.
     */
    @JSONField(name = "appInfoLimit", defaultValue = "10")
    public int appInfoLimit = 10;

    @JSONField(name = "itemScoreLevelThresholds")
    public List<Float> itemScoreLevelThresholds = new ArrayList<>();

    @JSONField(name = "cardTimeThresholdFactor")
    public List<Float> cardTimeThresholdFactor = new ArrayList<>();

    @JSONField(name = "cardTimeLevelThresholds")
    public List<Integer> cardTimeLevelThresholds = new ArrayList<>();

    @JSONField(name = "mixedSortCardNum", defaultValue = "1")
    public int mixedSortCardNum = 1;

    /**
     * Unlike the other lists this one starts as null, so getMinScoreControlCardList returns null
     * when the JSON has no such key, and callers must check before iterating.
     */
    @JSONField(name = "minScoreControlCardList", defaultValue = "null")
    public List<String> minScoreControlCardList = null;

    @JSONField(name = "openCardMinScore", defaultValue = "0.1")
    public float openCardMinScore = 0.1f;

    @JSONField(name = "localCardIntentWeight", defaultValue = "0.7")
    public float localCardIntentWeight = 0.7f;

    @JSONField(name = "localCardIntentWeightThreshold", defaultValue = "0.1")
    public float localCardIntentWeightThreshold = 0.1f;

    @JSONField(name = "cardClickInfoLimit", defaultValue = "20")
    public int cardClickInfoLimit = 20;

    @JSONField(name = "cardClickInfoTimeWindow", defaultValue = "7")
    public int cardClickInfoTimeWindow = 7;

    // 第三方应用搜索卡片数量范围
    @JSONField(name = "thirdAppSearchRange", defaultValue = "2")
    public int thirdAppSearchRange = 2;

    // 捐赠卡片批量上报大小
    @JSONField(name = "donationCardBatchSize")
    public int donationCardBatchSize = 5;

    // 关注卡片支持应用数量
    @JSONField(name = "FollowCardAppNum", defaultValue = "1")
    public int followCardAppNum = 1;

    @JSONField(name = "fileIntentWeight", defaultValue = "0.1")
    public float fileIntentWeight = 0.1f;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this config.
     */
    public List<Float> getAppCountStatsThresholds() {
        return appCountStatsThresholds;
    }

    /**
     * 获取应用信息限制条数
     *
     * @return int
     */
    public int getAppInfoLimit() {
        return appInfoLimit;
    }

    /**
     * 获取appNameMapping
     *
     * @return nameMapping
     */
    public Map<String, Map<String, String>> getAppNameMapping() {
        // Returns the whole nested map, from country key to name map, without the "default"
        // fallback that getAppSearchNameMapping applies.
        return appNameMapping;
    }

    /**
     * 获取统一搜素国家化名字
     *
     * @param isoCode isoCode
     * @return Map<String, String>
     */
    public Map<String, String> getAppSearchNameMapping(String isoCode) {
        // Checks containsKey first so that a present country key always wins; e.g. isoCode "US"
        // with no "US" entry falls to the "default" map, and if "default" is missing too, a fresh
        // empty map is returned that is not stored back.
        if (appNameMapping.containsKey(isoCode)) {
            // Returns the stored inner map itself; a key that maps to null yields null here rather
            // than the default.
            return appNameMapping.get(isoCode);
        }
        return appNameMapping.getOrDefault(DEFAULT_KEY_STR, new HashMap<>());
    }

    /**
     * 获取appSearchSwitch
     *
     * @return 开关值
     */
    public int getAppSearchSwitch() {
        return appSearchSwitch;
    }

    public List<Float> getAppTimeStatsThresholds() {
        return appTimeStatsThresholds;
    }

    public int getAppUseInfoTimeWindow() {
        return appUseInfoTimeWindow;
    }

    public int getCardClickInfoLimit() {
        return cardClickInfoLimit;
    }

    public int getCardClickInfoTimeWindow() {
        return cardClickInfoTimeWindow;
    }

    /**
     * 获取卡片时间阈值列表
     *
     * @return List
     */
    public List<Integer> getCardTimeLevelThresholds() {
        return cardTimeLevelThresholds;
    }

    public List<Float> getCardTimeThresholdFactor() {
        return cardTimeThresholdFactor;
    }

    public int getDonationCardBatchSize() {
        return donationCardBatchSize;
    }

    /**
     * 获取文件意图权重
     *
     * @return float
     */
    public float getFileIntentWeight() {
        return fileIntentWeight;
    }

    public int getFollowCardAppNum() {
        return followCardAppNum;
    }

    public List<Float> getItemScoreLevelThresholds() {
        return itemScoreLevelThresholds;
    }

    public List<String> getLauncherQuerys() {
        return launcherQuerys;
    }

    public float getLocalCardIntentWeight() {
        return localCardIntentWeight;
    }

    public float getLocalCardIntentWeightThreshold() {
        return localCardIntentWeightThreshold;
    }

    /**
     * 获取最小质量分控制的卡片列表
     *
     * @return 卡片列表
     */
    public List<String> getMinScoreControlCardList() {
        return minScoreControlCardList;
    }

    /**
     * 获取应用搜索卡片在混排中的数量
     *
     * @return 数量
     */
    public int getMixedSortCardNum() {
        return mixedSortCardNum;
    }

    public float getOpenCardMinScore() {
        return openCardMinScore;
    }

    public Map<String, String> getPhotoSearch() {
        return photoSearch;
    }

    /**
     * 获取可恢复的已卸载应用列表
     *
     * @return 可恢复或可重装的应用列表
     */
    public List<UninstallAppInfo> getRecoverableAppSearchBlackList() {
        return recoverableAppSearchBlackList;
    }

    public int getThirdAppSearchRange() {
        return thirdAppSearchRange;
    }

    /**
     * 根据开关的值，判断应用搜索是否使用新方案，1为使用新方案
     *
     * @return boolean
     */
    public boolean isAppSearchUseNewMethod() {
        // Only the exact value 1 counts; 0, 2 or any other value gives false.
        return appSearchSwitch == 1;
    }

    /**
     * 数据是否合法
     *
     * @return 是否合法
     */
    public boolean isValid() {
        // An empty mapping, as judged by CollectionUtil.isEmpty, is invalid outright.
        if (CollectionUtil.isEmpty(appNameMapping)) {
            return false;
        }

        // 判断默认国家化字段是否存在
        if (!appNameMapping.containsKey(DEFAULT_KEY_STR)) {
            // Without "default", the fallback in getAppSearchNameMapping would only return an
            // empty map, so e.g. a mapping holding just {"CN":{...}} fails here.
            return false;
        }

        // 判断某一国家的国家化名字能否正常工作
        return !checkAppNameIsNotValid(appNameMapping);
    }

    /**
     * Replaces the mapping with no checks; call isValid again after setting it.
     */
    public void setAppNameMapping(Map<String, Map<String, String>> args) {
        appNameMapping = args;
    }

    public void setAppSearchSwitch(int args) {
        appSearchSwitch = args;
    }

    public void setCardClickInfoLimit(int args) {
        cardClickInfoLimit = args;
    }

    public void setCardClickInfoTimeWindow(int args) {
        cardClickInfoTimeWindow = args;
    }

    public void setCardTimeLevelThresholds(List<Integer> args) {
        cardTimeLevelThresholds = args;
    }

    public void setCardTimeThresholdFactor(List<Float> args) {
        cardTimeThresholdFactor = args;
    }

    public void setDonationCardBatchSize(int args) {
        donationCardBatchSize = args;
    }

    public void setFileIntentWeight(float args) {
        fileIntentWeight = args;
    }

    public void setFollowCardAppNum(int args) {
        followCardAppNum = args;
    }

    public void setItemScoreLevelThresholds(List<Float> args) {
        itemScoreLevelThresholds = args;
    }

    public void setLauncherQuerys(List<String> querys) {
        launcherQuerys = querys;
    }

    public void setLocalCardIntentWeight(float args) {
        localCardIntentWeight = args;
    }

    public void setLocalCardIntentWeightThreshold(float args) {
        localCardIntentWeightThreshold = args;
    }

    public void setMinScoreControlCardList(List<String> args) {
        minScoreControlCardList = args;
    }

    public void setMixedSortCardNum(int num) {
        mixedSortCardNum = num;
    }

    public void setOpenCardMinScore(float args) {
        openCardMinScore = args;
    }

    public void setPhotoSearch(Map<String, String> photoSearch) {
        this.photoSearch = photoSearch;
    }

    /**
     * Stores the given list as is; passing null replaces the empty-list initializer.
     */
    public void setRecoverableAppSearchBlackList(List<UninstallAppInfo> args) {
        recoverableAppSearchBlackList = args;
    }

    public void setThirdAppSearchRange(int args) {
        thirdAppSearchRange = args;
    }

    @Override
    public String toString() {
        // Prints eleven of the fields; others such as appInfoLimit, the app count and time
        // thresholds, the card click limits and the recoverable blacklist do not appear, so log
        // output built from it will not show them.
        StringBuilder desc = new StringBuilder();
        desc.append("LocalSearchConfig{");
        desc.append("appSearchSwitch=").append(appSearchSwitch);
        desc.append(", appNameMapping=").append(appNameMapping);
        desc.append(", photoSearch=").append(photoSearch);
        desc.append(", launcherQuerys=").append(launcherQuerys);
        desc.append(", mixedSortCardNum=").append(mixedSortCardNum);
        desc.append(", itemScoreLevelThresholds=").append(itemScoreLevelThresholds);
        desc.append(", cardTimeThresholdFactor=").append(cardTimeThresholdFactor);
        desc.append(", cardTimeLevelThresholds=").append(cardTimeLevelThresholds);
        desc.append(", openCardMinScore=").append(openCardMinScore);
        desc.append(", minScoreControlCardList=").append(minScoreControlCardList);
        desc.append(", fileIntentWeight=").append(fileIntentWeight);
        desc.append('}');
        return desc.toString();
    }

    /**
     * 检查国家化字段是否可用
     *
     * @param extraData extraData
     * @return 存在空的国家化映射时返回true
     */
    private boolean checkAppNameIsNotValid(Map<String, Map<String, String>> extraData) {
        // Stops at the first entry whose inner map is empty per CollectionUtil; e.g.
        // {"default":{"a":"b"},"US":{}} returns true here, so isValid gives false.
        for (Map.Entry<String, Map<String, String>> entryItem : extraData.entrySet()) {
            if (CollectionUtil.isEmpty(entryItem.getValue())) {
                return true;
            }
        }
        // Reached when every inner map is non-empty, or when the outer map has no entries at all.
        return false;
    }
}
