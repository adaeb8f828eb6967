/*
 * Carries the body of a suggestion lookup: the typed query, the app and system language and
 * region, client and device identifiers, the article title and url, and a nested Scene made of a
 * channel and a type. All fields are public with accessors that only read or assign them. fastjson
 * maps the four locale fields to snake_case keys such as app_lang, while every other field keeps
 * its Java name on the wire.
 */
package com.huawei.search.model.server.docword;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 联想词请求体
 *
 */
public class DocWordRequest {

    /**
     * The wire key comes from the annotation, so renaming a Java field in this group leaves its
     * JSON key unchanged, but dropping the annotation would switch the key to the Java name.
     */
    @JSONField(name = "app_lang")
    public String appLang;

    @JSONField(name = "app_region")
    public String appRegion;

    // 客户端区分
    public String from;

    /**
     * The text the suggestions are computed for; nothing here trims it or checks it for null or
     * empty.
     */
    public String query;

    // 输入场景
    public Scene scene;

    @JSONField(name = "system_lang")
    public String systemLang;

    @JSONField(name = "system_region")
    public String systemRegion;

    // 文章标题
    public String title;

    public String udid;

    // 文章url
    public String url;

    public String uuid;

    /**
     * 输入场景对象
     *
     */
    public static class Scene {

        /**
         * 频道
         */
        public String channel;

        /**
         * 场景类型
         */
        public String type;

        /**
         * This constructor takes both channel and type, so a Scene built in code gets both values
         * at once; declaring it removes the implicit no-argument constructor.
         */
        public Scene(String channel, String type) {
            this.channel = channel;
            this.type = type;
        }

        public String getChannel() {
            return channel;
        }

        public String getType() {
            return type;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public String getAppLang() {
        return appLang;
    }

    public String getAppRegion() {
        return appRegion;
    }

    public String getFrom() {
        return from;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Returns the nested Scene itself, not a copy, so setting channel or type through it changes
     * this request.
     */
    public Scene getScene() {
        return scene;
    }

    public String getSystemLang() {
        return systemLang;
    }

    public String getSystemRegion() {
        return systemRegion;
    }

    public String getTitle() {
        return title;
    }

    public String getUdid() {
        return udid;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAppLang(String appLang) {
        this.appLang = appLang;
    }

    public void setAppRegion(String appRegion) {
        this.appRegion = appRegion;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public void setSystemLang(String systemLang) {
        this.systemLang = systemLang;
    }

    public void setSystemRegion(String systemRegion) {
        this.systemRegion = systemRegion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
