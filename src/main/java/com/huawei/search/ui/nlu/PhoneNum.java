/*
 * Holds one phone-number item from an NLU result's "phoneNum" list. getPhoneNumEntity reads only
 * its number, while the original text, extension, type and offset are carried alongside.
 */
package com.huawei.search.ui.nlu;

public class PhoneNum {
    public int charOffset;
    public String extNumber;
    public String number;
    public String oriText;
    public int type;

    public int getCharOffset() {
        return charOffset;
    }

    public String getExtNumber() {
        return extNumber;
    }

    /**
     * NluUtils returns this value as the phone entity, taking the first entry where it is
     * non-empty.
     */
    public String getNumber() {
        return number;
    }

    public String getOriText() {
        return oriText;
    }

    public int getType() {
        return type;
    }

    public void setCharOffset(int charOffset) {
        this.charOffset = charOffset;
    }

    public void setExtNumber(String extNumber) {
        this.extNumber = extNumber;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOriText(String oriText) {
        this.oriText = oriText;
    }

    public void setType(int type) {
        this.type = type;
    }

}
