package unnamed;

/**
 * One consent to look up in a consent query, by type and region (as in {@link ConsentRecord});
 * the field names are the JSON keys.
 */
public class ConsentQueryItem {
    public int consentType;

    public String region;

    public ConsentQueryItem(int consentType, String region) {
        this.consentType = consentType;
        this.region = region;
    }
}
