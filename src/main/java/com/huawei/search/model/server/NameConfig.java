/*
 * Android Parcelable pair of language code and text. writeToParcel writes lang and then text, and
 * CREATOR reads them back in that same order. Changing the order on one side without the other
 * swaps the two values. A null parcel on either side is tolerated: writing does nothing, and
 * reading returns an empty NameConfig.
 */
package com.huawei.search.model.server;

import android.os.Parcel;
import android.os.Parcelable;

public class NameConfig implements Parcelable {
    /**
     * Declared with the raw Creator type. createFromParcel and newArray still return NameConfig
     * values.
     */
    public static final Creator CREATOR = new Creator() {

        @Override
        public NameConfig createFromParcel(Parcel in) {
            NameConfig nameConfig = new NameConfig();
            // With a null parcel, both fields are left null.
            if (in != null) {
                nameConfig.setLang(in.readString());
                nameConfig.setText(in.readString());
            }
            return nameConfig;
        }

        @Override
        public NameConfig[] newArray(int size) {
            return new NameConfig[size];
        }
    };
    public String lang;
    public String text;

    public NameConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLang() {
        return this.lang;
    }

    public String getText() {
        return this.text;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write in the same order that createFromParcel reads: lang first, then text.
        if (dest != null) {
            dest.writeString(this.lang);
            dest.writeString(this.text);
        }
    }
}
