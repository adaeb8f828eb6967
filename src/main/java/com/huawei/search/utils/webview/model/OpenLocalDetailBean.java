package com.huawei.search.utils.webview.model;

/**
 * What a web page asks to open on the device: a local app or item, by package, shortcut and the
 * suggestion intent fields.
 */
public class OpenLocalDetailBean {
    public String packageName;
    public String shortcutId;
    public String suggestionText1;
    public String suggestionIntentAction;
    public String suggestionIntentDataString;
    public String suggestionIntentExtraData;

    public String getPackageName() {
        return packageName;
    }

    public String getShortcutId() {
        return shortcutId;
    }

    public String getSuggestionText1() {
        return suggestionText1;
    }

    public String getSuggestionIntentAction() {
        return suggestionIntentAction;
    }

    public String getSuggestionIntentDataString() {
        return suggestionIntentDataString;
    }

    public void setSuggestionIntentDataString(String suggestionIntentDataString) {
        this.suggestionIntentDataString = suggestionIntentDataString;
    }

    public String getSuggestionIntentExtraData() {
        return suggestionIntentExtraData;
    }
}
