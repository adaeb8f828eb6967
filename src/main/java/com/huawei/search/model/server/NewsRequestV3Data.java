/*
 * Builds the data part of a news list request. Style carries how the page is being loaded:
 * template flow ids, ad flow ids, whether this is a page-down load or a pull-down refresh, the
 * page size and counters sent as strings. The outer class wraps one Style together with the flow
 * id, sp id, recommend flag, an optional related card and ad parameters, which
 * NewsRequestV3Params.create fills in. Most setters return this, so calls can be chained.
 */
package com.huawei.search.model.server;

import android.text.TextUtils;

import com.huawei.search.shortvideo.model.ResultUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;

public class NewsRequestV3Data {
    /** 页面请求风格 */
    public static final class Style {
        public final static String MORE = "001";//客户端翻页上报取值为：001
        public static final String REFRESH = "003";// 客户端下拉刷新行为上报取值为：003

        /**
         * Final lists created in the constructor, so the add methods grow the same lists and the
         * getters hand out those live lists, not copies.
         */
        public final List<String> template;
        public String refresh;

        /**
         * Defaults to 12 items per page when setPageSize is not called.
         */
        public int pageSize = 12;

        public String refreshTimes;
        public String cachedCount;

        /**
         * 广告流推荐请求
         */
        public final List<String> adStyle;
        /**
         * 相关推荐刷新过程中上报个数
         */
        public String relateRecRefreshCount;
        public Style() {
            // 16 and 4 are only starting capacities; the lists start empty and can grow past them.
            template = new ArrayList<>(16);
            adStyle = new ArrayList<>(4);
        }

        public Style addAdStyle(List<String> flowIds) {
            if (!CollectionUtils2.isEmpty2(flowIds)) {
                adStyle.addAll(flowIds);
            }
            return this;
        }

        public Style addStyle(String flowId) {
            // Null or empty ids are skipped, whereas the list overload below adds every element it
            // is given, empty ones included, and skips only a null list.
            if (!TextUtils.isEmpty(flowId)) {
                template.add(flowId);
            }
            return this;
        }

        public Style addStyle(List<String> flowIds) {
            if (flowIds != null) {
                template.addAll(flowIds);
            }
            return this;
        }

        /**
         * 获取广告流推荐请求
         */
        public List<String> getAdStyle() {
            return adStyle;
        }

        public String getCachedCount() {
            return cachedCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getRefresh() {
            return refresh;
        }

        public String getRefreshTimes() {
            return refreshTimes;
        }

        public String getRelateRecRefreshCount() {
            return relateRecRefreshCount;
        }

        public List<String> getTemplate() {
            return template;
        }

        public boolean isLoadRefresh() {
            // Compares from the constant side, so a refresh value still null, before setLoadMore
            // or setLoadRefresh, gives false, as does MORE.
            return REFRESH.equals(refresh);
        }

        public Style setCachedCount(int size) {
            // Stored as its decimal string, for example 5 becomes "5"; setRefreshTimes(int) does
            // the same.
            this.cachedCount = String.valueOf(size);
            return this;
        }

        public Style setCachedCount(String cachedCount) {
            this.cachedCount = cachedCount;
            return this;
        }

        public Style setLoadMore() {
            this.refresh = MORE;
            return this;
        }

        public Style setLoadRefresh() {
            this.refresh = REFRESH;
            return this;
        }

        public Style setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Style setRefreshTimes(int refreshTimes) {
            this.refreshTimes = String.valueOf(refreshTimes);
            return this;
        }

        public Style setRefreshTimes(String refreshTimes) {
            this.refreshTimes = refreshTimes;
            return this;
        }

        /**
         * 设置相关推荐刷新过程中上报个数
         * @param relateRecRefreshCount
         */
        public Style setRelateRecRefreshCount(String relateRecRefreshCount) {
            this.relateRecRefreshCount = relateRecRefreshCount;
            return this;
        }
    }

    public static final class RelateCard {
        public String cardId;
        public String cpId;
        public RelateCard(String cardId, String cpId) {
            this.cardId = cardId;
            this.cpId = cpId;
        }

        public String getCardId() {
            return cardId;
        }

        public String getCpId() {
            return cpId;
        }
    }

    /**
     * 用户广告信息
     */
    public String adParam;
    public String getAdParam() {
        return adParam;
    }

    public void setAdParam(String adParam) {
        this.adParam = adParam;
    }
    public static Style newStyle() {
        return new Style();
    }
    /**
     * Stays null until setRelateCard receives a non-null card.
     */
    public List<RelateCard> relateCards;

    public String getFlowId() {
        return flowId;
    }

    public String flowId;

    public String getSpId() {
        return spId;
    }

    public String spId;
    public String recommendFlag;//是否为个性化推荐

    public Style style;

    /**
     * The style is stored as given and may be null; create in NewsRequestV3Params passes it
     * through without a check.
     */
    public NewsRequestV3Data(Style style) {
        this.style = style;
    }

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public List<RelateCard> getRelateCards() {
        return ResultUtils.commonSetFunction(relateCards);
    }

    public Style getStyle() {
        return style;
    }

    public NewsRequestV3Data setFlowId(String flowId) {
        this.flowId = flowId;
        return this;
    }

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public NewsRequestV3Data setRelateCard(RelateCard relateCard) {
        // Each non-null card replaces any earlier list with a new one-element list, so only the
        // last card is kept; a null card leaves the current list untouched.
        if (relateCard != null) {
            this.relateCards = new ArrayList<>(1);
            this.relateCards.add(relateCard);
        }
        return this;
    }
    public NewsRequestV3Data setSpId(String spId) {
        this.spId = spId;
        return this;
    }
}
