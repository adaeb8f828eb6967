/*
 * Gathers what one quick card needs in order to be drawn. That is an id, a position, a head
 * picture, title and body text, footer lines, three app lists, vertical pictures and a more-search
 * block. Each field is public with a plain getter and setter. isDataInvalid is the only method
 * with logic, and it tells whether the app lists, head picture and more-search block are all
 * empty.
 */
package com.huawei.search.model.server.quickcard;

import android.text.TextUtils;

import java.util.List;

import unnamed.CollectionUtils2;

public class QuickCard1RenderData {
    public String cardID;
    /**
     * Any int is accepted, and no range check is made here.
     */
    public int position;
    public RenderHeadPic headPic;
    public String cardTitle;
    public String cardContent;
    public List<String> footsTextList;
    public List<LocalAppInfo> installedAppList;
    /**
     * uninstalledAppList and agRecAppList share the AgAppInfo type, and isDataInvalid checks both
     * of them.
     */
    public List<AgAppInfo> uninstalledAppList;
    public List<RenderVerticalPic> verticalPics;
    public List<AgAppInfo> agRecAppList;
    public RenderMoreSearch moreSearch;
    public boolean hasHeadPicsCloseButton;

    // <editor-fold desc="Getter">
    public String getCardID() {
        return cardID;
    }

    public int getPosition() {
        return position;
    }

    public RenderHeadPic getHeadPic() {
        return headPic;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCardContent() {
        return cardContent;
    }

    public List<String> getFootsTextList() {
        return footsTextList;
    }

    public List<LocalAppInfo> getInstalledAppList() {
        return installedAppList;
    }

    public List<AgAppInfo> getUninstalledAppList() {
        return uninstalledAppList;
    }

    public List<RenderVerticalPic> getVerticalPics() {
        return verticalPics;
    }

    public List<AgAppInfo> getAgRecAppList() {
        return agRecAppList;
    }

    public RenderMoreSearch getMoreSearch() {
        return moreSearch;
    }

    public boolean isHasHeadPicsCloseButton() {
        return hasHeadPicsCloseButton;
    }
    // </editor-fold>

    // <editor-fold desc="Setter">
    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setHeadPic(RenderHeadPic headPic) {
        this.headPic = headPic;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public void setFootsTextList(List<String> footsTextList) {
        this.footsTextList = footsTextList;
    }

    public void setInstalledAppList(List<LocalAppInfo> installedAppList) {
        this.installedAppList = installedAppList;
    }

    public void setUninstalledAppList(List<AgAppInfo> uninstalledAppList) {
        this.uninstalledAppList = uninstalledAppList;
    }

    public void setVerticalPics(List<RenderVerticalPic> verticalPics) {
        this.verticalPics = verticalPics;
    }

    public void setAgRecAppList(List<AgAppInfo> agRecAppList) {
        this.agRecAppList = agRecAppList;
    }

    public void setMoreSearch(RenderMoreSearch moreSearch) {
        this.moreSearch = moreSearch;
    }

    public void setHasHeadPicsCloseButton(boolean hasHeadPicsCloseButton) {
        this.hasHeadPicsCloseButton = hasHeadPicsCloseButton;
    }
    // </editor-fold>

    public boolean isDataInvalid() {
        // True only when all five parts are missing: the uninstalled, installed and recommended
        // lists are empty per CollectionUtils2.isEmpty2, headPic is null or has an empty id, and
        // moreSearch is null or has an empty id. Each null check runs before its getId call, and
        // && stops at the first false part. Title, content, footer text and verticalPics are
        // ignored. Example: with all lists empty, headPic null and a moreSearch id of "m1", the
        // result is false. Change that id to "" and the result is true.
        return CollectionUtils2.isEmpty2(this.uninstalledAppList)
                && CollectionUtils2.isEmpty2(this.installedAppList)
                && CollectionUtils2.isEmpty2(this.agRecAppList)
                && (this.headPic == null || TextUtils.isEmpty(this.headPic.getId()))
                && (this.moreSearch == null || TextUtils.isEmpty(this.moreSearch.getId()));
    }
}
