/*
 * get declares a CampaignInfo result but always throws a NullPointerException.
 */
package unnamed;

public class PlaceholderHolder {
    public CampaignInfo get() {
        throw null;
    }
}
