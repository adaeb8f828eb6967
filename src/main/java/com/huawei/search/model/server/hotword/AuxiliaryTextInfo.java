package com.huawei.search.model.server.hotword;

/**
 * Part of a hot word template sent by the server: a line of text shown under the hot word.
 */
public class AuxiliaryTextInfo {
    private String text;

    public String getText() {
        return text;
    }
}
