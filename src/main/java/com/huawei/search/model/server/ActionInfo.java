/*
 * Carries the action tied to a search result: an event type, two extra integer rules, a tab key, a
 * URL, a package name, a query string and extra info. It can be sent between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order. Each of the three Integer fields is written as a presence byte that is followed by
 * the int only when the value is non-null. urlProp and the transient pageInfo are never parceled,
 * so a copy rebuilt by CREATOR has both set to null.
 */
package com.huawei.search.model.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.search.shortvideo.model.FeedbackPageInfo;

/** 操作信息
 */
public class ActionInfo implements Parcelable {
    /** 事件类型 */
    public Integer type;

    /** operationAppShowRule */
    public Integer operationAppShowRule;

    /** typeOperation */
    public Integer typeOperation;

    /* 事件标识 */
    public String tabKey;

    /** url */
    public String url;

    /** packageName */
    public String packageName;

    /** query字符串 */
    public String queryString;

    /** 额外信息 */
    public String extraInfo;

    /** 页面类型 */
    public UrlProperties urlProp;

    /** 回传信息 */
    public transient FeedbackPageInfo pageInfo;

    /**
     * Reads the fields in the same order writeToParcel writes them. A presence byte of 0 restores
     * null, and any other byte is followed by the int value. Changing this order in one method but
     * not the other would shift every later read.
     */
    public ActionInfo(Parcel in) {
        if (in.readByte() == 0) {
            type = null;
        } else {
            type = in.readInt();
        }
        if (in.readByte() == 0) {
            operationAppShowRule = null;
        } else {
            operationAppShowRule = in.readInt();
        }
        if (in.readByte() == 0) {
            typeOperation = null;
        } else {
            typeOperation = in.readInt();
        }
        // The five strings follow the three optional integers, and each can come back null,
        // because writeString accepts null.
        tabKey = in.readString();
        url = in.readString();
        packageName = in.readString();
        queryString = in.readString();
        extraInfo = in.readString();
    }

    /**
     * No-argument constructor, which leaves every field null until the setters or direct field
     * writes fill them.
     */
    public ActionInfo() {
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<ActionInfo> CREATOR = new Creator<ActionInfo>() {
        @Override
        public ActionInfo createFromParcel(Parcel in) {
            return new ActionInfo(in);
        }

        @Override
        public ActionInfo[] newArray(int size) {
            return new ActionInfo[size];
        }
    };

    public String getExtraInfo() {
        return extraInfo;
    }

    public Integer getOperationAppShowRule() {
        return operationAppShowRule;
    }

    public String getPackageName() {
        return packageName;
    }

    public FeedbackPageInfo getPageInfo() {
        return pageInfo;
    }

    public String getQueryString() {
        return queryString;
    }

    public String getTabKey() {
        return tabKey;
    }

    /**
     * A null type is reported as 0, so callers can unbox the result without a null check, but they
     * cannot tell an unset type from an explicit 0.
     */
    public Integer getType() {
        return type == null ? 0 : type;
    }

    public Integer getTypeOperation() {
        return typeOperation;
    }

    public String getUrl() {
        return url;
    }

    public UrlProperties getUrlProp() {
        return urlProp;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setOperationAppShowRule(Integer operationAppShowRule) {
        this.operationAppShowRule = operationAppShowRule;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPageInfo(FeedbackPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypeOperation(Integer typeOperation) {
        this.typeOperation = typeOperation;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlProp(UrlProperties urlProp) {
        this.urlProp = urlProp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For each Integer field, null writes only the byte 0, while a value writes the byte 1 and
        // then the int; the constructor relies on this layout.
        if (type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(type);
        }
        if (operationAppShowRule == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(operationAppShowRule);
        }
        if (typeOperation == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(typeOperation);
        }
        // urlProp and pageInfo are not written here, so they do not survive parceling.
        dest.writeString(tabKey);
        dest.writeString(url);
        dest.writeString(packageName);
        dest.writeString(queryString);
        dest.writeString(extraInfo);
    }
}
