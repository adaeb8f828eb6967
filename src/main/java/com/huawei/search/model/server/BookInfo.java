/*
 * Holds book details and implements Parcelable, so a BookInfo can be carried inside an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them
 * back in that same order. The two must change together, or every later field would be read
 * misaligned. creativeWorkStatus is a nullable Integer, so a presence byte goes before it. CREATOR
 * is the factory the framework uses to rebuild single instances and arrays.
 */
package com.huawei.search.model.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookInfo implements Parcelable {
    public String author;
    /**
     * Nullable; in a parcel it is encoded as a flag byte, followed by an int only when the value
     * is non-null.
     */
    public Integer creativeWorkStatus;
    public String description;
    public List<String> genre;
    public String src;
    public String srcIconUrl;
    public String srcName;

    public BookInfo() {
    }

    public BookInfo(Parcel in) {
        // Flag byte 0 means writeToParcel saw null and wrote no int, so nothing more is read for
        // this field.
        if (in.readByte() == 0) {
            creativeWorkStatus = null;
        } else {
            creativeWorkStatus = in.readInt();
        }
        author = in.readString();
        description = in.readString();
        // Reads the list written by writeStringList; this read sits in the same position as that
        // write in writeToParcel.
        genre = in.createStringArrayList();
        src = in.readString();
        srcIconUrl = in.readString();
        srcName = in.readString();
    }

    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel in) {
            return new BookInfo(in);
        }

        @Override
        public BookInfo[] newArray(int size) {
            return new BookInfo[size];
        }
    };

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Takes a primitive int, so this setter can store a value but cannot clear the field back to
     * null.
     */
    public void setCreativeWorkStatus(int creativeWorkStatus) {
        this.creativeWorkStatus = creativeWorkStatus;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGenre(List<String> genre) {
        this.genre = genre;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setSrcIconUrl(String srcIconUrl) {
        this.srcIconUrl = srcIconUrl;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Unboxes the stored Integer, so callers must not call it while the value is null, for example
     * after unparceling a null status.
     */
    public int getCreativeWorkStatus() {
        return creativeWorkStatus;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getGenre() {
        return genre;
    }

    public String getSrc() {
        return src;
    }

    public String getSrcIconUrl() {
        return srcIconUrl;
    }

    public String getSrcName() {
        return srcName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes presence byte 1 followed by the int, or byte 0 alone for null; the Parcel
        // constructor depends on this layout.
        if (creativeWorkStatus == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(creativeWorkStatus);
        }
        parcel.writeString(author);
        parcel.writeString(description);
        parcel.writeStringList(genre);
        parcel.writeString(src);
        parcel.writeString(srcIconUrl);
        parcel.writeString(srcName);
    }
}
