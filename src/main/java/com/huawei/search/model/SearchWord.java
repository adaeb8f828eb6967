/*
 * Immutable Parcelable value that holds either a server hot-word object or a plain word string,
 * together with an integer type. fromHotWord and fromWord each leave the other source null.
 * writeToParcel writes word, type, then hotWord, which is the same order the Parcel constructor
 * reads them back.
 */
package com.huawei.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.search.model.server.HotWordEx;

public final class SearchWord implements Parcelable {

    public static final Creator<SearchWord> CREATOR = new Creator<SearchWord>() {
        @Override
        public SearchWord createFromParcel(Parcel in) {
            return new SearchWord(in);
        }

        @Override
        public SearchWord[] newArray(int size) {
            return new SearchWord[size];
        }
    };

    public final HotWordEx hotWord;

    public final String word;

    public final int type;

    /**
     * Reads fields in the order writeToParcel writes them. hotWord uses HotWordEx's class loader
     * so its Creator can be found.
     */
    public SearchWord(Parcel in) {
        word = in.readString();
        type = in.readInt();
        hotWord = in.readParcelable(HotWordEx.class.getClassLoader());
    }

    public SearchWord(HotWordEx hotWord, String word, int type) {
        this.hotWord = hotWord;
        this.word = word;
        this.type = type;
    }

    /**
     * A hot word always gets type 1 and a null word, so getWord() returns null for it.
     */
    public static SearchWord fromHotWord(HotWordEx hotWord) {
        return new SearchWord(hotWord, null, 1);
    }

    public static SearchWord fromWord(String word, int type) {
        return new SearchWord(null, word, type);
    }

    public HotWordEx getHotWord() {
        return hotWord;
    }

    public String getWord() {
        return word;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeInt(type);
        dest.writeParcelable(hotWord, flags);
    }
}
