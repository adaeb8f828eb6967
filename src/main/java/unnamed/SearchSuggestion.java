/*
 * Holds one search suggestion entry that Gson reads from or writes to JSON. Each annotated field
 * maps to the JSON key in its @SerializedName, and @Expose marks it for a Gson built to exclude
 * unannotated fields. recordId and sortIndex carry neither annotation and are set in code through
 * the constructor or setters. The getters and setters only read or write their field.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 搜索提示词
 *
 */
public class SearchSuggestion {
    /**
     * A boxed Long, so it can be null until an id is assigned, unlike the int fields, which
     * default to 0.
     */
    public Long recordId;

    @SerializedName("word")
    @Expose
    public String word;

    @SerializedName("iconUrl")
    @Expose
    public String iconUrl;

    /**
     * A numeric JSON value or numeric string fills this field; Gson rejects any other value with a
     * JsonSyntaxException instead of defaulting it.
     */
    @SerializedName("popularity")
    @Expose
    public int popularity;

    @SerializedName("recallType")
    @Expose
    public String recallType;

    @SerializedName("query")
    @Expose
    public String query;

    @SerializedName("channel")
    @Expose
    public String channel;
    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("deepLink")
    @Expose
    public String deepLink;

    @SerializedName("nameId")
    @Expose
    public String nameId;

    @SerializedName("path")
    @Expose
    public String path;

    /**
     * isVisual, hasSearchBar, isTitleBar, isImmersive and canDeleted are ints rather than
     * booleans, so they take JSON numbers; a JSON true or false fails to parse into them.
     */
    @SerializedName("isVisual")
    @Expose
    public int isVisual;
    @SerializedName("hasSearchBar")
    @Expose
    public int hasSearchBar;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("packageName")
    @Expose
    public String packageName;

    @SerializedName("isTitleBar")
    @Expose
    public int isTitleBar;

    /**
     * The field name differs from the JSON key, so the field can be renamed freely as long as the
     * annotation value stays the same.
     */
    @SerializedName("showNameInReport")
    @Expose
    public String reportName;

    @Expose
    @SerializedName("cid")
    public String cid;

    @Expose
    @SerializedName("ctp")
    public String ctp;

    @Expose
    @SerializedName("camid")
    public String camid;

    @Expose
    @SerializedName("isImmersive")
    public int isImmersive;

    @Expose
    @SerializedName("canDeleted")
    public int canDeleted;

    /**
     * slotId, adType and adId are stored as given, with no checks; a missing key leaves them null.
     */
    @Expose
    @SerializedName("slotId")
    public String slotId;

    @Expose
    @SerializedName("popularityUrl")
    public String popularityUrl;

    /**
     * Not annotated, so a Gson that excludes unexposed fields neither fills nor writes it; it is
     * set through the constructor or setSortIndex.
     */
    public int sortIndex;

    @Expose
    @SerializedName("adType")
    public String adType;

    @Expose
    @SerializedName("adId")
    public String adId;

    /**
     * Gson builds instances through this no-argument constructor, so fields missing from the JSON
     * keep their defaults: null for references and 0 for ints.
     */
    public SearchSuggestion() {
    }

    /**
     * Takes every field in declaration order except reportName, which has neither a parameter nor
     * a setter here. Many neighbouring parameters are Strings, so swapped arguments compile
     * without any warning.
     */
    public SearchSuggestion(Long recordId, String word, String iconUrl, int popularity, String recallType, String query, String channel, String url, String deepLink, String nameId, String path, int isVisual, int hasSearchBar, String title, String packageName, int isTitleBar, String cid, String ctp, String camid, int isImmersive, int canDeleted, String slotId, String popularityUrl, int sortIndex, String adType, String adId) {
        this.recordId = recordId;
        this.word = word;
        this.iconUrl = iconUrl;
        this.popularity = popularity;
        this.recallType = recallType;
        this.query = query;
        this.channel = channel;
        this.url = url;
        this.deepLink = deepLink;
        this.nameId = nameId;
        this.path = path;
        this.isVisual = isVisual;
        this.hasSearchBar = hasSearchBar;
        this.title = title;
        this.packageName = packageName;
        this.isTitleBar = isTitleBar;
        this.cid = cid;
        this.ctp = ctp;
        this.camid = camid;
        this.isImmersive = isImmersive;
        this.canDeleted = canDeleted;
        this.slotId = slotId;
        this.popularityUrl = popularityUrl;
        this.sortIndex = sortIndex;
        this.adType = adType;
        this.adId = adId;
    }

    /**
     * The accessors below are not grouped by field, and reportName has none.
     */
    public String getAdId() {
        return adId;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdType() {
        return adType;
    }

    public void setCanDeleted(int canDeleted) {
        this.canDeleted = canDeleted;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setHasSearchBar(int hasSearchBar) {
        this.hasSearchBar = hasSearchBar;
    }

    public void setCamid(String camid) {
        this.camid = camid;
    }

    public String getCamid() {
        return camid;
    }

    public void setIsImmersive(int isImmersive) {
        this.isImmersive = isImmersive;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getCanDeleted() {
        return canDeleted;
    }

    public void setIsTitleBar(int isTitleBar) {
        this.isTitleBar = isTitleBar;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getChannel() {
        return channel;
    }

    public void setIsVisual(int isVisual) {
        this.isVisual = isVisual;
    }

    public void setCtp(String ctp) {
        this.ctp = ctp;
    }

    public String getCid() {
        return cid;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getCtp() {
        return ctp;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public int getHasSearchBar() {
        return hasSearchBar;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setPopularityUrl(String popularityUrl) {
        this.popularityUrl = popularityUrl;
    }

    public int getIsImmersive() {
        return isImmersive;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getIsTitleBar() {
        return isTitleBar;
    }

    public void setRecallType(String recallType) {
        this.recallType = recallType;
    }

    public int getIsVisual() {
        return isVisual;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getNameId() {
        return nameId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getPopularity() {
        return popularity;
    }

    public String getPopularityUrl() {
        return popularityUrl;
    }

    public String getQuery() {
        return query;
    }

    public String getRecallType() {
        return recallType;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWord() {
        return word;
    }
}
