/*
 * Carries one hot search word with its display, action, ad and tracking data, and can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, since the parcel holds bare values without names; CREATOR
 * rebuilds objects through that constructor. Nullable Integer fields travel as a presence byte
 * followed by the int, and their getters report null as 0. mSEADInfo and promotionType are not
 * part of the parcel.
 */
package com.huawei.search.model.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;

import java.util.List;

public class HotWordEx implements Parcelable {
    public Integer id;

    public String wordId;

    public String name;

    public Integer icon;

    public Integer action;

    public String url;

    public String gotoTab;

    public Integer orderNum;

    /**
     * Written with writeTypedList and rebuilt with ActionInfo.CREATOR, so ActionInfo has to be
     * Parcelable itself.
     */
    public List<ActionInfo> actionInfo;

    /**
     * Text, not a number, so no arithmetic or range check happens here.
     */
    public String hotNum;

    public String iconUrl;

    public String adId;

    public Integer adPosition;

    public String nativeAd;

    public String slogan;

    public String clickStatus;

    public String imgUrl;

    public String query;

    public BookInfo bookInfo;

    public String ext;

    public List<String> clickUrl;

    public List<String> exposureUrl;

    /**
     * Primitive, so it reads as 0 when unset; in the parcel it sits between index and clickUrl.
     */
    public long cacheDuration;

    public int index;

    public SEADInfo mSEADInfo;


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on only one side shifts every later read onto the wrong bytes.
     */
    public HotWordEx(Parcel in) {
        // A 0 byte marks a null id; any other byte means an int follows, so id 42 arrives as byte
        // 1 then 42, and null as byte 0 alone.
        if (in.readByte() == 0) {
            id = null;
        }
        else {
            id = in.readInt();
        }
        wordId = in.readString();
        name = in.readString();
        if (in.readByte() == 0) {
            icon = null;
        }
        else {
            icon = in.readInt();
        }
        if (in.readByte() == 0) {
            action = null;
        }
        else {
            action = in.readInt();
        }
        url = in.readString();
        gotoTab = in.readString();
        if (in.readByte() == 0) {
            orderNum = null;
        }
        else {
            orderNum = in.readInt();
        }
        // Gives null when the list was written as null.
        actionInfo = in.createTypedArrayList(ActionInfo.CREATOR);
        hotNum = in.readString();
        iconUrl = in.readString();
        adId = in.readString();
        if (in.readByte() == 0) {
            adPosition = null;
        }
        else {
            adPosition = in.readInt();
        }
        nativeAd = in.readString();
        slogan = in.readString();
        clickStatus = in.readString();
        // index and cacheDuration come here in the stream, after clickStatus, not where they are
        // declared, matching writeToParcel.
        index = in.readInt();
        cacheDuration = in.readLong();
        clickUrl = in.createStringArrayList();
        exposureUrl = in.createStringArrayList();
        ext = in.readString();
        imgUrl = in.readString();
        query = in.readString();
        // Uses BookInfo's class loader so the nested object's class can be found when the parcel
        // is unpacked.
        bookInfo = in.readParcelable(BookInfo.class.getClassLoader());
    }

    /**
     * Android looks up this field by name to rebuild parcelled HotWordEx objects; it hands each
     * parcel to the Parcel constructor.
     */
    public static final Creator<HotWordEx> CREATOR = new Creator<HotWordEx>() {
        @Override
        public HotWordEx createFromParcel(Parcel in) {
            return new HotWordEx(in);
        }

        @Override
        public HotWordEx[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new HotWordEx[size];
        }
    };

    /**
     * Leaves every field at its default: null for objects, 0 for index, cacheDuration and
     * promotionType.
     */
    public HotWordEx() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A missing action becomes 0, so callers can unbox without a null check, though a stored 0 and
     * an absent value then look the same.
     */
    public Integer getAction() {
        if (action == null) {
            return 0;
        }
        return action;
    }

    public List<ActionInfo> getActionInfo() {
        return actionInfo;
    }

    public String getAdId() {
        return adId;
    }

    /**
     * Same null-to-0 rule as getAction.
     */
    public Integer getAdPosition() {
        if (adPosition == null) {
            return 0;
        }
        return adPosition;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public String getClickStatus() {
        return clickStatus;
    }

    public List<String> getClickUrl() {
        return clickUrl;
    }

    public List<String> getExposureUrl() {
        return exposureUrl;
    }

    public String getExt() {
        return ext;
    }

    public String getGotoTab() {
        return gotoTab;
    }

    public String getHotNum() {
        return hotNum;
    }

    /**
     * Same null-to-0 rule as getAction.
     */
    public Integer getIcon() {
        if (icon == null) {
            return 0;
        }
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Same null-to-0 rule; an object rebuilt from a parcel with a null id also reports 0.
     */
    public Integer getId() {
        if (id == null) {
            return 0;
        }

        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getNativeAd() {
        return nativeAd;
    }

    /**
     * Same null-to-0 rule, so entries without orderNum rank with those whose orderNum is 0.
     */
    public Integer getOrderNum() {
        if (orderNum == null) {
            return 0;
        }

        return orderNum;
    }

    public String getQuery() {
        return query;
    }

    /**
     * getSEADInfo and getmSEADInfo return the same field, which setSEADInfo and setmSEADInfo both
     * write.
     */
    public SEADInfo getSEADInfo() {
        return mSEADInfo;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getUrl() {
        return url;
    }

    public String getWordId() {
        return wordId;
    }

    public SEADInfo getmSEADInfo() {
        return mSEADInfo;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public void setActionInfo(List<ActionInfo> actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdPosition(Integer adPosition) {
        this.adPosition = adPosition;
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public void setClickStatus(String clickStatus) {
        this.clickStatus = clickStatus;
    }

    public void setClickUrl(List<String> clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setExposureUrl(List<String> exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGotoTab(String gotoTab) {
        this.gotoTab = gotoTab;
    }

    public void setHotNum(String hotNum) {
        this.hotNum = hotNum;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeAd(String nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * An ordinary field declared among the accessors; it is not parcelled, so a copy made through
     * CREATOR has 0 here.
     */
    public int promotionType;

    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSEADInfo(SEADInfo sEADInfo) {
        this.mSEADInfo = sEADInfo;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public void setmSEADInfo(SEADInfo mSEADInfo) {
        this.mSEADInfo = mSEADInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence byte before each nullable Integer: 0 alone for null, 1 then the int otherwise.
        if (id == null) {
            dest.writeByte((byte) 0);
        }
        else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(wordId);
        dest.writeString(name);
        if (icon == null) {
            dest.writeByte((byte) 0);
        }
        else {
            dest.writeByte((byte) 1);
            dest.writeInt(icon);
        }
        if (action == null) {
            dest.writeByte((byte) 0);
        }
        else {
            dest.writeByte((byte) 1);
            dest.writeInt(action);
        }
        dest.writeString(url);
        dest.writeString(gotoTab);
        if (orderNum == null) {
            dest.writeByte((byte) 0);
        }
        else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderNum);
        }
        // writeTypedList and writeStringList accept null lists, and the matching create calls in
        // the constructor return null for them.
        dest.writeTypedList(actionInfo);
        dest.writeString(hotNum);
        dest.writeString(iconUrl);
        dest.writeString(adId);
        if (adPosition == null) {
            dest.writeByte((byte) 0);
        }
        else {
            dest.writeByte((byte) 1);
            dest.writeInt(adPosition);
        }
        dest.writeString(nativeAd);
        dest.writeString(slogan);
        dest.writeString(clickStatus);
        dest.writeInt(index);
        dest.writeLong(cacheDuration);
        dest.writeStringList(clickUrl);
        dest.writeStringList(exposureUrl);
        dest.writeString(ext);
        dest.writeString(imgUrl);
        dest.writeString(query);
        // A null bookInfo is written as null and read back as null by readParcelable.
        dest.writeParcelable(bookInfo, 0);
    }
}
