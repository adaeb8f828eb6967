package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the ad-slot beans that AdsManager stores as JSON: the slot's ad id, ad type and the id of
 * the platform that serves it.
 */
public class AdSlotBase {
    @SerializedName("adid")
    @Expose
    public String adid;

    @SerializedName("adtype")
    @Expose
    public String adtype;

    @SerializedName("dspId")
    @Expose
    public String dspId;

    public String getAdid() {
        return adid;
    }

    public String getAdtype() {
        return adtype;
    }

    public String getDspId() {
        return dspId;
    }
}
