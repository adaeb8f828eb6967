/*
 * A feed channel, read from JSON and written back to it. It holds a name, code, engine type, url,
 * layout type, default marker and two flags. equals compares five string fields, while hashCode
 * uses code alone. This stays consistent because channels that are equal always share a code.
 * toJsonObject writes the same keys that the @SerializedName annotations read, so its output
 * parses back into this class.
 */
package com.huawei.search.feed.model.response;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ExploreChannel implements Serializable {
    /**
     * Keeps the Java serialization form fixed. Changing this value makes channels serialized
     * earlier fail to deserialize.
     */
    public static final long serialVersionUID = -888606204447830179L;

    /**
     * Engine codes and layout codes are both strings using "0" and "1". A value alone does not say
     * which kind it is, so compare it only against the field it belongs to.
     */
    public static final String ENGINE_TYPE_NATIVE = "0";

    public static final String ENGINE_TYPE_WEB = "1";

    public static final String LAYOUT_TYPE_LINEAR = "0";

    public static final String LAYOUT_TYPE_GRID_2 = "1";

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("code")
    @Expose
    public String code;

    @SerializedName("engineType")
    @Expose
    public String engineType;

    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("layoutType")
    @Expose
    public String layoutType;

    /**
     * The JSON key is default, a reserved word in Java, which is why the field has a different
     * name.
     */
    @SerializedName("default")
    @Expose
    public String defaultChannel;

    @SerializedName("isNonEditable")
    @Expose
    public boolean isNonEditable;

    @SerializedName("isNew")
    @Expose
    public boolean isNew;

    public String getCode() {
        return code;
    }

    public String getDefaultChannel() {
        return defaultChannel;
    }

    public String getEngineType() {
        return engineType;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isNonEditable() {
        return isNonEditable;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefaultChannel(String defaultChannel) {
        this.defaultChannel = defaultChannel;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setNonEditable(boolean nonEditable) {
        isNonEditable = nonEditable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so a subclass instance is never equal to an ExploreChannel.
        if (o == null || ExploreChannel.class != o.getClass() || !(o instanceof ExploreChannel)) {
            return false;
        }
        ExploreChannel that = (ExploreChannel) o;
        // TextUtils.equals treats two nulls as equal, so two channels with null urls still match.
        // engineType, isNonEditable and isNew are not compared. Example: two channels with code
        // "a" that differ only in isNew are equal.
        return (!TextUtils.equals(code, that.getCode()) || !TextUtils.equals(name, that.getName())
                || !TextUtils.equals(url, that.getUrl()) || !TextUtils.equals(layoutType, that.getLayoutType())
                || !TextUtils.equals(defaultChannel, that.getDefaultChannel())) ? false : true;
    }

    /**
     * Matches on name and code only. A null or empty argument always gives false, even against a
     * channel holding the same empty value. Example: equals("News", "") is false.
     */
    public boolean equals(String name, String code) {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(code) && name.equals(this.name) && code.equals(this.code);
    }

    @Override
    public int hashCode() {
        // Hashes code only, so channels with the same code but different names fall in the same
        // bucket and are then told apart by equals.
        return Objects.hash(code);
    }

    /**
     * Builds a JsonObject with the same keys as the annotations, including default for
     * defaultChannel. A null string field is written as JSON null.
     */
    public JsonObject toJsonObject() {
        JsonObject js = new JsonObject();
        js.addProperty("name", name);
        js.addProperty("code", code);
        js.addProperty("engineType", engineType);
        js.addProperty("url", url);
        js.addProperty("layoutType", layoutType);
        js.addProperty("default", defaultChannel);
        js.addProperty("isNonEditable", isNonEditable);
        js.addProperty("isNew", isNew);
        return js;
    }
}
