/*
 * Holds one localized tab label, a language and its text. NewsTabStyle creates one per element of
 * its tabNameList array and fills it through jsonToModel.
 */
package com.huawei.search.shortvideo.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsTabName {
    public String lang;

    public String text;

    /**
     * json 转数据
     *
     * @param json
     * @throws JSONException
     */
    public void jsonToModel(JSONObject json) throws JSONException {
        // Absent keys leave the field as it was, so a reused instance keeps values from an earlier
        // parse.
        if (json.has("lang")) {
            this.lang = json.getString("lang");
        }
        if (json.has("text")) {
            this.text = json.getString("text");
        }
    }

    public String getLang() {
        return lang;
    }

    public String getText() {
        return text;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "NewsTabName{" + "lang='" + lang + '\'' + ", text='" + text + '\'' + '}';
    }
}
