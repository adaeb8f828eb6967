/*
 * Carries the state of one item's more-actions menu: which group of actions to display, the share
 * data, the favorite and dislike flags, the news item and the result of the chosen action. The
 * nested ActionResult pairs an ItemType with an optional payload. MoreShareInfo holds a title,
 * icon, content, URL and report country value, all set once in its constructor.
 */
package com.huawei.search.shortvideo.model;

import com.huawei.search.net.bean.NewsModel;

import java.io.Serializable;

/**
 * operation item
 */
public class MoreInfo {
    /**
     * 展示模式
     */
    public DisplayType displayType = DisplayType.ALL;

    /**
     * 分享信息
     */
    public MoreShareInfo moreShareInfo;

    /**
     * 收藏标志
     */
    public boolean isFavorited;

    /**
     * 不喜欢标志
     */
    public boolean isDisFavorited = true;

    /**
     * item
     */
    public NewsModel newsModel;

    /**
     * 操作结果
     */
    public ActionResult<Serializable> actionResult = new ActionResult<>();

    public ActionResult<Serializable> getActionResult() {
        // Starts as an empty result, with no item type and no payload, until setActionResult
        // replaces it.
        return actionResult;
    }

    public DisplayType getDisplayType() {
        // Defaults to ALL.
        return displayType;
    }

    public MoreShareInfo getMoreShareInfo() {
        return moreShareInfo;
    }

    public NewsModel getNewsModel() {
        return newsModel;
    }

    public boolean isDisFavorited() {
        // Starts as true, while isFavorited starts as false.
        return isDisFavorited;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setActionResult(ActionResult<Serializable> actionResult) {
        this.actionResult = actionResult;
    }

    public void setDisFavorited(boolean disFavorited) {
        isDisFavorited = disFavorited;
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    public void setMoreShareInfo(MoreShareInfo moreShareInfo) {
        this.moreShareInfo = moreShareInfo;
    }

    public void setNewsModel(NewsModel newsModel) {
        this.newsModel = newsModel;
    }

    /**
     * action type
     */
    public enum ItemType {
        WEXIN,
        PYQ,
        MORE,
        FAVORITES,
        DISINTERESTED,
        COMPLAINTS
    }

    /**
     * share info
     */
    public static class MoreShareInfo {
        public String shareTitle;
        public String shareIcon;
        public String shareContent;
        public String shareUrl;
        public int reportCountry;

        /**
         * Fields are assigned only here, and the class has getters but no setters, although the
         * fields themselves are public.
         */
        public MoreShareInfo(String shareTitle, String shareIcon, String shareContent,
                             String shareUrl, int reportCountry) {
            this.shareTitle = shareTitle;
            this.shareIcon = shareIcon;
            this.shareContent = shareContent;
            this.shareUrl = shareUrl;
            this.reportCountry = reportCountry;
        }

        public int getReportCountry() {
            return reportCountry;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareIcon() {
            return shareIcon;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }

    /**
     * result
     */
    public static class ActionResult<T> {
        public ItemType itemType;
        public T additionalInfor;

        public T getAdditionalInfor() {
            return additionalInfor;
        }

        public ItemType getItemType() {
            return itemType;
        }

        public void setAdditionalInfor(T additionalInfor) {
            this.additionalInfor = additionalInfor;
        }

        public void setItemType(ItemType itemType) {
            this.itemType = itemType;
        }

        @Override
        public String toString() {
            // Prints both fields; additionalInfor is shown through its own toString, or as null.
            return "ActionResult{"
                    + "itemType=" + itemType
                    + ", additionalInfor=" + additionalInfor
                    + '}';
        }
    }

    /**
     * Display type
     */
    public enum DisplayType {
        SHARE,
        OTHER,
        ALL
    }
}
