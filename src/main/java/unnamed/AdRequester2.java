package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native ads for a list of slot ids through AdManager2 and reports them with the ids asked.
 */
public class AdRequester2 {
    /** Ad type passed to the ad loader for news recommendation slots. */
    private static final int NEWS_AD_TYPE = 3;

    public void requestAds(List<String> adIds, AdLoadListener listener) {
        List<String> ids = new ArrayList<>(adIds);
        AdRequest request = new AdRequest();
        request.setLoadListener(ads -> listener.onAdsLoaded(ads, ids));
        request.setFailureListener(code -> listener.onError(code, "load ads failed"));
        AdManager2.getInstance().loadAds(ids.toArray(new String[0]), request, ids.size(), NEWS_AD_TYPE);
    }
}
