package com.huawei.search.model.server;

/**
 * SuggCarBrandSource
 *
 */
public class SuggCarBrandSource {
    public String link;
    public String logo;
    public String title;
    /**
     * kitLink and quickApp share one type but are independent. Either may be null on its own.
     */
    public SuggCarSourceKitLink kitLink;
    public SuggCarSourceKitLink quickApp;

    /**
     * SuggCarBrandSource
     */
    public SuggCarBrandSource() {
    }

    /**
     * SuggCarBrandSource
     *
     * @param link link
     * @param logo logo
     * @param title title
     */
    public SuggCarBrandSource(String link, String logo, String title) {
        // Sets only link, logo and title, so kitLink and quickApp stay null here. The no-argument
        // constructor leaves all five fields null.
        this.link = link;
        this.logo = logo;
        this.title = title;
    }

    /**
     * getKitLink
     *
     * @return SuggCarSourceKitLink
     */
    public SuggCarSourceKitLink getKitLink() {
        // Returns the stored reference, not a copy, so changes made through it show in this
        // object.
        return kitLink;
    }

    /**
     * getLink
     *
     * @return String
     */
    public String getLink() {
        return link;
    }

    /**
     * getLogo
     *
     * @return String
     */
    public String getLogo() {
        return logo;
    }

    /**
     * getQuickApp
     *
     * @return SuggCarSourceKitLink
     */
    public SuggCarSourceKitLink getQuickApp() {
        return quickApp;
    }

    /**
     * getTitle
     *
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * setKitLink
     *
     * @param kitLink kitLink
     */
    public void setKitLink(SuggCarSourceKitLink kitLink) {
        this.kitLink = kitLink;
    }

    /**
     * setLink
     *
     * @param link link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * setLogo
     *
     * @param logo logo
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * setQuickApp
     *
     * @param quickApp quickApp
     */
    public void setQuickApp(SuggCarSourceKitLink quickApp) {
        this.quickApp = quickApp;
    }

    /**
     * setTitle
     *
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
