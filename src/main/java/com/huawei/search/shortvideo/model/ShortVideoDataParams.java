/*
 * Request payload for short video data: a Style with page size, type and template names, plus
 * related cards. The add methods skip empty styles and null cards. Getters pass fields through
 * ResultUtils.commonSetFunction, which returns its argument unchanged, so callers receive the live
 * lists.
 */
package com.huawei.search.shortvideo.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoDataParams {
    public static class Style {
        public String type = "";

        public List<String> template = new ArrayList<String>(16);

        public int pageSize;

        /**
         * The type replaces the "" default even when null is passed.
         */
        public Style(int pageSize, String type) {
            this.pageSize = pageSize;
            this.type = type;
        }

        /**
         * Null or empty strings are dropped, e.g. addStyle("") leaves template unchanged.
         */
        public void addStyle(String style) {
            if (!TextUtils.isEmpty(style)) {
                template.add(style);
            }
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<String> getTemplate() {
            return ResultUtils.commonSetFunction(template);
        }

        public String getType() {
            return type;
        }
    }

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

    /**
     * The only way to add cards with the null check is addRelateCard; the list itself is public.
     */
    public List<RelateCard> relateCards = new ArrayList<RelateCard>(16);

    public ShortVideoDataParams.Style style;

    public ShortVideoDataParams(ShortVideoDataParams.Style style) {
        this.style = style;
    }

    public void addRelateCard(RelateCard card) {
        if (card != null) {
            relateCards.add(card);
        }
    }

    public List<RelateCard> getRelateCards() {
        return ResultUtils.commonSetFunction(relateCards);
    }

    public ShortVideoDataParams.Style getStyle() {
        return ResultUtils.commonSetFunction(style);
    }
}
