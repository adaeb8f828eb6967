package com.huawei.search.model.server;

/**
 * A text in one language: lang is the language tag the device language is matched against.
 */
public class MultiLanText {
    public String lang;

    public String text;

    public String getLang() {
        return lang;
    }

    public String getText() {
        return text;
    }
}
