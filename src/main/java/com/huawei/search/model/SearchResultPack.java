/*
 * Bundles the outcome of one search pass. It holds the list of SearchCardInfo cards, the search
 * type and category, and a unique search ID. It also holds flags for local and overall completion,
 * server origin, empty server data, more data, and a check-more footer. parseJson writes these
 * flags and counts into a fastjson JSONObject and turns each card into JSON through
 * SearchCardInfo.parseJson, logging once per card. mExtraInfo and smallCard have accessors but are
 * not part of that JSON.
 */
package com.huawei.search.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.search.model.server.SmallCard;

import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.HiSearchLog;

@Keep
public class SearchResultPack {
    /**
     * Log tag used by parseJson.
     */
    public static final String TAG = "SearchResultPack";

    /**
     * Stays 0 until setHideCount is called, and parseJson writes it as "hideCount".
     */
    public int hideCount;

    /**
     * 本地搜索结束标识：true搜索结束、false搜索未结束
     */
    public boolean isLocalFinished = false;

    /**
     * 标识本次搜索是否已经全部返回
     */
    public boolean isAllSearchFinished;

    /**
     * 本次搜索的唯一标识
     */
    public String uniqSearchUuid;

    // 服务端数据是否为空
    public boolean isServerDataEmpty = false;

    /**
     * 当前搜索卡片信息
     */
    public List<SearchCardInfo> searchCardInfos;

    /**
     * 搜索的具体类型
     */
    public int searchType;

    /**
     * 当前搜索的大类
     */
    public int searchCategory;

    /**
     * 当前结构是否是从服务器获取得到
     */
    public boolean isFromServer;

    /**
     * 标识当前搜索是否具有更多的数据
     */
    public boolean isMoreData;

    /**
     * 标识卡片底部是否显示查看更多
     */
    public boolean isCheckMore;

    public String mExtraInfo;
    public SmallCard smallCard;

    /**
     * Leaves searchCardInfos null, so setSearchCardInfo must be called before parseJson, which
     * loops over that list.
     */
    public SearchResultPack() {
    }

    /**
     * Keeps the given card list by reference, so later edits to it show in this pack. The
     * remaining flags start false and hideCount starts at 0.
     */
    public SearchResultPack(List<SearchCardInfo> cardInfos, int searchType, int searchCategory,
                     boolean isAllSearchFinished, boolean isFromServer) {
        this.searchCardInfos = cardInfos;
        this.searchType = searchType;
        this.searchCategory = searchCategory;
        this.isAllSearchFinished = isAllSearchFinished;
        this.isFromServer = isFromServer;
    }

    public boolean isCheckMore() {
        return isCheckMore;
    }

    public void setCheckMore(boolean isCheckMore) {
        this.isCheckMore = isCheckMore;
    }

    public String getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.mExtraInfo = extraInfo;
    }

    public boolean isMoreData() {
        return isMoreData;
    }

    public void setMoreData(boolean moreData) {
        isMoreData = moreData;
    }

    public int getHideCount() {
        return hideCount;
    }

    public void setHideCount(int cardCount) {
        this.hideCount = cardCount;
    }


    public void setServerDataEmpty(boolean isServerDataEmpty) {
        this.isServerDataEmpty = isServerDataEmpty;
    }

    public boolean isServerDataEmpty() {
        return isServerDataEmpty;
    }


    public String getUniqSearchUuid() {
        return uniqSearchUuid;
    }

    public void setUniqSearchUuid(String searchKeyWord) {
        this.uniqSearchUuid = searchKeyWord;
    }

    public boolean isLocalFinished() {
        return isLocalFinished;
    }

    public void setLocalFinished(boolean localFinished) {
        this.isLocalFinished = localFinished;
    }

    public List<SearchCardInfo> getSearchCardInfos() {
        return searchCardInfos;
    }

    public void setSearchCardInfo(List<SearchCardInfo> searchCardInfos) {
        this.searchCardInfos = searchCardInfos;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getSearchCategory() {
        return searchCategory;
    }

    public void setSearchCategory(int searchCategory) {
        this.searchCategory = searchCategory;
    }

    public boolean isAllSearchFinished() {
        return isAllSearchFinished;
    }

    public void setAllSearchFinished(boolean allSearchFinished) {
        this.isAllSearchFinished = allSearchFinished;
    }

    public boolean isFromServer() {
        return isFromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.isFromServer = fromServer;
    }

    public void setSmallCard(SmallCard smallCard) {
        this.smallCard = smallCard;
    }

    public SmallCard getSmallCard() {
        return smallCard;
    }

    /**
     * 创建结构化信息
     *
     * @return json obj
     */
    public JSONObject parseJson() {
        // Boolean keys drop the "is" prefix, so isServerDataEmpty becomes "serverDataEmpty" and
        // isLocalFinished becomes "localFinished".
        JSONObject json = new JSONObject();
        json.put("allSearchFinished", isAllSearchFinished());
        json.put("checkMore", isCheckMore());
        json.put("fromServer", isFromServer());
        json.put("hideCount", getHideCount());
        json.put("localFinished", isLocalFinished());
        json.put("moreData", isMoreData());

        // 搜索卡片列表
        JSONArray searchCardArray = new JSONArray();
        // For each card, in list order, the loop logs its utid and adds its JSON.
        // SearchCardInfo.parseJson walks the card's suggestions, so a card with a null suggestion
        // list fails here before the size check below.
        for (SearchCardInfo bean : searchCardInfos) {
            HiSearchLog.logInfo(TAG, "toJsonStr searchCardInfos:" + bean.getUtid());
            JSONObject searchCardBean = bean.parseJson();
            searchCardArray.add(searchCardBean);

            // Logs the suggestion count only when isEmpty2 reports the list as non-empty. This log
            // has no effect on the JSON.
            if (!CollectionUtils2.isEmpty2(bean.getSuggestionList())) {
                HiSearchLog.logInfo(TAG, "toJsonStr SuggestionList size:" + bean.getSuggestionList().size());
            }
        }

        json.put("searchCardInfos", searchCardArray);
        json.put("searchCategory", getSearchCategory());
        json.put("searchType", getSearchType());
        json.put("serverDataEmpty", isServerDataEmpty());
        // Written as stored, so the value is null if setUniqSearchUuid was never called.
        json.put("uniqSearchUuid", getUniqSearchUuid());

        return json;
    }
}
