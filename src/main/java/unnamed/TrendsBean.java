/*
 * Holds one user's feed settings as a plain bean with public fields and matching accessors. The
 * empty constructor leaves them at their defaults (null strings, false flags, zero time). The full
 * constructor sets all six fields in one call.
 */
package unnamed;

/**
 * Per-user feed settings: whether trends are on, whether ads are personalised, the network state and the personal ad data, with the time they were saved.
 */
public class TrendsBean {
    /**
     * Identifies the user whose settings these are. Compare it before reusing a stored bean for
     * another account.
     */
    public String openId;
    public boolean isopen;
    public boolean isPersonalizedAd;
    public boolean networkStatus;
    /**
     * Set by the caller. Nothing here stamps it, so it stays 0 unless given.
     */
    public long timeStamp;
    /**
     * Stored as an opaque string; this class never parses it.
     */
    public String personalAdData;

    public TrendsBean() {
    }

    /**
     * The arguments follow the field order. Swapping two of the three booleans compiles silently,
     * so keep the call sites in this order.
     */
    public TrendsBean(String openId, boolean isopen, boolean isPersonalizedAd, boolean networkStatus, long timeStamp, String personalAdData) {
        this.openId = openId;
        this.isopen = isopen;
        this.isPersonalizedAd = isPersonalizedAd;
        this.networkStatus = networkStatus;
        this.timeStamp = timeStamp;
        this.personalAdData = personalAdData;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * The accessor names are built from the field names, so isopen gives isIsopen and
     * isPersonalizedAd gives isIsPersonalizedAd.
     */
    public boolean isIsopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public boolean isIsPersonalizedAd() {
        return isPersonalizedAd;
    }

    public void setIsPersonalizedAd(boolean isPersonalizedAd) {
        this.isPersonalizedAd = isPersonalizedAd;
    }

    public boolean isNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(boolean networkStatus) {
        this.networkStatus = networkStatus;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPersonalAdData() {
        return personalAdData;
    }

    public void setPersonalAdData(String personalAdData) {
        this.personalAdData = personalAdData;
    }
}
