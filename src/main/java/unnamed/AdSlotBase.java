package unnamed;

/**
 * Base of the ad-slot beans that AdsManager stores as JSON.
 */
public class AdSlotBase {
}
