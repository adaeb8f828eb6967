/*
 * Holds one user consent entry for Gson, with each field exposed and mapped to a JSON key of the
 * same name.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsentInfo {
    @Expose
    @SerializedName("region")
    public String region;
    @Expose
    @SerializedName("consentVersion")
    public Long consentVersion;
    @Expose
    @SerializedName("language")
    public String language;
    /**
     * A primitive boolean, so a missing key reads as false, while the Long fields stay null when
     * absent.
     */
    @Expose
    @SerializedName("isAgree")
    public boolean isAgree;
    @Expose
    @SerializedName("subConsent")
    public String subConsent;
    @Expose
    @SerializedName("clientVersion")
    public String clientVersion;
    @Expose
    @SerializedName("signTime")
    public Long signTime;

    public String getSubConsent() {
        return subConsent;
    }
}
