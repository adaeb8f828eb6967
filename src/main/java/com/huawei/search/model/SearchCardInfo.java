/*
 * Describes one result card in the search list. It holds a title, category and server source, list
 * and report positions, counts, open and exposure state, ad and style markers, and the Suggestion
 * items it shows. parseJson turns a subset of these fields into a fastjson JSONObject and asks
 * each Suggestion for its own JSON, and SearchResultPack.parseJson calls it for each card it
 * holds. The constructor always starts with an empty suggestion list, so a fresh card serializes
 * with an empty array.
 */
package com.huawei.search.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.search.model.server.LocalRankPosition;
import com.huawei.search.model.suggestion.Suggestion;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SearchCardInfo {
    /**
     * 卡片标题（主标题）
     */
    public String title;

    /**
     * 卡片对应的类型
     */
    public int category;

    /**
     * 服务端返回的卡片类型
     */
    public int serverSource;

    /**
     * 在列表中的位置
     */
    public int positionInListView;

    public int srcid;

    public LocalRankPosition localRankPosition;

    public boolean isLocalSearch;

    public String packageName;

    /**
     * 表示这组卡片的顺序
     */
    public int order;

    /**
     * 上报卡片位置
     */
    public int reportOrder;

    /**
     * 当前卡片对应的总数
     */
    public int totalNum;

    /**
     * 是否已经点开
     */
    public boolean isOpen = false;

    /**
     * 跳转更多页面的utid参数
     */
    public String utid = "0";

    /**
     * Non-null after construction. If setSuggestionList passes null, parseJson throws a
     * NullPointerException when it loops over the list.
     */
    public List<Suggestion> suggestionList;

    /**
     * 卡片展现上报标记
     */
    public boolean isCusCardViewExposure = false;

    /**
     * SEAD 广告卡片
     */
    public boolean isSeadAdCard;

    // SEAD Slot ID
    public String seadSlotId;

    // mv卡片样式
    public String cardStyle;

    // NLU的返回结果，用一个json串进行回传
    public String nluQueryInfo;

    // 云编排位置
    public String mCloudPosition;

    /** Card type sent with clicks and exposures. */
    public String ct;

    /**
     * ct has no setter; it is set by writing the field directly, and parseJson does not include
     * it.
     */
    public String getCt() {
        return ct;
    }

    /**
     * 是否需要展开本地应用
     */
    public boolean mIsNeedExpandLocalApp;

    public String getmCloudPosition() {
        return mCloudPosition;
    }

    public void setmCloudPosition(String cloudPosition) {
        this.mCloudPosition = cloudPosition;
    }

    public String getNluQueryInfo() {
        return nluQueryInfo;
    }

    public void setNluQueryInfo(String nluQueryInfo) {
        this.nluQueryInfo = nluQueryInfo;
    }

    public String getCardStyle() {
        return cardStyle;
    }

    public void setCardStyle(String cardStyle) {
        this.cardStyle = cardStyle;
    }

    public LocalRankPosition getLocalRankPosition() {
        return localRankPosition;
    }

    public void setLocalRankPosition(LocalRankPosition localRankPosition) {
        this.localRankPosition = localRankPosition;
    }

    public boolean isLocalSearch() {
        return isLocalSearch;
    }

    public void setLocalSearch(boolean localSearch) {
        isLocalSearch = localSearch;
    }

    /**
     * Field initializers, such as utid "0" and defaultCount 3, run before this body, even though
     * defaultCount is declared further down.
     */
    public SearchCardInfo() {
        suggestionList = new ArrayList<Suggestion>();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setReportOrder(int reportOrder) {
        this.reportOrder = reportOrder;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }

    public void setSuggestionList(List<Suggestion> suggestionList) {
        this.suggestionList = suggestionList;
    }

    public String getTitle() {
        return title;
    }

    public int getOrder() {
        return order;
    }

    public int getReportOrder() {
        return reportOrder;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public List<Suggestion> getSuggestionList() {
        return suggestionList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }


    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPositionInListView(int positionInListView) {
        this.positionInListView = positionInListView;
    }

    public int getPositionInListView() {
        return positionInListView;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isNeedExpandLocalApp() {
        return mIsNeedExpandLocalApp;
    }

    public void setNeedExpandLocalApp(boolean isExpand) {
        mIsNeedExpandLocalApp = isExpand;
    }

    /**
     * Accepts any int, including zero or a negative value, and nothing here clamps it.
     */
    public void setDefaultCount(int defaultCount) {
        this.defaultCount = defaultCount;
    }

    public int getDefaultCount() {
        return defaultCount;
    }

    /**
     * Defaults to 3 unless setDefaultCount changes it, and parseJson writes it as "defaultCount".
     */
    public int defaultCount = 3;

    public boolean isCusCardViewExposure() {
        return isCusCardViewExposure;
    }

    public void setCusCardViewExposure(boolean cusCardViewExposure) {
        isCusCardViewExposure = cusCardViewExposure;
    }

    public void setServerSource(int serverSource) {
        this.serverSource = serverSource;
    }

    public int getServerSource() {
        return serverSource;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    public void setSrcid(int srcid) {
        this.srcid = srcid;
    }

    public int getSrcid() {
        return srcid;
    }

    /**
     * Returns "0" rather than null for a card whose utid was never set, because the field starts
     * at "0".
     */
    public String getUtid() {
        return utid;
    }

    /**
     * Marks the card as an ad card. This flag and seadSlotId are separate fields, and parseJson
     * writes neither.
     */
    public void setSeadAdCard(boolean seadAdCard) {
        isSeadAdCard = seadAdCard;
    }

    public boolean isSeadAdCard() {
        return isSeadAdCard;
    }

    public String getSeadSlotId() {
        return seadSlotId;
    }

    public void setSeadSlotId(String seadSlotId) {
        this.seadSlotId = seadSlotId;
    }

    /**
     * 创建结构化信息
     *
     * @return json obj
     */
    public JSONObject parseJson() {
        // Keys drop the "is" prefix of the boolean fields, so isOpen becomes "open" and
        // isLocalSearch becomes "localSearch". The exception is mIsNeedExpandLocalApp, which is
        // written under "isNeedExpandLocalApp".
        JSONObject json = new JSONObject();

        json.put("category", getCategory());
        json.put("cusCardViewExposure", isCusCardViewExposure());
        json.put("defaultCount", getDefaultCount());
        json.put("localSearch", isLocalSearch());
        json.put("open", isOpen());
        json.put("order", getOrder());
        json.put("packageName", getPackageName());
        json.put("positionInListView", getPositionInListView());
        json.put("reportOrder", getReportOrder());
        json.put("serverSource", getServerSource());
        json.put("srcid", getSrcid());

        // Each Suggestion is turned into JSON by its own parseJson, and list order is kept. A null
        // entry in the list would throw here.
        JSONArray objects = new JSONArray();
        for (Suggestion bean : suggestionList) {
            JSONObject suggestionBean = bean.parseJson();
            objects.add(suggestionBean);
        }

        json.put("suggestionList", objects);
        json.put("title", getTitle());
        json.put("totalNum", getTotalNum());
        json.put("utid", getUtid());
        json.put("isNeedExpandLocalApp", isNeedExpandLocalApp());

        // The result leaves out cardStyle, nluQueryInfo, mCloudPosition, ct, isSeadAdCard,
        // seadSlotId and localRankPosition, so none of these appear in this JSON.
        return json;
    }

}
