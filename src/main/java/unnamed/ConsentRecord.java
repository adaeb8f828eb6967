/*
 * Holds one consent decision as public mutable fields and turns it into a Gson JsonObject whose
 * property names match the field names.
 */
package unnamed;

import com.google.gson.JsonObject;

public class ConsentRecord {
    public int consentType;
    public String region;
    public String language;
    public boolean isAgree;
    public String subConsent;

    public ConsentRecord(int consentType, String region, String language, boolean isAgree, String subConsent) {
        this.consentType = consentType;
        this.region = region;
        this.language = language;
        this.isAgree = isAgree;
        this.subConsent = subConsent;
    }

    /**
     * Builds a new object on each call. A null region, language or subConsent becomes a JSON null
     * through Gson's addProperty instead of being left out.
     */
    public JsonObject toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("consentType", consentType);
        object.addProperty("region", region);
        object.addProperty("language", language);
        object.addProperty("isAgree", isAgree);
        object.addProperty("subConsent", subConsent);
        return object;
    }
}
