package com.huawei.search.model.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * ResultTabConfig
 *
 */
public class ResultTabConfig implements Parcelable, Comparable<ResultTabConfig> {
    /**
     * Returned by compareTo when only this tab is new and the orders are equal. It puts this tab first.
     */
    public static final int AHEAD_VALUE = -1;
    /**
     * Returned by compareTo when only the other tab is new and the orders are equal. It puts this
     * tab second.
     */
    public static final int BACK_VALUE = 1;

    /**
     * Merge prime number
     */
    public static final int PRIME_HASH_NUM = 31;
    /**
     * id, appId, version, tabFlag and isNewTab are never written to a Parcel. After a round trip
     * they come back as null, 0 or false.
     */
    public Long id;

    public String appId;

    public String version;

    public int tabFlag;

    public int order;

    public String tabKey;

    public int category;

    public String tabName;

    /**
     * Tab display type
     */
    public int tabType;

    /**
     * How the result is displayed as cards
     */
    public int viewType;

    public String url;

    public String iconUrl;

    /**
     * Capability IDs of the card services
     */
    public List<String> abilityIds;

    /**
     * Names used to display the tab label
     */
    public List<NameConfig> tabNameList;

    public int isVisable;

    public boolean isNewTab;

    /**
     * The tag picture shown on the label
     */
    public String tagPicUrl;

    /**
     * The text displayed in the label tag
     */
    public String tagText;

    /**
     * Whether the tag disappears once the label is clicked
     */
    public String isOnceTag;

    public int tabSortFlag = 0;

    /**
     * CREATOR
     */
    public static final Creator CREATOR = new Creator() {
        // Reads must follow exactly the order of writeToParcel. Adding, removing or reordering one
        // field on only one side shifts every value after it.
        @Override
        public ResultTabConfig createFromParcel(Parcel source) {
            ResultTabConfig config = new ResultTabConfig();
            config.setOrder(source.readInt());
            config.setTabKey(source.readString());
            config.setCategory(source.readInt());
            config.setTabName(source.readString());
            config.setTabType(source.readInt());
            config.setViewType(source.readInt());
            config.setUrl(source.readString());
            config.setIconUrl(source.readString());
            // Null when a null list was written.
            config.setAbilityIds(source.createStringArrayList());
            // Reads into the list from getTabNameList, which creates it if absent, so the target
            // is never null. A null list on the writing side comes back empty.
            source.readTypedList(config.getTabNameList(), NameConfig.CREATOR);
            config.setIsVisable(source.readInt());
            config.setTagPicUrl(source.readString());
            config.setTagText(source.readString());
            config.setIsOnceTag(source.readString());
            config.setTabSortFlag(source.readInt());
            return config;
        }

        @Override
        public ResultTabConfig[] newArray(int size) {
            return new ResultTabConfig[size];
        }
    };

    /**
     * tabKey, url and iconUrl start as "" rather than null. tabName stays null, so equals on such
     * an instance is false until it is set.
     */
    public ResultTabConfig() {
        tabKey = "";
        url = "";
        iconUrl = "";
        tabSortFlag = 0;
    }

    public ResultTabConfig(Long id, String appId, String version, int tabFlag, int order, String tabKey, int category,
        String tabName, int tabType, int viewType, String url, String iconUrl, List<String> abilityIds,
        List<NameConfig> tabNameList, int isVisable, boolean isNewTab, String tagPicUrl, String tagText,
        String isOnceTag, int tabSortFlag) {
        this.id = id;
        this.appId = appId;
        this.version = version;
        this.tabFlag = tabFlag;
        this.order = order;
        this.tabKey = tabKey;
        this.category = category;
        this.tabName = tabName;
        this.tabType = tabType;
        this.viewType = viewType;
        this.url = url;
        this.iconUrl = iconUrl;
        this.abilityIds = abilityIds;
        this.tabNameList = tabNameList;
        this.isVisable = isVisable;
        this.isNewTab = isNewTab;
        this.tagPicUrl = tagPicUrl;
        this.tagText = tagText;
        this.isOnceTag = isOnceTag;
        this.tabSortFlag = tabSortFlag;
    }

    @Override
    public int compareTo(ResultTabConfig o) {
        // Orders sort ascending: order 2 against 5 gives -3, so the first tab comes earlier.
        int res = getOrder() - o.getOrder();
        if (res == 0) {
            // On equal order, this tab goes first when it is new and the other tab is not.
            if (isNewTab() && !o.isNewTab()) {
                return AHEAD_VALUE;
            } else if (!isNewTab() && o.isNewTab()) {
                return BACK_VALUE;
            }
            // When the orders tie and both or neither tabs are new, category breaks the tie, lower first.
            res = getCategory() - o.getCategory();
        }
        return res;
    }

    /**
     * describeContents
     *
     * @return int
     */
    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * judge the tab is the same
     *
     * @param obj the same
     * @return the result of judging if it is the same
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // Two tabs are equal only when both tabKey and tabName match. A null key or name on the
        // other tab always gives false.
        if ((obj instanceof ResultTabConfig)) {
            ResultTabConfig tabConfig = (ResultTabConfig) obj;
            if (tabConfig.getTabKey() != null && tabConfig.getTabName() != null) {
                return tabConfig.getTabKey().equals(getTabKey()) && tabConfig.getTabName().equals(getTabName());
            }
        }
        return false;
    }

    /**
     * Capability ID list
     *
     * @return the list of ID
     */
    public List<String> getAbilityIds() {
        return abilityIds;
    }

    /**
     * app id
     *
     * @return app id
     */
    public String getAppId() {
        return appId;
    }

    /**
     * category
     *
     * @return category
     */
    public int getCategory() {
        return category;
    }

    /**
     * iconUrl
     *
     * @return the string of Url
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * id
     *
     * @return id
     */
    public Long getId() {
        return id;
    }

    /**
     * whether it is a new tab
     *
     * @return boolean new tab
     */
    public boolean getIsNewTab() {
        return isNewTab;
    }

    /**
     * isOnceTag
     * @return isOnceTag
     */
    public String getIsOnceTag() {
        return isOnceTag;
    }

    /**
     * isVisable
     *
     * @return visibility
     */
    public int getIsVisable() {
        return isVisable;
    }

    /**
     * order
     *
     * @return order
     */
    public int getOrder() {
        return order;
    }

    /**
     * tab flag
     *
     * @return tab flag
     */
    public int getTabFlag() {
        return tabFlag;
    }

    /**
     * the key of tab
     *
     * @return key
     */
    public String getTabKey() {
        return tabKey;
    }

    /**
     * tab name
     *
     * @return tab name
     */
    public String getTabName() {
        return tabName;
    }

    /**
     * Never returns null. The first call creates an empty list with capacity 4 and stores it, so
     * this getter changes state.
     */
    public List<NameConfig> getTabNameList() {
        if (tabNameList == null) {
            tabNameList = new ArrayList<>(4);
        }
        return tabNameList;
    }

    /**
     * sort flag
     *
     * @return sort flag
     */
    public int getTabSortFlag() {
        return tabSortFlag;
    }

    /**
     * tab type
     *
     * @return tab type
     */
    public int getTabType() {
        return tabType;
    }

    /**
     * TagPicUrl
     *
     * @return String
     */
    public String getTagPicUrl() {
        return tagPicUrl;
    }

    /**
     * getTagText
     *
     * @return TagText
     */
    public String getTagText() {
        return tagText;
    }

    /**
     * url
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * version
     *
     * @return version
     */
    public String getVersion() {
        return version;
    }

    /**
     * viewType
     *
     * @return int
     */
    public int getViewType() {
        return viewType;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal tabs share a hash. Null counts as 0, so
        // with both null the result is 31 * 31 = 961.
        return PRIME_HASH_NUM * (PRIME_HASH_NUM + (tabKey == null ? 0 : tabKey.hashCode()))
            + (tabName == null ? 0 : tabName.hashCode());
    }

    /**
     * is new Tab
     *
     * @return  the result
     */
    public boolean isNewTab() {
        return isNewTab;
    }

    /**
     * Capability ID list
     *
     * @param abilityIds the list of ID
     */
    public void setAbilityIds(List<String> abilityIds) {
        this.abilityIds = abilityIds;
    }

    /**
     * app id
     *
     * @param appId app id
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * category
     *
     * @param category category
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * iconUrl
     *
     * @param iconUrl the string of Url
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * id
     *
     * @param id id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * set whether it is a new tab
     *
     * @param newTab new Tab or old Tab
     */
    public void setIsNewTab(boolean newTab) {
        // Writes the same field as setNewTab.
        this.isNewTab = newTab;
    }

    /**
     * set isOnceTag
     *
     * @param isOnceTag this
     */
    public void setIsOnceTag(String isOnceTag) {
        this.isOnceTag = isOnceTag;
    }

    /**
     * isVisable
     *
     * @param isVisable visibility
     */
    public void setIsVisable(int isVisable) {
        this.isVisable = isVisable;
    }

    /**
     * set if it is new or not
     *
     * @param newTab boolean的结果
     */
    public void setNewTab(boolean newTab) {
        // Writes the same field as setIsNewTab.
        this.isNewTab = newTab;
    }

    /**
     * order
     *
     * @param order order
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * tab flag
     *
     * @param tabFlag tab flag
     */
    public void setTabFlag(int tabFlag) {
        this.tabFlag = tabFlag;
    }

    /**
     * the key of tab
     *
     * @param tabKey key
     */
    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    /**
     * tab name
     *
     * @param tabName tab name
     */
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * set List of tab Name
     *
     * @param tabNameList list: List of tab Name
     */
    public void setTabNameList(List<NameConfig> tabNameList) {
        this.tabNameList = tabNameList;
    }

    /**
     * sort flag
     *
     * @param flag sort flag
     */
    public void setTabSortFlag(int flag) {
        this.tabSortFlag = flag;
    }

    /**
     * tab typ
     *
     * @param tabType e tab type
     */
    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    /**
     * TagPicUrl
     *
     * @param tagPicUrl String
     */
    public void setTagPicUrl(String tagPicUrl) {
        this.tagPicUrl = tagPicUrl;
    }

    /**
     * setTagText
     *
     * @param tagText TagText
     */
    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    /**
     * set a url
     *
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * version
     *
     * @param version version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * viewType
     *
     * @param viewType int
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * writeToParcel
     *
     * @param dest the dest of Parcel
     * @param flags the flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination writes nothing and does not throw.
        if (dest == null) {
            return;
        }

        // Order must match createFromParcel field for field. id, appId, version, tabFlag and
        // isNewTab are left out, so they do not survive a Parcel.
        dest.writeInt(order);
        dest.writeString(tabKey);
        dest.writeInt(category);
        dest.writeString(tabName);
        dest.writeInt(tabType);
        dest.writeInt(viewType);
        dest.writeString(url);
        dest.writeString(iconUrl);
        dest.writeStringList(abilityIds);
        dest.writeTypedList(tabNameList);
        dest.writeInt(isVisable);
        dest.writeString(tagPicUrl);
        dest.writeString(tagText);
        dest.writeString(isOnceTag);
        dest.writeInt(tabSortFlag);
    }
}
