/*
 * Carries the content of one card. It holds identity and text fields (id, name, title, content,
 * link), a close-button flag, a header picture and a more-search entry. It also holds lists of
 * recommended apps, app details, footers and vertical pictures. Each member is a public field with
 * a plain accessor pair, so callers may use either path, and the accessors keep references exactly
 * as given. The hasCloseButton flag starts false and every other field starts null until set.
 */
package com.huawei.search.model.server;

import java.util.List;

public class QuickCard1Data {
    /**
     * A second app list kept apart from appDetails; neither list is derived from the other, and
     * each has its own accessors.
     */
    public List<AppDetail> agRecApps;

    // App推荐列表
    public List<AppDetail> appDetails;

    // 卡片内容
    public String cardContent;

    // 卡片ID
    public String cardId;

    // 卡片名称
    public String cardName;

    // 卡标题
    public String cartTitle;

    // 卡片链接
    public String cardUri;

    public List<Foot> foots;

    // 是否显示关闭按钮
    public boolean hasCloseButton;

    public HeadPic headpic;

    public MoreSearch moreSearch;

    // 垂直形式列表数据
    public List<VerticalPic> verticalPics;

    public List<AppDetail> getAgRecApps() {
        return agRecApps;
    }

    public List<AppDetail> getAppDetails() {
        return appDetails;
    }

    public String getCardContent() {
        return cardContent;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    /**
     * Reads the field spelled cartTitle, so the accessor pair uses the name cardTitle while direct
     * field access must use cartTitle.
     */
    public String getCardTitle() {
        return cartTitle;
    }

    public String getCardUri() {
        return cardUri;
    }

    public List<Foot> getFoots() {
        return foots;
    }

    public HeadPic getHeadpic() {
        return headpic;
    }

    public MoreSearch getMoreSearch() {
        return moreSearch;
    }

    public List<VerticalPic> getVerticalPics() {
        return verticalPics;
    }

    /**
     * Boolean getter formed by putting the is prefix on the field name, giving isHasCloseButton.
     */
    public boolean isHasCloseButton() {
        return hasCloseButton;
    }

    public void setAgRecApps(List<AppDetail> agRecApps) {
        this.agRecApps = agRecApps;
    }

    public void setAppDetails(List<AppDetail> appDetails) {
        this.appDetails = appDetails;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardTitle(String cardTitle) {
        this.cartTitle = cardTitle;
    }

    public void setCardUri(String cardUri) {
        this.cardUri = cardUri;
    }

    public void setFoots(List<Foot> foots) {
        this.foots = foots;
    }

    public void setHasCloseButton(boolean hasCloseButton) {
        this.hasCloseButton = hasCloseButton;
    }

    public void setHeadpic(HeadPic headpic) {
        this.headpic = headpic;
    }

    public void setMoreSearch(MoreSearch moreSearch) {
        this.moreSearch = moreSearch;
    }

    public void setVerticalPics(List<VerticalPic> verticalPics) {
        this.verticalPics = verticalPics;
    }
}
