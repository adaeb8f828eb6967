/*
 * Models one app-box answer from a server JSON response as Gson-bound beans. The top level holds a
 * title, an answer type and two lists, one of AgAnswer entries and one of AppData entries. Each
 * AgAnswer can carry an Aab object, which in turn lists Splits entries, so Gson fills a tree of
 * these classes from nested JSON objects and arrays. Every field is public and has a plain getter
 * and setter, none of which checks or converts its value, and no member depends on another being
 * set first.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppBoxServer extends BaseBean {
    /**
     * ag_answer
     */
    @SerializedName("ag_answer")
    public List<AgAnswer> agAnswer;

    /**
     * ag_answer_title
     */
    @SerializedName("ag_answer_title")
    public String agAnswerTitle;

    /**
     * answertype
     */
    @SerializedName("answertype")
    public String answerType;

    /**
     * data
     */
    @SerializedName("data")
    public List<AppData> data;

    /**
     * Returns the list object held in the field, not a copy, so changes a caller makes to it show
     * up in this bean. It is null when ag_answer was absent or null in the response.
     */
    public List<AgAnswer> getAgAnswer() {
        return this.agAnswer;
    }

    public String getAgAnswerTitle() {
        return this.agAnswerTitle;
    }

    public String getAnswerType() {
        return this.answerType;
    }

    /**
     * Shares the stored list the same way getAgAnswer does, and returns null when the data key was
     * missing.
     */
    public List<AppData> getData() {
        return this.data;
    }

    /**
     * Stores the reference as given, and a null is returned unchanged by getAgAnswer. Gson writes
     * the field directly and does not call these setters.
     */
    public void setAgAnswer(List<AgAnswer> agAnswer) {
        this.agAnswer = agAnswer;
    }

    public void setAgAnswerTitle(String agAnswerTitle) {
        this.agAnswerTitle = agAnswerTitle;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public void setData(List<AppData> data) {
        this.data = data;
    }

    /**
     * One entry of the data list. Unlike AgAnswer it has versionName and lacks isSuggestedApp, aab
     * and the direct and webview download links, so code that handles both kinds cannot treat them
     * as one type. All ten of its values are strings.
     */
    public static class AppData {
        /**
         * img
         */
        @SerializedName("img")
        public String img;

        /**
         * link
         */
        @SerializedName("link")
        public String link;

        /**
         * sourceId
         */
        @SerializedName("sourceId")
        public String sourceId;

        /**
         * versioncode
         */
        @SerializedName("versioncode")
        public String versioncode;

        /**
         * versionname
         */
        @SerializedName("versionname")
        public String versionName;

        /**
         * appType
         */
        @SerializedName("appType")
        public String appType;

        /**
         * entityShortName
         */
        @SerializedName("entityShortName")
        public String entityShortName;

        /**
         * downloadLink
         */
        @SerializedName("downloadLink")
        public String downloadLink;

        /**
         * packagename
         */
        @SerializedName("packagename")
        public String packageName;

        /**
         * entity
         */
        @SerializedName("entity")
        public String entity;

        /**
         * Getters here return each field as stored, with no defaults, so any of them may be null
         * for an entry whose JSON object lacked that key.
         */
        public String getImg() {
            return this.img;
        }

        public String getLink() {
            return this.link;
        }

        public String getSourceId() {
            return this.sourceId;
        }

        /**
         * The versioncode key maps to a String, so a version code is text here and must be parsed
         * before numeric comparison; as text, "9" sorts after "10".
         */
        public String getVersioncode() {
            return this.versioncode;
        }

        /**
         * The JSON key is versionname in lowercase while the field and getter use versionName;
         * only the annotation decides which key is read.
         */
        public String getVersionName() {
            return this.versionName;
        }

        public String getAppType() {
            return this.appType;
        }

        public String getEntityShortName() {
            return this.entityShortName;
        }

        public String getDownloadLink() {
            return this.downloadLink;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public String getEntity() {
            return this.entity;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setVersioncode(String versioncode) {
            this.versioncode = versioncode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public void setEntityShortName(String entityShortName) {
            this.entityShortName = entityShortName;
        }

        public void setDownloadLink(String downloadLink) {
            this.downloadLink = downloadLink;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setEntity(String entity) {
            this.entity = entity;
        }
    }

    /**
     * One entry of the ag_answer list. It shares most keys with AppData but adds isSuggestedApp,
     * an Aab block and two more download links, and it has no versionName. isSuggestedApp is a
     * String, so callers test its text rather than a boolean.
     */
    public static class AgAnswer {
        /**
         * isSuggestedApp
         */
        @SerializedName("isSuggestedApp")
        public String isSuggestedApp;

        /**
         * img
         */
        @SerializedName("img")
        public String img;

        /**
         * link
         */
        @SerializedName("link")
        public String link;

        /**
         * sourceId
         */
        @SerializedName("sourceId")
        public String sourceId;

        /**
         * versioncode
         */
        @SerializedName("versioncode")
        public String versioncode;

        /**
         * appType
         */
        @SerializedName("appType")
        public String appType;

        /**
         * entityShortName
         */
        @SerializedName("entityShortName")
        public String entityShortName;

        /**
         * downloadLink
         */
        @SerializedName("downloadLink")
        public String downloadLink;

        /**
         * packagename
         */
        @SerializedName("packagename")
        public String packageName;

        /**
         * entity
         */
        @SerializedName("entity")
        public String entity;

        /**
         * aab
         */
        @SerializedName("aab")
        public AppBoxServer.Aab aab;

        /**
         * directDownloadLink
         */
        @SerializedName("directDownloadLink")
        public String directDownloadLink;

        /**
         * webviewDownloadLink
         */
        @SerializedName("webviewDownloadLink")
        public String webviewDownloadLink;

        /**
         * Returns the raw string from the isSuggestedApp key, or null if that key was absent; no
         * conversion to a boolean happens here.
         */
        public String getIsSuggestedApp() {
            return this.isSuggestedApp;
        }

        public String getImg() {
            return this.img;
        }

        public String getLink() {
            return this.link;
        }

        public String getSourceId() {
            return this.sourceId;
        }

        public String getVersioncode() {
            return this.versioncode;
        }

        public String getAppType() {
            return this.appType;
        }

        public String getEntityShortName() {
            return this.entityShortName;
        }

        public String getDownloadLink() {
            return this.downloadLink;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public String getEntity() {
            return this.entity;
        }

        /**
         * Returns the nested Aab object, which is null when the entry had no aab key, so callers
         * must check it before reading its split types or splits.
         */
        public AppBoxServer.Aab getAab() {
            return this.aab;
        }

        /**
         * The three download-link getters each return only their own field; none falls back to
         * another link when its value is null.
         */
        public String getDirectDownloadLink() {
            return this.directDownloadLink;
        }

        public String getWebviewDownloadLink() {
            return this.webviewDownloadLink;
        }

        public void setIsSuggestedApp(String isSuggestedApp) {
            this.isSuggestedApp = isSuggestedApp;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setVersioncode(String versioncode) {
            this.versioncode = versioncode;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public void setEntityShortName(String entityShortName) {
            this.entityShortName = entityShortName;
        }

        public void setDownloadLink(String downloadLink) {
            this.downloadLink = downloadLink;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setEntity(String entity) {
            this.entity = entity;
        }

        public void setAab(AppBoxServer.Aab aab) {
            this.aab = aab;
        }

        public void setDirectDownloadLink(String directDownloadLink) {
            this.directDownloadLink = directDownloadLink;
        }

        public void setWebviewDownloadLink(String webviewDownloadLink) {
            this.webviewDownloadLink = webviewDownloadLink;
        }
    }

    /**
     * Bound from the aab object inside an AgAnswer. requiredSplitTypes is a list of plain strings
     * and splits is a list of Splits objects, each read from its own JSON array. A missing key
     * leaves its list null, while an empty array gives an empty list.
     */
    public static class Aab {
        /**
         * required_split_types
         */
        @SerializedName("required_split_types")
        public List<String> requiredSplitTypes;

        /**
         * splits
         */
        @SerializedName("splits")
        public List<Splits> splits;

        public List<String> getRequiredSplitTypes() {
            return this.requiredSplitTypes;
        }

        public List<Splits> getSplits() {
            return this.splits;
        }

        public void setRequiredSplitTypes(List<String> requiredSplitTypes) {
            this.requiredSplitTypes = requiredSplitTypes;
        }

        public void setSplits(List<Splits> splits) {
            this.splits = splits;
        }
    }

    /**
     * One element of an Aab splits array, with five string fields. filesize and md5sum stay as the
     * text received, so filesize must be parsed before any arithmetic.
     */
    public static class Splits {
        /**
         * filesize
         */
        @SerializedName("filesize")
        public String filesize;

        /**
         * name
         */
        @SerializedName("name")
        public String name;

        /**
         * md5sum
         */
        @SerializedName("md5sum")
        public String md5sum;

        /**
         * path
         */
        @SerializedName("path")
        public String path;

        /**
         * type
         */
        @SerializedName("type")
        public String type;

        /**
         * Returns the filesize text unchanged; a JSON number under this key is stored by Gson as
         * its digits, so 2048 becomes "2048".
         */
        public String getFilesize() {
            return this.filesize;
        }

        public String getName() {
            return this.name;
        }

        public String getMd5sum() {
            return this.md5sum;
        }

        public String getPath() {
            return this.path;
        }

        public String getType() {
            return this.type;
        }

        public void setFilesize(String filesize) {
            this.filesize = filesize;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMd5sum(String md5sum) {
            this.md5sum = md5sum;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
