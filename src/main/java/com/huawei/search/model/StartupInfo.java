/*
 * Parcelable bag of string, boolean and Uri fields with plain getters and setters and no checks.
 * writeToParcel and the Parcel constructor copy every field in one fixed order that differs from
 * the declaration order, so the two must change together. Booleans travel as ints 1 and 0, strings
 * as nullable Parcel strings, and uri as a nested Parcelable.
 */
package com.huawei.search.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class StartupInfo implements Parcelable {

    /**
     * Lets Android rebuild instances from a Parcel and size typed arrays for them.
     */
    public static final Creator<StartupInfo> CREATOR = new Creator<StartupInfo>() {
        @Override
        public StartupInfo createFromParcel(Parcel in) {
            return new StartupInfo(in);
        }

        @Override
        public StartupInfo[] newArray(int size) {
            return new StartupInfo[size];
        }
    };

    /**
     * All fields are public and start as null or false from the no-arg constructor. The accessors
     * below add nothing beyond direct access.
     */
    public String appId;
    public boolean isTop;
    public boolean isNew;
    public boolean isSelected;
    /**
     * type, label and the other string fields may each be null, since writeString and readString
     * keep null as null.
     */
    public String type;
    public String label;
    public String subtitle;
    public String summary;
    public boolean isLocked;
    public boolean isHidden;
    public String color;
    public String name;
    public String code;
    public String description;
    public String iconUrl;
    public String url;
    public String token;
    public String source;
    public String tag;
    public String category;
    public String region;
    public String note;
    public String sign;
    public String extra;
    public String extension;
    public String remark;
    public String coverUrl;
    public String version;
    public String author;
    public String packageName;
    public String level;

    /**
     * Sent with writeParcelable, so it may be null. The reader resolves it with Uri's class
     * loader.
     */
    public Uri uri;

    /**
     * Must read in the same order writeToParcel writes. No version marker is written, so a parcel
     * with another layout is misread from the first shifted field on.
     */
    public StartupInfo(Parcel in) {
        appId = in.readString();
        // Only the int 1 reads as true; 0 or any other value reads as false.
        isTop = in.readInt() == 1;
        isLocked = in.readInt() == 1;
        iconUrl = in.readString();
        isNew = in.readInt() == 1;
        isHidden = in.readInt() == 1;
        // readParcelable returns null when a null uri was written.
        uri = in.readParcelable(Uri.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        url = in.readString();
        coverUrl = in.readString();
        category = in.readString();
        extra = in.readString();
        tag = in.readString();
        source = in.readString();
        type = in.readString();
        subtitle = in.readString();
        packageName = in.readString();
        version = in.readString();
        level = in.readString();
        extension = in.readString();
        color = in.readString();
        code = in.readString();
        sign = in.readString();
        // isSelected sits between sign and label here and in writeToParcel, and the two slots must
        // stay matched.
        isSelected = in.readInt() == 1;
        label = in.readString();
        author = in.readString();
        token = in.readString();
        note = in.readString();
        region = in.readString();
        summary = in.readString();
        remark = in.readString();
    }

    /**
     * Leaves every field at its default, for building an instance field by field with the setters.
     */
    public StartupInfo() {
    }

    /**
     * Getters return the public fields as they are, so null is returned for any string never set.
     */
    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public String getColor() {
        return color;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }

    public String getExtra() {
        return extra;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRegion() {
        return region;
    }

    public String getRemark() {
        return remark;
    }

    public String getSign() {
        return sign;
    }

    public String getSource() {
        return source;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getTag() {
        return tag;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Uri getUri() {
        return uri;
    }

    public String getVersion() {
        return version;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Setters store the value as given, with no null or format checks.
     */
    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets isNew, which writeToParcel sends as 1 or 0.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the fixed order the Parcel constructor reads. Adding a field means
     * adding a write here and a read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        // Booleans go as int 1 or 0, matching the == 1 test on read.
        dest.writeInt(isTop ? 1 : 0);
        dest.writeInt(isLocked ? 1 : 0);
        dest.writeString(iconUrl);
        dest.writeInt(isNew ? 1 : 0);
        dest.writeInt(isHidden ? 1 : 0);
        // writeParcelable also accepts a null uri, which the reader gets back as null.
        dest.writeParcelable(uri, flags);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(coverUrl);
        dest.writeString(category);
        dest.writeString(extra);
        dest.writeString(tag);
        dest.writeString(source);
        dest.writeString(type);
        dest.writeString(subtitle);
        dest.writeString(packageName);
        dest.writeString(version);
        dest.writeString(level);
        dest.writeString(extension);
        dest.writeString(color);
        dest.writeString(code);
        dest.writeString(sign);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeString(label);
        dest.writeString(author);
        dest.writeString(token);
        dest.writeString(note);
        dest.writeString(region);
        dest.writeString(summary);
        // remark is the last value the reader takes, so anything written after it would be left
        // unread.
        dest.writeString(remark);
    }
}
