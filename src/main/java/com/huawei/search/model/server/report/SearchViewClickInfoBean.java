/*
 * Builds log entries for taps in the search view: a click type string plus content, made through
 * three static factories. The history factory always returns an entry with empty content. The two
 * hot-word factories return null when the word, or for outer words the style, is null or empty.
 * Outer hot words use the nested subclass, which also stores the list position as text and a style
 * code.
 */
package com.huawei.search.model.server.report;

import android.text.TextUtils;

/**
 * 上报的日志
 */
public class SearchViewClickInfoBean {

    /**
     * 搜索历史
     */
    public static final String CLICK_TYPE_HISTORY = "history";
    /**
     * 大盘内部热词
     */
    public static final String CLICK_TYPE_INNER_HOT_WORD = "innerHotWord";
    /**
     * 大盘外的热词
     */
    public static final String CLICK_TYPE_OUTER_HOT_WORD = "outHotWord";

    /**
     * The factories set this to one of the CLICK_TYPE_* constants. The public constructor accepts
     * any string.
     */
    public String clickType;
    public String content;

    public String getClickType() {
        return clickType;
    }

    public String getContent() {
        return content;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SearchViewClickInfoBean(String clickType, String content) {
        this.clickType = clickType;
        this.content = content;
    }

    /**
     * 点击历史
     */
    public static SearchViewClickInfoBean createHistoryBean() {
        // A history tap carries no word, so its content is the empty string, never null.
        return new SearchViewClickInfoBean(CLICK_TYPE_HISTORY, "");
    }

    public static SearchViewClickInfoBean createInnerHotWordBean(String word) {
        // TextUtils.isEmpty is true for both null and "". Callers get null back and must check for
        // it before using the entry.
        if (TextUtils.isEmpty(word)) {
            return null;
        }
        return new SearchViewClickInfoBean(CLICK_TYPE_INNER_HOT_WORD, word);
    }

    /**
     * For example, word "news", position 2 and type "1" give clickType outHotWord, content "news",
     * position "2" and outHotWordType "1". The return type is the base class, so position and
     * outHotWordType are reachable only by casting to OutHotWordClickInfoBean.
     */
    public static SearchViewClickInfoBean createOutHotWordBean(String word, int position, String outWordType) {
        if (TextUtils.isEmpty(word) || TextUtils.isEmpty(outWordType)) {
            return null;
        }
        OutHotWordClickInfoBean hotWordBean = new OutHotWordClickInfoBean(CLICK_TYPE_OUTER_HOT_WORD, word);
        // The position is stored as decimal text and is not range-checked, so -1 becomes "-1".
        hotWordBean.setPosition(String.valueOf(position));
        hotWordBean.setOutHotWordType(outWordType);
        return hotWordBean;
    }

    /**
     * 点击大盘外热词
     */
    public static class OutHotWordClickInfoBean extends SearchViewClickInfoBean {
        /**
         * 资讯搜索样式
         */
        public static final String INFO_SEARCH_STYLE = "3";

        /**
         * 微博搜索样式
         */
        public static final String WEIBO_SEARCH_STYLE = "2";

        /**
         * 热搜或预置词
         */
        public static final String HOT_SEARCH_STYLE = "1";

        /**
         * 列表中位置
         */
        public String position;

        /**
         * Expected to hold one of the style codes above. The factory only rejects null or empty,
         * so any other string is stored as given.
         */
        public String outHotWordType;

        public OutHotWordClickInfoBean(String clickType, String content) {
            super(clickType, content);
        }

        public String getOutHotWordType() {
            return outHotWordType;
        }

        public String getPosition() {
            return position;
        }

        public void setOutHotWordType(String outHotWordType) {
            this.outHotWordType = outHotWordType;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
