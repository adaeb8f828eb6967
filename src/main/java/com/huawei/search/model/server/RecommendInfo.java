/*
 * Holds one recommended item, whether an app or an ad, with its identifiers, name, icon, web
 * links, click and show tracking URLs, ad payloads and cache position. Both constructors first set
 * source to "ag" and interactType to -1. The full constructor then overwrites both with its
 * arguments, so only the no-argument path keeps those defaults. Almost every accessor reads or
 * writes one field. There are two exceptions: getType turns a null type into 0, and
 * setDownloadParam Base64-encodes values that look like JSON objects. Some fields are reachable
 * through two accessor names that share one field.
 */
package com.huawei.search.model.server;

import java.util.List;

import unnamed.SecretUtil;

public class RecommendInfo {
    /**
     * Values that type can hold. Because getType returns 0 when type is unset, an item with no
     * type reads as HOT_APP_TYPE_APK.
     */
    public static final int HOT_APP_TYPE_APK = 0;
    public static final int HOT_APP_TYPE_APPLINK = 3;
    public static final int HOT_APP_TYPE_FAST_APP = 2;
    public static final int HOT_APP_TYPE_HTML = 1;
    public static final int HOT_APP_TYPE_SEAD = 4;
    public List<ActionInfo> adDetailUrls;
    public int adFlag;
    public String adWapUrl;
    public int cachePosition;
    public String clickDeepLink;
    /**
     * mClickUrl is used both by getClickUrl/setClickUrl and by getMClickUrl/setMClickUrl. The same
     * holds for mShowUrl with the ShowUrl and MShowUrl pairs, and for mDescription with the
     * Description and MDescription pairs.
     */
    public String mClickUrl;
    public AdCreative creative;
    public Long databaseId;
    public String databaseScene;
    /**
     * desc is a separate field from mDescription, so getDesc and getDescription can return
     * different text.
     */
    public String desc;
    public String mDescription;
    public String detailH5Url;
    public String detailId;
    public List<RedirectUrl> detailUrls;
    public String downloadParam;
    public String id;
    public int interactType;
    public String mShowUrl;
    public String name;
    public String nativeAdJson;
    public String packageName;
    public String pictureUrl;
    public String seadJson;
    public String size;
    public String slotId;
    public String source;
    /**
     * Boxed so that an unset type stays null in the field, while getType still reports 0.
     */
    public Integer type;
    public String wapUrl;

    public RecommendInfo() {
        this.source = "ag";
        this.interactType = -1;
    }

    /**
     * Assigns every field in one call. Several parameter names differ from the field they fill:
     * pDetailId goes to detailId, recommendDeepLink to detailH5Url, recommendId to id,
     * recommendName to name, recommendIconUrl to pictureUrl, recommendPackageName to packageName,
     * webUrl to wapUrl, recClickUrl to mClickUrl, recShowUrl to mShowUrl, and description to
     * mDescription.
     */
    public RecommendInfo(Long databaseId, String databaseScene, String size, String pDetailId, String recommendDeepLink, String recommendId, String recommendName, String recommendIconUrl, List<RedirectUrl> detailUrls, String recommendPackageName, String webUrl, String recClickUrl, String recShowUrl, Integer type, String seadJson, String nativeAdJson, int cachePosition, List<ActionInfo> adDetailUrls, String source, String downloadParam, int adFlag, String description, int interactType, AdCreative creative, String slotId, String adWapUrl, String clickDeepLink, String desc) {
        // These two defaults are overwritten further down by the source and interactType
        // arguments. A null source argument therefore leaves source null, not "ag".
        this.source = "ag";
        this.interactType = -1;
        this.databaseId = databaseId;
        this.databaseScene = databaseScene;
        this.size = size;
        this.detailId = pDetailId;
        this.detailH5Url = recommendDeepLink;
        this.id = recommendId;
        this.name = recommendName;
        this.pictureUrl = recommendIconUrl;
        this.detailUrls = detailUrls;
        this.packageName = recommendPackageName;
        this.wapUrl = webUrl;
        this.mClickUrl = recClickUrl;
        this.mShowUrl = recShowUrl;
        this.type = type;
        this.seadJson = seadJson;
        this.nativeAdJson = nativeAdJson;
        this.cachePosition = cachePosition;
        this.adDetailUrls = adDetailUrls;
        this.source = source;
        // Assigned directly, so a JSON-looking value passed here is stored without the Base64 step
        // that setDownloadParam applies.
        this.downloadParam = downloadParam;
        this.adFlag = adFlag;
        this.mDescription = description;
        this.interactType = interactType;
        this.creative = creative;
        this.slotId = slotId;
        this.adWapUrl = adWapUrl;
        this.clickDeepLink = clickDeepLink;
        this.desc = desc;
    }

    public List<ActionInfo> getAdDetailUrls() {
        return this.adDetailUrls;
    }

    public int getAdFlag() {
        return this.adFlag;
    }

    public String getAdWapUrl() {
        return this.adWapUrl;
    }

    public int getCachePosition() {
        return this.cachePosition;
    }

    public String getClickDeepLink() {
        return this.clickDeepLink;
    }

    public String getClickUrl() {
        return this.mClickUrl;
    }

    public AdCreative getCreative() {
        return this.creative;
    }

    public Long getDatabaseId() {
        return this.databaseId;
    }

    public String getDatabaseScene() {
        return this.databaseScene;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDescription() {
        return this.mDescription;
    }

    public String getDetailH5Url() {
        return this.detailH5Url;
    }

    public String getDetailId() {
        return this.detailId;
    }

    public List<RedirectUrl> getDetailUrls() {
        return this.detailUrls;
    }

    /**
     * Returns the stored form, which is the Base64 text when setDownloadParam encoded the value,
     * not the original JSON.
     */
    public String getDownloadParam() {
        return this.downloadParam;
    }

    public String getId() {
        return this.id;
    }

    /**
     * For an object from the no-argument constructor this is -1 until a setter changes it.
     */
    public int getInteractType() {
        return this.interactType;
    }

    public String getMClickUrl() {
        return this.mClickUrl;
    }

    public String getMDescription() {
        return this.mDescription;
    }

    public String getMShowUrl() {
        return this.mShowUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getNativeAdJson() {
        return this.nativeAdJson;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPictureUrl() {
        return this.pictureUrl;
    }

    public String getSeadJson() {
        return this.seadJson;
    }

    public String getShowUrl() {
        return this.mShowUrl;
    }

    public String getSize() {
        return this.size;
    }

    public String getSlotId() {
        return this.slotId;
    }

    public String getSource() {
        return this.source;
    }

    /**
     * Example: with type null the result is 0, and with type 3 the result is 3; in both cases the
     * field itself is left untouched.
     */
    public Integer getType() {
        Integer num = this.type;
        if (num == null) {
            return 0;
        }
        return num;
    }

    public String getWapUrl() {
        return this.wapUrl;
    }

    public void setAdDetailUrls(List<ActionInfo> adDetailUrls) {
        this.adDetailUrls = adDetailUrls;
    }

    public void setAdFlag(int adFlag) {
        this.adFlag = adFlag;
    }

    public void setAdWapUrl(String adWapUrl) {
        this.adWapUrl = adWapUrl;
    }

    public void setCachePosition(int cachePosition) {
        this.cachePosition = cachePosition;
    }

    public void setClickDeepLink(String clickDeepLink) {
        this.clickDeepLink = clickDeepLink;
    }

    public void setClickUrl(String clickUrl) {
        this.mClickUrl = clickUrl;
    }

    public void setCreative(AdCreative creative) {
        this.creative = creative;
    }

    public void setDatabaseId(Long databaseId) {
        this.databaseId = databaseId;
    }

    public void setDatabaseScene(String databaseScene) {
        this.databaseScene = databaseScene;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setDetailH5Url(String detailH5Url) {
        this.detailH5Url = detailH5Url;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setDetailUrls(List<RedirectUrl> detailUrls) {
        this.detailUrls = detailUrls;
    }

    /**
     * Only a value whose first non-whitespace character is '{' is encoded. A null, empty or other
     * string is stored as given; for example "abc" or " [1]" stays unchanged, while "{\"a\":1}" is
     * stored as its Base64 form.
     */
    public void setDownloadParam(String downloadParam) {
        // JSON-like values are encoded before being stored
        if (downloadParam == null || !downloadParam.trim().startsWith("{")) {
            this.downloadParam = downloadParam;
        } else {
            // The check trims the text, but the untrimmed original is what gets encoded, so
            // leading spaces become part of the encoded value. Base64 output never starts with
            // '{', so passing an already encoded value back in stores it unchanged rather than
            // encoding it twice.
            this.downloadParam = SecretUtil.encodeSafeBase64(downloadParam);
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setMClickUrl(String mClickUrl) {
        this.mClickUrl = mClickUrl;
    }

    public void setMDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public void setMShowUrl(String mShowUrl) {
        this.mShowUrl = mShowUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeAdJson(String nativeAdJson) {
        this.nativeAdJson = nativeAdJson;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setSeadJson(String seadJson) {
        this.seadJson = seadJson;
    }

    public void setShowUrl(String showUrl) {
        this.mShowUrl = showUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Accepts null, in which case getType reports 0.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }
}
