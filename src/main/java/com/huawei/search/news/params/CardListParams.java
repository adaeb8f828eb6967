/*
 * Builds request parameters around a required Style, with optional related cards and string-valued
 * flags that stay null until set. Style collects template names through addStyle and carries a
 * page size fixed at construction, a refresh value and a cached count.
 */
package com.huawei.search.news.params;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.NullSafe;

public class CardListParams {
    public Style style;
    public List<RelateCard> relateCards;

    public String recommendFlag;
    public String recommendType;
    public String disableTopNews;

    public String needHwVideo;
    public String cpType;

    /**
     * Style is the only value required up front; nothing checks it for null.
     */
    public CardListParams(Style style) {
        this.style = style;
    }

    public String getCpType() {
        return cpType;
    }

    public String getDisableTopNews() {
        return disableTopNews;
    }

    public String getNeedHwVideo() {
        return needHwVideo;
    }

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public List<RelateCard> getRelateCards() {
        return relateCards;
    }

    public Style getStyle() {
        return style;
    }

    public void setCpType(String cpType) {
        this.cpType = cpType;
    }

    public void setDisableTopNews(String disableTopNews) {
        this.disableTopNews = disableTopNews;
    }

    public void setNeedHwVideo(String needHwVideo) {
        this.needHwVideo = needHwVideo;
    }

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public void setRelateCards(List<RelateCard> relateCards) {
        this.relateCards = relateCards;
    }

    /**
     * Pairs a card ID with a cp ID; the constructor is the only setter, though both fields are
     * public.
     */
    public static class RelateCard {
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

    public static class Style {
        public int pageSize;

        /**
         * Starts empty with capacity 16 and grows only through addStyle.
         */
        public List<String> template = new ArrayList<>(16);
        public String refresh;
        public int cachedCount;

        public Style(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Null and empty names are skipped, so the list holds only non-empty entries in insertion
         * order and may contain duplicates.
         */
        public void addStyle(String style) {
            if (!TextUtils.isEmpty(style)) {
                template.add(style);
            }
        }

        public int getCachedCount() {
            return cachedCount;
        }

        public int getPageSize() {
            return NullSafe.identity(pageSize);
        }

        public String getRefresh() {
            return refresh;
        }

        public List<String> getTemplate() {
            return NullSafe.identity(template);
        }

        public void setCachedCount(int cachedCount) {
            this.cachedCount = cachedCount;
        }

        public void setRefresh(String refresh) {
            this.refresh = refresh;
        }

    }
}
