/*
 * Holds one record parsed from JSON as a plain mutable bean. Gson fills the public fields by
 * reflection, using the key in each @SerializedName, and any key missing from the JSON leaves its
 * field null. The accessors only read or overwrite the fields, with no checks.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

public class WikiExtensive {
    @SerializedName("action")
    public Action action;

    /**
     * The JSON key is add_value, not the field name, so renaming the field keeps the binding but
     * changing this string breaks it.
     */
    @SerializedName("add_value")
    public String addValue;

    @SerializedName("answer")
    public String answer;

    @SerializedName("desc")
    public String desc;

    @SerializedName("image")
    public String image;

    @SerializedName("source")
    public String source;

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public String getAddValue() {
        return addValue;
    }

    public void setAddValue(String addValue) {
        this.addValue = addValue;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Nested bean that holds a single name read from the JSON key name.
     */
    public static class Source {
        @SerializedName("name")
        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
