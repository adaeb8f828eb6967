/*
 * Parcelable holder for a language code and its text. writeToParcel and CREATOR must handle the
 * fields in the same order, lang then text, because a Parcel is read back sequentially.
 */
package com.huawei.search.model.server;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 数据结构对应查到的下发实体类。
 *
 *
 */
public class TabNameConfig implements Parcelable {
    public String lang;

    public String text;

    /**
     * 获取 lang
     *
     * @return 返回String对象
     */
    public String getLang() {
        return lang;
    }

    /**
     * 获取 text
     *
     * @return 返回String对象
     */
    public String getText() {
        return text;
    }

    /**
     * 设置lang
     *
     * @param lang 参数
     */
    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * 设置text
     *
     * @param text 参数
     */
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null parcel is ignored instead of throwing.
        if (dest == null) {
            return;
        }
        dest.writeString(lang);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator CREATOR = new Creator() {

        @Override
        public TabNameConfig createFromParcel(Parcel source) {
            TabNameConfig mTabNameConfig = new TabNameConfig();
            if (source == null) {
                // A null source returns an instance whose lang and text are both null.
                return mTabNameConfig;
            }
            mTabNameConfig.setLang(source.readString());
            mTabNameConfig.setText(source.readString());
            return mTabNameConfig;
        }

        @Override
        public TabNameConfig[] newArray(int size) {
            return new TabNameConfig[size];
        }
    };

}
