package com.huawei.search.model.server.load;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * easy card info
 *
 */
public class QuickCardInfo implements Parcelable {
    /**
     *  minicard quick card id
     */
    public static final String MINICARDS_CARDID = "minicard";

    /**
     *  banner quick card id
     */
    public static final String BANNER_CARDID = "banners";

    /**
     *  discount quick card id
     */
    public static final String DISCOUNT_CARDID = "discount";

    /**
     *  activity quick card id
     */
    public static final String ACTIVITY_CARDID = "activity";

    /**
     * Fields are public and mutable, and equals and hashCode use all five, so changing one after
     * the object is placed in a hash-based set or map makes that entry unreachable.
     */
    public String quickCardType;
    public String quickCardID;
    public String quickCardURL;
    public String quickCardContent;
    public int cardOrder;

    /**
     * default construction
     */
    public QuickCardInfo() {
    }

    /**
     * construction
     *
     * @param in Parcel
     */
    public QuickCardInfo(Parcel in) {
        // Read order must stay exactly as writeToParcel writes: type, id, url, order, content.
        // cardOrder comes before content, so reordering either side alone shifts every later
        // field.
        quickCardType = in.readString();
        quickCardID = in.readString();
        quickCardURL = in.readString();
        cardOrder = in.readInt();
        quickCardContent = in.readString();
    }

    /**
     * Parcelable requires this CREATOR; it rebuilds each object through the Parcel constructor
     * above.
     */
    public static final Creator<QuickCardInfo> CREATOR = new Creator<QuickCardInfo>() {
        @Override
        public QuickCardInfo createFromParcel(Parcel in) {
            return new QuickCardInfo(in);
        }

        @Override
        public QuickCardInfo[] newArray(int size) {
            return new QuickCardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so a subclass instance never equals a QuickCardInfo and equals stays
        // symmetric.
        if (obj == null || QuickCardInfo.class != obj.getClass()) {
            return false;
        }
        QuickCardInfo that = (QuickCardInfo) obj;
        // Null fields equal only null fields.
        return cardOrder == that.cardOrder && Objects.equals(quickCardType, that.quickCardType)
            && Objects.equals(quickCardID, that.quickCardID)
            && Objects.equals(quickCardURL, that.quickCardURL)
            && Objects.equals(quickCardContent, that.quickCardContent);
    }

    /**
     * get quick card order in list
     *
     * @return quick card order
     */
    public int getCardOrder() {
        return cardOrder;
    }

    /**
     * get quick card content
     *
     * @return quick card content
     */
    public String getQuickCardContent() {
        return quickCardContent;
    }

    /**
     * get quick card id in the system
     *
     * @return quick card id
     */
    public String getQuickCardID() {
        return quickCardID;
    }

    /**
     * get quick card type
     *
     * @return quick card type
     */
    public String getQuickCardType() {
        return quickCardType;
    }

    /**
     * get quick card url
     *
     * @return quick card url
     */
    public String getQuickCardURL() {
        return quickCardURL;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares, so equal objects share a hash code.
        return Objects.hash(quickCardType, quickCardID, quickCardURL, cardOrder, quickCardContent);
    }

    /**
     * set quick card order in list
     *
     * @param cardOrder quick card order
     */
    public void setCardOrder(int cardOrder) {
        this.cardOrder = cardOrder;
    }

    /**
     * set quick card content
     *
     * @param quickCardContent quick card content
     */
    public void setQuickCardContent(String quickCardContent) {
        this.quickCardContent = quickCardContent;
    }

    /**
     * set quick card id in the system
     *
     * @param quickCardID quick card id
     */
    public void setQuickCardID(String quickCardID) {
        this.quickCardID = quickCardID;
    }

    /**
     * set quick card type
     *
     * @param quickCardType quick card type
     */
    public void setQuickCardType(String quickCardType) {
        this.quickCardType = quickCardType;
    }

    /**
     * set quick card url
     *
     * @param quickCardURL quick card url
     */
    public void setQuickCardURL(String quickCardURL) {
        this.quickCardURL = quickCardURL;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null parcel writes nothing instead of throwing.
        if (dest == null) {
            return;
        }
        // Must mirror the read order in the Parcel constructor.
        dest.writeString(quickCardType);
        dest.writeString(quickCardID);
        dest.writeString(quickCardURL);
        dest.writeInt(cardOrder);
        dest.writeString(quickCardContent);
    }
}
