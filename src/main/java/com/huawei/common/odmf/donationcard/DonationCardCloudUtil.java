/*
 * Applies the donation-card part of a cloud config response to local key-value stores, and decides
 * when the cloud should be asked again. saveCloudDonateCardConfig validates the response, then
 * either clears the stores or runs removeDonationConfig followed by handleDonationConfig.
 * handleDonationConfig files each accepted config under per-page lists and, through
 * saveCardMixSortInfo, under its own package and under every related app. Three throttle pairs
 * compare a stored timestamp with a one-day window and return a TypeSwitch or null. No method in
 * this class writes those timestamps; they are only read here.
 */
package com.huawei.common.odmf.donationcard;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.TypeSwitch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.CardManager;
import unnamed.CardSearcher;
import unnamed.CollectionUtil;
import unnamed.JsonUtil;
import unnamed.Logger;
import unnamed.PreferenceUtil;

/**
 * 处理云侧捐赠卡片配置、设备侧请求规则
 *
 */
public class DonationCardCloudUtil {

    public static final String TAG = "DonationCardCloudConfig";
    public static final String DONATE_CARD_CONFIG = "DonateCardConfig";
    public static final String DONATE_FORCE_FOL_CARD = "DonateForceFolCard";
    public static final String DONATE_CARD_FOR_FUSION = "DonateCardForFusion";
    public static final String LAST_TIME_REQUEST_DONATE_CARD = "last_time_request_donate_card";
    public static final String SERP_PAGE_DONATIONS = "serpPageDonations";
    public static final String SUG_PAGE_DONATIONS = "sugPageDonations";
    public static final String TOTAL_PAGE_DONATIONS = "totalPageDonations";
    /**
     * Cloud page codes are strings, "1" for serp and "2" for sug, while SUGG, SERP and
     * SUGG_AND_SERP are device ints 0, 1 and 2; dealPageType maps between them, so the same digit
     * means different pages on each side.
     */
    public static final String CLOUD_CONFIG_SUGG = "2";
    public static final String CLOUD_CONFIG_SERP = "1";
    public static final int SUGG = 0;
    public static final int SERP = 1;
    public static final int SUGG_AND_SERP = 2;
    public static final String UNINSTALL_CARD_CONFIG = "UninstallCardConfig";
    public static final String LAST_TIME_REQUEST_UNINSTALL_CARD = "OnlyUninstallCardTime";

    public static final String LAST_CONFIG_REQUEST_UNINSTALL = "OnlyUninstallCardConfig";
    public static final String CARD_NAME_CONFIG = "CardNameConfigs";
    public static final String LAST_CARD_NAME_CONFIG_TIME = "OnlyCardNameConfigsTime";
    public static final String CARD_NAME_CONFIG_DATA = "OnlyCardNameConfigData";
    public static final String ONLY_DONATE_CARD_CONFIG = "OnlyDonateCardConfig";
    public static final String DEFAULT_QUERY = "";

    /**
     * 保存云侧返回的捐赠卡片信息
     *
     * @param commonConfigRsp  云侧配置
     */
    public static void saveCloudDonateCardConfig(CommonConfigRsp commonConfigRsp) {
        // A null response or a non-zero rtnCode leaves every stored value as it was.
        if (commonConfigRsp == null) {
            Logger.w(TAG, "saveDonationCloudConfig: commonConfigRsp is null");
            return;
        }
        if (commonConfigRsp.getRtnCode() != 0) {
            Logger.w(TAG, "saveDonationCloudConfig: return code not equal 0");
            return;
        }

        List<DonationConfig> donationConfigs = commonConfigRsp.getDonationConfig();
        // A null list also keeps stored data, whereas an empty list wipes all four stores below,
        // so only an empty list removes every donation.
        if (donationConfigs == null) {
            Logger.w(TAG, "saveCloudDonateCardConfig donationConfigs is null");
            return;
        }

        // donationConfigs为空时清除本地的捐赠配置信息
        if (donationConfigs.size() == 0) {
            Logger.i(TAG, "donationConfigs is empty. clear mmkv DonateCardConfig");
            // shouldRequest reads LAST_TIME_REQUEST_DONATE_CARD under this same DONATE_CARD_CONFIG
            // store name.
            PreferenceUtil.clear(DONATE_CARD_CONFIG);
            PreferenceUtil.clear(DONATE_FORCE_FOL_CARD);
            PreferenceUtil.clear(ONLY_DONATE_CARD_CONFIG);
            PreferenceUtil.clear(DONATE_CARD_FOR_FUSION);
            return;
        }
        // removeDonationConfig must run first because saveCardMixSortInfo merges into whatever
        // DONATE_CARD_FOR_FUSION list already exists for a related app. Without the wipe, cps
        // dropped from the new config would stay in those lists and in ONLY_DONATE_CARD_CONFIG.
        removeDonationConfig();
        handleDonationConfig(donationConfigs);
        // Searches the type-0 cards with the empty DEFAULT_QUERY and stores each result's JSON
        // under its package name in DONATE_FORCE_FOL_CARD; results with the same package overwrite
        // each other, so the last one wins.
        List normalCardList = CardManager.getCardsByType(0);
        if (!CollectionUtil.isEmpty(normalCardList)) {
            List<SearchCardInfo> cardInfoList = new CardSearcher()
                    .search(DEFAULT_QUERY, 0, 10, normalCardList, true);
            for (SearchCardInfo info : cardInfoList) {
                String cardJson = info.parseJson().toJSONString();
                PreferenceUtil.put(DONATE_FORCE_FOL_CARD, info.getPackageName(), cardJson);
            }
            Logger.i(TAG, "saveCloudDonateCardConfig Donation cardInfoList size: %s", cardInfoList.size());
        }
    }

    /**
     * 将本地的捐赠卡片配置信息清除
     */
    public static void removeDonationConfig() {
        // Removes entries one key at a time from the three per-package stores, skipping empty
        // keys. DONATE_CARD_CONFIG is not touched here; handleDonationConfig rewrites or removes
        // each of its page lists itself.
        String[] donateConfigKeys = PreferenceUtil.getKeys(DONATE_FORCE_FOL_CARD);
        if (!CollectionUtil.isEmpty(donateConfigKeys)) {
            for (String key : donateConfigKeys) {
                // 在mmkv中将对应cp的key删除
                if (!TextUtils.isEmpty(key)) {
                    PreferenceUtil.remove(DONATE_FORCE_FOL_CARD, key);
                }
            }
        }
        String[] cardMixSortKeys = PreferenceUtil.getKeys(ONLY_DONATE_CARD_CONFIG);
        if (!CollectionUtil.isEmpty(cardMixSortKeys)) {
            for (String key : cardMixSortKeys) {
                if (!TextUtils.isEmpty(key)) {
                    PreferenceUtil.remove(ONLY_DONATE_CARD_CONFIG, key);
                }
            }
        }
        String[] fusionForLocalKeys = PreferenceUtil.getKeys(DONATE_CARD_FOR_FUSION);
        if (!CollectionUtil.isEmpty(fusionForLocalKeys)) {
            for (String key : fusionForLocalKeys) {
                if (!TextUtils.isEmpty(key)) {
                    PreferenceUtil.remove(DONATE_CARD_FOR_FUSION, key);
                }
            }
        }
    }

    /**
     * 根据云侧下发配置，区分捐赠卡片展现页面并写入mmkv
     *
     * @param donationConfig 捐赠卡片信息
     */
    public static void handleDonationConfig(List<DonationConfig> donationConfig) {
        // Filters and sorts the cloud list in one pass. A config is dropped when it is null, lacks
        // a package name or pageType, repeats an already accepted package (the first wins), or has
        // no supported page value. Example: "1" goes to serpCardList, "2" to suggCardList, "1,2"
        // to both, "1,3" to serp only, and "3,4" nowhere. Each accepted config enters
        // suggAndSerpCardList once.
        if (CollectionUtil.isEmpty(donationConfig)) {
            Logger.w(TAG, "handleDonationConfig: donationConfig is empty");
            return;
        }
        List<DonationConfig> serpCardList = new ArrayList<>();
        List<DonationConfig> suggCardList = new ArrayList<>();
        List<DonationConfig> suggAndSerpCardList = new ArrayList<>();
        Set<String> cpPackageNameSet = new HashSet<>();
        for (DonationConfig config : donationConfig) {
            if (config == null) {
                continue;
            }
            String cpPackageName = config.getCpPackageName();
            String pageType = config.getPageType();
            if (TextUtils.isEmpty(cpPackageName)) {
                Logger.e(TAG, "handleDonationConfig: cpPackageName is empty");
                continue;
            }
            if (TextUtils.isEmpty(pageType)) {
                Logger.e(TAG, "handleDonationConfig: pageType is empty");
                continue;
            }
            // A package joins the set only after its config is accepted, so a rejected first entry
            // does not block a later valid entry for the same package.
            if (cpPackageNameSet.contains(cpPackageName)) {
                Logger.e(TAG, "this cp already in set");
                continue;
            }
            // 如果pageType字段包含","说明有多个页面，可能情况为打开sug页和搜索结果页
            if (pageType.contains(",")) {
                // Values are not trimmed, so "1, 2" yields " 2", which is rejected; a repeated
                // value such as "1,1" adds the config to serpCardList twice.
                String[] pageTypes = pageType.split(",");
                boolean isSupported = false;
                for (String pageTypeValue : pageTypes) {
                    if (!CLOUD_CONFIG_SERP.equals(pageTypeValue) && !CLOUD_CONFIG_SUGG.equals(pageTypeValue)) {
                        Logger.w(TAG, "handleDonationConfig: not supported pageType item value");
                        continue;
                    }
                    if (CLOUD_CONFIG_SERP.equals(pageTypeValue)) {
                        serpCardList.add(config);
                    } else {
                        suggCardList.add(config);
                    }
                    isSupported = true;
                }
                if (!isSupported) {
                    Logger.w(TAG, "all pageType value are not supported");
                    continue;
                }
            } else {
                if (!CLOUD_CONFIG_SERP.equals(pageType) && !CLOUD_CONFIG_SUGG.equals(pageType)) {
                    Logger.w(TAG, "handleDonationConfig: not supported pageType value");
                    continue;
                }
                if (CLOUD_CONFIG_SERP.equals(pageType)) {
                    serpCardList.add(config);
                } else {
                    suggCardList.add(config);
                }
            }
            // Reached only for configs accepted for at least one page.
            saveCardMixSortInfo(config);
            suggAndSerpCardList.add(config);
            cpPackageNameSet.add(cpPackageName);
        }
        // A page list is written when non-empty, and its key is removed otherwise.
        if (!CollectionUtil.isEmpty(serpCardList)) {
            Logger.i(TAG, "handleDonationConfig: save serpPageDonations data");
            PreferenceUtil.put(DONATE_CARD_CONFIG, SERP_PAGE_DONATIONS, JsonUtil.toJson(serpCardList));
        } else {
            PreferenceUtil.remove(DONATE_CARD_CONFIG, SERP_PAGE_DONATIONS);
        }
        if (!CollectionUtil.isEmpty(suggCardList)) {
            Logger.i(TAG, "handleDonationConfig: save sugPageDonations data");
            PreferenceUtil.put(DONATE_CARD_CONFIG, SUG_PAGE_DONATIONS, JsonUtil.toJson(suggCardList));
        } else {
            PreferenceUtil.remove(DONATE_CARD_CONFIG, SUG_PAGE_DONATIONS);
        }
        if (!CollectionUtil.isEmpty(suggAndSerpCardList)) {
            Logger.i(TAG, "handleDonationConfig: save totalPageDonations data");
            PreferenceUtil.put(DONATE_CARD_CONFIG, TOTAL_PAGE_DONATIONS, JsonUtil.toJson(suggAndSerpCardList));
        } else {
            PreferenceUtil.remove(DONATE_CARD_CONFIG, TOTAL_PAGE_DONATIONS);
        }
    }

    /**
     * Maps a cloud pageType string to the device int: "1" gives SERP (1), "2" gives SUGG (0), and
     * any other value, such as "1,2", gives SUGG_AND_SERP (2). pageType must be non-null, since
     * equals is called on it.
     */
    public static int dealPageType(String pageType) {
        int result;
        if (pageType.equals(CLOUD_CONFIG_SERP)) {
            result = SERP;
        } else if (pageType.equals(CLOUD_CONFIG_SUGG)) {
            result = SUGG;
        } else {
            result = SUGG_AND_SERP;
        }
        return result;
    }

    /**
     * Builds the stored form, converting pageType through dealPageType; relatedAppInfo is not
     * carried over. Both the config and its pageType must be non-null.
     */
    public static DonationCardAppInfo transCardToApp(DonationConfig cardConfig) {
        DonationCardAppInfo appInfo = new DonationCardAppInfo();
        appInfo.setCpName(cardConfig.getCpName());
        appInfo.setFollowLocalCard(cardConfig.getFollowLocalCard());
        appInfo.setCpPackageName(cardConfig.getCpPackageName());
        appInfo.setIconUrl(cardConfig.getIconUrl());
        appInfo.setPosition(cardConfig.getPosition());
        appInfo.setPageType(dealPageType(cardConfig.getPageType()));
        appInfo.setUpdateTime(cardConfig.getUpdateTime());
        return appInfo;
    }

    /**
     * 根据云侧下发配置，区分捐赠卡片配对类型并写入mmkv
     *
     * @param donateConfig 捐赠卡片信息
     */
    public static void saveCardMixSortInfo(DonationConfig donateConfig) {
        // Writes the whole config as JSON under its package in ONLY_DONATE_CARD_CONFIG. Then, for
        // each related app, it upserts this cp into the list stored under that app's package in
        // DONATE_CARD_FOR_FUSION. Example: cp X related to A and B ends up in both A's and B's
        // lists, next to other cps naming A or B.
        if (donateConfig == null) {
            return;
        }

        PreferenceUtil.put(ONLY_DONATE_CARD_CONFIG, donateConfig.getCpPackageName(), JSON.toJSONString(donateConfig));

        // 配置中没有关联应用时无需操作
        List<RelationAppInfo> relationAppInfos = donateConfig.getRelatedAppInfo();
        if (CollectionUtil.isEmpty(relationAppInfos)) {
            Logger.i(TAG, "relationAppInfo is empty");
            return;
        }

        // 遍历关联的应用
        for (RelationAppInfo appInfo : relationAppInfos) {
            String oppositePackageName = appInfo.getRelatedAppPkgName();
            String fusionDonateCardStr = PreferenceUtil
                    .getString(DONATE_CARD_FOR_FUSION, oppositePackageName, "");
            List<DonationCardAppInfo> fusionDonateCardList = new ArrayList<>();
            // A missing value, or one fastjson cannot parse, leaves the list empty, so an
            // unreadable stored list is replaced by one holding only this cp.
            if (!TextUtils.isEmpty(fusionDonateCardStr)) {
                try {
                    fusionDonateCardList = JSON.parseArray(fusionDonateCardStr, DonationCardAppInfo.class);
                } catch (JSONException e) {
                    Logger.i(TAG, "parse DONATE_CARD_CONFIG string error");
                }
            }
            DonationCardAppInfo appInfoForMmkv = transCardToApp(donateConfig);
            boolean isAppHasSaved = false;
            // 已保存该cp时替换为新的信息
            Iterator<DonationCardAppInfo> iterator = fusionDonateCardList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getCpPackageName().equals(donateConfig.getCpPackageName())) {
                    iterator.remove();
                    fusionDonateCardList.add(appInfoForMmkv);
                    isAppHasSaved = true;
                    // The break must stay: the list was changed outside the iterator, so
                    // continuing would make an ArrayList iterator throw
                    // ConcurrentModificationException.
                    break;
                }
            }
            if (!isAppHasSaved) {
                fusionDonateCardList.add(appInfoForMmkv);
            }
            PreferenceUtil.put(DONATE_CARD_FOR_FUSION, oppositePackageName, JSON.toJSONString(fusionDonateCardList));
        }
    }

    /**
     * 根据上次捐赠卡片查询时间判断是否需要请求
     *
     * @return true 需要请求
     */
    public static boolean shouldRequest() {
        // A missing timestamp defaults to 0, so the first check returns true. 86400000 ms is one
        // day: with lastTime 1000, a now of 86400999 gives false and 86401000 gives true. A clock
        // set back before lastTime gives a negative difference, and so false.
        long lastTime = PreferenceUtil.getLong(DONATE_CARD_CONFIG, LAST_TIME_REQUEST_DONATE_CARD, 0L);
        long now = System.currentTimeMillis();
        // 间隔一天
        return now - lastTime >= 86400000L;
    }

    /**
     * 需要请求捐赠卡片信息时，返回一个捐赠卡片switch
     *
     * @return 捐赠卡片自定义开关，无需请求时为null
     */
    public static TypeSwitch getDonateCardSwitch() {
        // Type 31 only when shouldRequest allows it; callers must treat null as no request.
        if (!shouldRequest()) {
            return null;
        }
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(31);
        return typeSwitch;
    }

    /**
     * 根据上次卸载拉黑卡片查询时间判断是否需要请求
     *
     * @return true 需要请求
     */
    public static boolean shouldUninstallRequest() {
        // Same one-day rule, kept under its own store and key, independent of the donation
        // throttle.
        long lastTime = PreferenceUtil.getLong(UNINSTALL_CARD_CONFIG, LAST_TIME_REQUEST_UNINSTALL_CARD, 0L);
        long now = System.currentTimeMillis();
        // 间隔一天
        return now - lastTime >= 86400000L;
    }

    /**
     * 需要请求卸载拉黑卡片信息时，返回对应的switch
     *
     * @return 拉黑卡片自定义开关，无需请求时为null
     */
    public static TypeSwitch getUninstallCardSwitch() {
        // Type 33 when the uninstall throttle allows it, otherwise null.
        if (!shouldUninstallRequest()) {
            return null;
        }
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(33);
        return typeSwitch;
    }

    /**
     * 根据上次卡片名单请求时间是否超过1天进行请求
     *
     * @return 是否发起该请求
     */
    public static boolean shouldCardNameConfigRequest() {
        // Same one-day window under its own store and key; a missing timestamp means a request is
        // due.
        long lastTime = PreferenceUtil.getLong(CARD_NAME_CONFIG, LAST_CARD_NAME_CONFIG_TIME, 0L);
        long now = System.currentTimeMillis();
        return now - lastTime >= 86400000L;
    }

    /**
     * 需要请求卡片名单信息时，返回对应的switch
     *
     * @return 卡片信息自定义开关，无需请求时为null
     */
    public static TypeSwitch getCardNameConfigSwitch() {
        // Type 32 when the card-name throttle allows it, otherwise null.
        if (!shouldCardNameConfigRequest()) {
            return null;
        }
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(32);
        return typeSwitch;
    }
}
