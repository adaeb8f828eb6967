/*
 * Web page result parsed from JSON: title and description text in plain and r-prefixed forms, a
 * url, and two nested objects. RichinfoBean holds icon links and a list of HomepageSubBean name
 * and link pairs, and ExtrainfoBean holds ranking, source and page metadata strings. Fields
 * without @SerializedName use their Java names as keys under Gson's default naming, while
 * snake_case keys such as "icon24_url" are mapped by annotation. Unlike WebBoxBean, no field here
 * is marked @Expose, so a Gson instance built to require @Expose would read none of them.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 外网信息
 */
public class WebSiteInfo {
    /**
     * desc
     */
    public String desc;
    /**
     * extrainfo
     */
    public ExtrainfoBean extrainfo;
    /**
     * rdesc
     */
    public String rdesc;
    /**
     * richinfo
     */
    public RichinfoBean richinfo;
    /**
     * rtitle
     */
    public String rtitle;
    /**
     * title
     */
    public String title;
    /**
     * url
     */
    public String url;

    /**
     * desc and rdesc are separate keys, and neither getter falls back to the other, so each
     * returns null if only the other key was sent.
     */
    public String getDesc() {
        return desc;
    }

    public ExtrainfoBean getExtrainfo() {
        return extrainfo;
    }

    public String getRdesc() {
        return rdesc;
    }

    /**
     * Null when the JSON has no "richinfo" object; the icons and homepage links can be reached
     * only through this reference.
     */
    public RichinfoBean getRichinfo() {
        return richinfo;
    }

    /**
     * Like desc and rdesc, title and rtitle are separate keys with no fallback between them.
     */
    public String getRtitle() {
        return rtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExtrainfo(ExtrainfoBean extrainfo) {
        this.extrainfo = extrainfo;
    }

    public void setRdesc(String rdesc) {
        this.rdesc = rdesc;
    }

    public void setRichinfo(RichinfoBean richinfo) {
        this.richinfo = richinfo;
    }

    public void setRtitle(String rtitle) {
        this.rtitle = rtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * richinfo
     */
    public static class RichinfoBean {
        /**
         * homepageSub
         */
        @SerializedName("homepage_sub")
        public List<HomepageSubBean> homepageSub;
        /**
         * icon24Url
         */
        @SerializedName("icon24_url")
        public String icon24Url;
        /**
         * iconUrl
         */
        @SerializedName("icon_url")
        public String iconUrl;

        /**
         * Read from "homepage_sub". It is null when the key is absent; otherwise it is a list of
         * name and link pairs in JSON order.
         */
        public List<HomepageSubBean> getHomepageSub() {
            return homepageSub;
        }

        /**
         * Comes from "icon24_url", a key separate from "icon_url"; the two urls are independent,
         * and either may be null.
         */
        public String getIcon24Url() {
            return icon24Url;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setHomepageSub(List<HomepageSubBean> homepageSub) {
            this.homepageSub = homepageSub;
        }

        public void setIcon24Url(String icon24Url) {
            this.icon24Url = icon24Url;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * homepageSub
         */
        public static class HomepageSubBean {
            /**
             * link
             */
            public String link;
            /**
             * name
             */
            public String name;

            /**
             * Unannotated, so the key is "link" under default naming; the same holds for name.
             */
            public String getLink() {
                return link;
            }

            public String getName() {
                return name;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setName(String name) {
                this.name = name;
            }

        }
    }

    /**
     * extrainfo
     */
    public static class ExtrainfoBean {
        /**
         * docid
         */
        public String docid;
        /**
         * doctype
         */
        public String doctype;
        /**
         * finalScore
         */
        @SerializedName("final_score")
        public String finalScore;
        /**
         * findHomepage
         */
        @SerializedName("find_homepage")
        public String findHomepage;
        /**
         * indexSrc
         */
        @SerializedName("index_src")
        public String indexSrc;
        /**
         * matchWeightRatio
         */
        @SerializedName("match_title_terms_weight_ratio")
        public String matchWeightRatio;
        /**
         * pageCategory
         */
        @SerializedName("page_category")
        public String pageCategory;
        /**
         * publishTime
         */
        @SerializedName("publish_time")
        public String publishTime;
        /**
         * richContent
         */
        @SerializedName("rich_content")
        public String richContent;
        /**
         * siteLang
         */
        @SerializedName("site_lang")
        public String siteLang;
        /**
         * sitename
         */
        public String sitename;
        /**
         * siterank
         */
        public String siterank;
        /**
         * source
         */
        public String source;
        /**
         * urlUri
         */
        @SerializedName("url_ori")
        public String urlUri;

        /**
         * docid and doctype, like sitename, siterank and source, have no annotation and use their
         * field names as keys.
         */
        public String getDocid() {
            return docid;
        }

        public String getDoctype() {
            return doctype;
        }

        /**
         * Comes from "final_score" and is kept as a String. Gson's string reading turns a JSON
         * number such as 0.87 into the text "0.87", so callers that need a number must parse it
         * and handle null or a NumberFormatException.
         */
        public String getFinalScore() {
            return finalScore;
        }

        public String getFindHomepage() {
            return findHomepage;
        }

        public String getIndexSrc() {
            return indexSrc;
        }

        /**
         * Bound to the long key "match_title_terms_weight_ratio"; the shorter field name does not
         * have to match it.
         */
        public String getMatchWeightRatio() {
            return matchWeightRatio;
        }

        public String getPageCategory() {
            return pageCategory;
        }

        /**
         * publish_time is held as raw text; no date parsing or time zone handling happens here.
         */
        public String getPublishTime() {
            return publishTime;
        }

        public String getRichContent() {
            return richContent;
        }

        public String getSiteLang() {
            return siteLang;
        }

        public String getSitename() {
            return sitename;
        }

        /**
         * siterank is text too, so sorting by it as a String compares characters, and "10" sorts
         * before "9".
         */
        public String getSiterank() {
            return siterank;
        }

        public String getSource() {
            return source;
        }

        /**
         * Reads the "url_ori" key; the field name urlUri does not affect the mapping.
         */
        public String getUrlUri() {
            return urlUri;
        }

        /**
         * The setters only assign, with no validation, so values set here replace parsed ones
         * exactly as given.
         */
        public void setDocid(String docid) {
            this.docid = docid;
        }

        public void setDoctype(String doctype) {
            this.doctype = doctype;
        }

        public void setFinalScore(String finalScore) {
            this.finalScore = finalScore;
        }

        public void setFindHomepage(String findHomepage) {
            this.findHomepage = findHomepage;
        }

        public void setIndexSrc(String indexSrc) {
            this.indexSrc = indexSrc;
        }

        public void setMatchWeightRatio(String matchWeightRatio) {
            this.matchWeightRatio = matchWeightRatio;
        }

        public void setPageCategory(String pageCategory) {
            this.pageCategory = pageCategory;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setRichContent(String richContent) {
            this.richContent = richContent;
        }

        public void setSiteLang(String siteLang) {
            this.siteLang = siteLang;
        }

        public void setSitename(String sitename) {
            this.sitename = sitename;
        }

        public void setSiterank(String siterank) {
            this.siterank = siterank;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setUrlUri(String urlUri) {
            this.urlUri = urlUri;
        }

    }
}
