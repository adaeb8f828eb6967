/*
 * Shortcut record that extends ContainerInfo and travels two ways: as a Parcel and as fastjson
 * JSON. Fields marked serialize = false stay out of JSON, and the named ones go under their given
 * keys; parseJson builds a separate three-key object instead. For the Parcel, writeToParcel and
 * the Parcel constructor must list the same fields in the same order. A null title is sent as the
 * text "null", and the icon Bitmap goes as PNG bytes only when isIconParcel is set. id, intent,
 * componentName, launcherKey, activeName, subShortcutName, the two from-flags and the inherited
 * container are not written to the parcel, so they come back as defaults.
 */
package com.huawei.search.model;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import unnamed.ContainerInfo;

@Keep
public class ShortcutInfo extends ContainerInfo implements Parcelable {
    /**
     * Id given by the no-arg constructor. The Parcel constructor replaces it with whatever was
     * written, which may be null.
     */
    public static final String DEFAULT_SHORCTID = "-1";

    public static final String TAG = "ShortcutInfo";

    public static final Creator<ShortcutInfo> CREATOR = new Creator<ShortcutInfo>() {
        @Override
        public ShortcutInfo createFromParcel(Parcel in) {
            return new ShortcutInfo(in);
        }

        @Override
        public ShortcutInfo[] newArray(int size) {
            return new ShortcutInfo[size];
        }
    };

    /**
     * serialize = false keeps this field out of fastjson output, and the same holds for each field
     * marked this way below.
     */
    @JSONField(serialize = false)
    public CharSequence title;

    @JSONField(serialize = false)
    public String packageName;

    @JSONField(serialize = false)
    public String fileFolderPath;

    @JSONField(serialize = false)
    public String fileApkPath;

    /**
     * Written to JSON under the key given by name, as are the other named fields below.
     */
    @JSONField(name = "labelName")
    public String labelName;

    @JSONField(name = "suggestIntentData")
    public String suggestIntentData;

    @JSONField(name = "shortcutId")
    public String shortcutId;

    @JSONField(name = "iconDatas")
    public byte[] iconDatas;

    @JSONField(name = "pinyinTitile")
    public String pinyinTitile;

    @JSONField(name = "multiPinyinsTitle")
    public String[] multiPinyinsTitle;

    @JSONField(serialize = false)
    public long id;

    @JSONField(serialize = false)
    public int status;

    /**
     * Decides whether writeToParcel appends the icon as PNG bytes. The flag itself is always
     * written as one byte so the reader knows whether to expect them.
     */
    public boolean isIconParcel = false;

    /**
     * Transient and excluded from JSON. Across a Parcel it survives only as PNG bytes when
     * isIconParcel is true.
     */
    @JSONField(serialize = false)
    public transient Bitmap icon;

    @JSONField(serialize = false)
    public Intent intent;

    @JSONField(serialize = false)
    public ComponentName componentName;

    @JSONField(serialize = false)
    public boolean isShortcutFromLauncher;

    @JSONField(serialize = false)
    public boolean isFromQuery = false;

    @JSONField(serialize = false)
    public String launcherKey;

    @JSONField(serialize = false)
    public String activeName;

    @JSONField(serialize = false)
    public String subShortcutName;

    public ShortcutInfo() {
        shortcutId = DEFAULT_SHORCTID;
    }

    /**
     * Reads each value in exactly the order writeToParcel writes it. Moving or adding a read
     * without the matching write shifts every later field.
     */
    public ShortcutInfo(Parcel in) {
        setPackageName(in.readString());
        setTitle(in.readString());
        // A null title is written to the parcel as the text "null".
        if ("null".equals(this.title)) {
            title = null;
        }
        setLabelName(in.readString());
        setSuggestIntentData(in.readString());
        setShortcutId(in.readString());
        // createByteArray and createStringArray return null when null was written, so both arrays
        // may be null.
        setIconDatas(in.createByteArray());
        setPinyinTitile(in.readString());
        setMultiPinyinsTitle(in.createStringArray());
        setFileFolderPath(in.readString());
        setFileApkPath(in.readString());
        setStatus(in.readInt());
        // Any nonzero byte counts as true. When it is true, one more byte array holding the PNG
        // icon follows.
        boolean isParcel = in.readByte() != 0;
        setIconParcel(isParcel);
        if (isIconParcel()) {
            byte[] getByte = in.createByteArray();
            Bitmap icon = getBitmapFromArrayBytes(getByte);
            setIcon(icon);
        }
    }

    /**
     * Builds a small JSON with only packageName, status and title, separate from the fastjson
     * field annotations. title is put as the CharSequence it holds.
     */
    public JSONObject parseJson() {
        JSONObject json = new JSONObject();
        json.put("packageName", this.getPackageName());
        json.put("status", getStatus());
        json.put("title", getTitle());
        return json;
    }

    /**
     * Decodes the full array, so b must be non-null. BitmapFactory returns null for bytes it
     * cannot decode, which leaves icon null.
     */
    private Bitmap getBitmapFromArrayBytes(byte[] b) {
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    private byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality argument 0. bitmap must be non-null.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getActiveName() {
        return activeName;
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public String getFileApkPath() {
        return fileApkPath;
    }

    public String getFileFolderPath() {
        return fileFolderPath;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public byte[] getIconDatas() {
        return iconDatas;
    }

    public long getId() {
        return id;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLauncherKey() {
        return launcherKey;
    }

    public String[] getMultiPinyinsTitle() {
        return multiPinyinsTitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPinyinTitile() {
        return pinyinTitile;
    }

    public String getShortcutId() {
        return shortcutId;
    }

    public int getStatus() {
        return status;
    }

    public String getSubShortcutName() {
        return subShortcutName;
    }

    public String getSuggestIntentData() {
        return suggestIntentData;
    }

    public CharSequence getTitle() {
        return title;
    }

    public boolean isFromQuery() {
        return isFromQuery;
    }

    /**
     * True only when the inherited container field equals -10103.
     */
    public boolean isHide() {
        return container == -10103L;
    }

    public boolean isIconParcel() {
        return isIconParcel;
    }

    public boolean isShortcutFromLauncher() {
        return isShortcutFromLauncher;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setComponentName(ComponentName componentName) {
        this.componentName = componentName;
    }

    public void setFileApkPath(String fileApkPath) {
        this.fileApkPath = fileApkPath;
    }

    public void setFileFolderPath(String fileFolderPath) {
        this.fileFolderPath = fileFolderPath;
    }

    public void setFromQuery(boolean fromQuery) {
        isFromQuery = fromQuery;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setIconDatas(byte[] iconDatas) {
        this.iconDatas = iconDatas;
    }

    public void setIconParcel(boolean iconParcel) {
        isIconParcel = iconParcel;
    }

    /**
     * Returns the value just stored, so a caller can assign and read it in one step.
     */
    public long setId(long id) {
        this.id = id;
        return this.id;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLauncherKey(String launcherKey) {
        this.launcherKey = launcherKey;
    }

    public void setMultiPinyinsTitle(String[] multiPinyinsTitle) {
        this.multiPinyinsTitle = multiPinyinsTitle;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPinyinTitile(String pinyinTitile) {
        this.pinyinTitile = pinyinTitile;
    }

    public void setShortcutFromLauncher(boolean shortcutFromLauncher) {
        isShortcutFromLauncher = shortcutFromLauncher;
    }

    public void setShortcutId(String shortcutId) {
        this.shortcutId = shortcutId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuggestIntentData(String suggestIntentData) {
        this.suggestIntentData = suggestIntentData;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setSubShortcutName(String subShortcutName) {
        this.subShortcutName = subShortcutName;
    }

    /**
     * Prints icon through Bitmap's own toString rather than its pixels, and leaves out iconDatas
     * and the two paths.
     */
    @Override
    public String toString() {
        return "ShortcutInfo{" + "title=" + title + ", packageName='" + packageName + '\'' +
                ", labelName='" + labelName + '\'' + ", suggestIntentData='" + suggestIntentData + '\'' +
                ", shortcutId='" + shortcutId + '\'' + ", pinyinTitile='" + pinyinTitile + '\'' +
                ", multiPinyinsTitle=" + Arrays.toString(multiPinyinsTitle) + ", " +
                "isShortcutFromLauncher=" + isShortcutFromLauncher + ", subShortcutName='" + subShortcutName + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }

    /**
     * Writes in the same order the Parcel constructor reads. icon must be non-null when
     * isIconParcel is true, since its bytes come from compressing it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        // Sends a null title as the text "null", which the reader turns back into null. A title
        // whose text is "null" also comes back null.
        dest.writeString(title == null ? "null" : title.toString());
        dest.writeString(labelName);
        dest.writeString(suggestIntentData);
        dest.writeString(shortcutId);
        dest.writeByteArray(iconDatas);
        dest.writeString(pinyinTitile);
        dest.writeStringArray(multiPinyinsTitle);
        dest.writeString(fileFolderPath);
        dest.writeString(fileApkPath);
        dest.writeInt(status);
        dest.writeByte((byte) (isIconParcel ? 1 : 0));
        if (isIconParcel) {
            byte[] iconBytes = getBytesFromBitmap(icon);
            dest.writeByteArray(iconBytes);
        }
    }
}
