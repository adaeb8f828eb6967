/*
 * Holds one search suggestion (an app, ad, link or web result) as mostly plain mutable fields with
 * getters and setters, and passes it across process boundaries as a Parcelable. Only three things
 * cross a parcel: the payload bytes, pkgName and extra. writeToParcel writes them in a fixed order
 * and the Parcel constructor reads them back in that same order. The static sLiteMode flag is
 * shared by all instances and can be changed through setLiteMode; it decides whether the reading
 * side expects the payload section, so writer and reader must agree on it.
 */
package com.huawei.android.launcher.globalsearch;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.hbm.bean.HbmNativeAppLink;
import com.huawei.search.hbm.bean.HbmQuickAppLink;
import com.huawei.search.hbm.bean.HbmWebURL;
import com.huawei.search.model.server.Ad360;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.utils.UiUtil;

import lombok.Getter;
import lombok.Setter;
import unnamed.RcmItem;

public class SuggestApp implements Parcelable {
    /**
     * Android rebuilds instances through CREATOR; createFromParcel delegates to the Parcel
     * constructor, so the read order is defined in one place.
     */
    public static final Parcelable.Creator<SuggestApp> CREATOR = new Parcelable.Creator<SuggestApp>() {
        @Override
        public SuggestApp createFromParcel(Parcel source) {
            return new SuggestApp(source);
        }

        @Override
        public SuggestApp[] newArray(int size) {
            return new SuggestApp[size];
        }
    };

    /**
     * Upper bound on the buffer allocated for a payload read from a parcel, so a large length
     * value cannot request an oversized array.
     */
    private static final int MAX_PAYLOAD_SIZE = 200000;
    /**
     * Set once at class load and shared by every instance; the Parcel constructor checks it on
     * every read, so changing it between a write and a read changes how the same bytes are parsed.
     */
    public static boolean sLiteMode = UiUtil.isLauncherSupportFullAppSuggest();

    public Ad360 ad;
    public Integer rank;
    public String tag;
    public String pkgName;
    public long weight;
    public String category;
    public String url;
    public String title;
    public String label;
    public String source;
    public String summary;
    public String appName;
    public String detailText;
    public String subtitle;
    public String description;
    public String iconPath;
    public String keyword;
    public String tagLine;
    public HbmWebURL webUrl;
    public String displayName;
    public long timestamp;
    public HbmNativeAppLink nativeAppLink;
    public HbmNativeAppLink secondaryNativeLink;
    public HbmQuickAppLink quickAppLink;
    public int position;
    public String packageName;
    /**
     * Not written to parcels, and transient also keeps it out of Java serialization.
     */
    public transient RcmItem loadState;
    public int priority;

    public SEADInfo seadInfo;

    public RecommendInfo recommendInfo;

    public byte[] payload;

    public String extra;

    public transient Bitmap icon;

    public transient INativeAd nativeAd;

    /** Ad, link and source details that the suggestion sources fill in; not written to a parcel. */
    @Setter public int appType;
    @Setter public int actionType;
    @Setter public int dataSource;
    @Getter @Setter public String adId;
    @Getter @Setter public String iconUrl;
    @Getter @Setter public String adContent;
    @Getter public String adInfo;
    /** From the stored ad JSON: "2" is an app of the app market. */
    @Getter public String adType;
    @Setter public String seadId;
    @Setter public String partnerLogoUrl;
    @Setter public String materialAd;
    @Setter public String slotId;
    @Setter public String requestId;
    @Setter public String launchUri;
    @Setter public String detailUrl;
    @Getter @Setter public String adIconUrl;
    @Setter public String deeplinkUrl;
    @Setter public String agSlotId;

    /** The appType set by the sources: 1 a local app, 2 an ad. */
    public int getType() {
        return appType;
    }

    public static void setLiteMode(boolean skip) {
        sLiteMode = skip;
    }

    public SuggestApp() {
    }
    
    /**
     * The read order mirrors writeToParcel: a length int, then the byte array, then pkgName, then
     * extra. For example, a 3-byte payload is written as 3, followed by writeByteArray's own 3 and
     * the three bytes. This constructor reads the first 3, allocates 3 bytes, and readByteArray
     * consumes the second length and the data.
     */
    public SuggestApp(Parcel source) {
        // In lite mode the payload is not part of the parcel.
        if (!sLiteMode) {
            int payloadLength = source.readInt();

            // A length of 0 or less means writeToParcel wrote an empty array.
            if (payloadLength > 0) {
                // Allocation is capped at MAX_PAYLOAD_SIZE: a length of 250000 gives a 200000-byte
                // buffer, while a length of 5000 gives exactly 5000.
                payload = new byte[Math.min(payloadLength, MAX_PAYLOAD_SIZE)];
                source.readByteArray(payload);
            } else {
                // Consume the array's own length prefix written by writeByteArray.
                source.readInt();
            }
        }

        // The strings follow the payload section, so that section must be fully consumed first or
        // these reads land on the wrong data.
        pkgName = source.readString();
        extra = source.readString();
    }

    /**
     * Copies the caller's array so later changes to it do not reach this object. A null payload
     * becomes an empty array, so writeToParcel and getPayload always find a non-null array.
     */
    public SuggestApp(byte[] payload, String pkgName, String extra) {
        this.pkgName = pkgName;
        this.extra = extra;
        if (payload == null) {
            this.payload = new byte[0];
        } else {
            this.payload = payload.clone();
        }
    }

    public String getPkgName() {
        return pkgName;
    }

    public Ad360 getAd() {
        return ad;
    }

    public Integer getRank() {
        return rank;
    }

    public HbmNativeAppLink getSecondaryNativeLink() {
        return secondaryNativeLink;
    }

    public void setSecondaryNativeLink(HbmNativeAppLink secondaryNativeLink) {
        this.secondaryNativeLink = secondaryNativeLink;
    }

    public void setSeadInfo(SEADInfo seadInfo) {
        this.seadInfo = seadInfo;
    }

    public HbmQuickAppLink getQuickAppLink() {
        return quickAppLink;
    }

    public void setQuickAppLink(HbmQuickAppLink quickAppLink) {
        this.quickAppLink = quickAppLink;
    }

    public void bindComponent(ComponentName component) {

    }

    public void setHint(String hint) {

    }

    public void setAd(Ad360 ad) {
        this.ad = ad;
    }

    public String getDescription() {
        return description;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTagLine() {
        return tagLine;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public HbmWebURL getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(HbmWebURL webUrl) {
        this.webUrl = webUrl;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setNativeAppLink(HbmNativeAppLink link) {
        this.nativeAppLink = link;
    }

    public HbmNativeAppLink getNativeAppLink() {
        return nativeAppLink;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    public String getTitle() {
        return this.title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setLoadState(RcmItem loadState) {
        this.loadState = loadState;
    }

    public RcmItem getLoadState() {
        return loadState;
    }

    public void setSubtitle(String subTitle) {
        this.subtitle = subTitle;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public String getAppName() {
        return appName;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public long getWeight() {
        return weight;
    }

    public RecommendInfo getRecommendInfo() {
        return this.recommendInfo;
    }

    public void setRecommendInfo(RecommendInfo rcm) {
        this.recommendInfo = rcm;
    }

    public SEADInfo getSeadInfo() {
        return this.seadInfo;
    }

    public void setPayload(byte[] payload) {
        // Stores a clone, so the argument must be non-null and the caller keeps ownership of its
        // own array.
        this.payload = payload.clone();
    }

    public byte[] getPayload() {
        // Returns a copy so callers cannot change the stored bytes; an unset payload yields a new
        // empty array each time.
        return payload == null ? new byte[0] : payload.clone();
    }

    public void setNativeAd(INativeAd ad) {
        nativeAd = ad;
    }

    public INativeAd getNativeAd() {
        return nativeAd;
    }

    public String  getExtra() {
        return extra;
    }

    /** A launcher's recent app carries its launch intent, as a URI string, in extra. */
    public String getIntentString() {
        return extra;
    }

    public String getTag() {
        return tag;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExtra(String extra){
        this.extra = extra;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setKeyword(String word) {
        this.keyword = word;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parceled content is only an int, a byte array and two strings,
        // with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null payload is written as an empty array, so the reader always finds a length
        // followed by an array.
        byte[] data = payload == null ? new byte[0] : payload;
        // This explicit length comes before writeByteArray's own length prefix; the reader uses it
        // to size its buffer, or to learn that the array is empty.
        dest.writeInt(data.length);
        dest.writeByteArray(data);
        dest.writeString(pkgName);
        dest.writeString(extra);
    }
}
