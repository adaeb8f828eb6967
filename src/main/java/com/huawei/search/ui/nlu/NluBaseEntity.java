/*
 * Holds one recognized span from an NLU result: its original text, which NluUtils returns as the
 * entity, and its character offset.
 */
package com.huawei.search.ui.nlu;

public class NluBaseEntity {
    public int charOffset;
    public String oriText;

    public int getCharOffset() {
        return charOffset;
    }

    public String getOriText() {
        return oriText;
    }

    public void setCharOffset(int charOffset) {
        this.charOffset = charOffset;
    }

    public void setOriText(String oriText) {
        this.oriText = oriText;
    }

}
