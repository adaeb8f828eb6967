package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL checks for pages opened from ads and results. Any web (http or https) address may open in
 * the app; no address counts as an ad landing page or is kept from the Referer header, since no
 * ad domain list is configured.
 */
public final class AdConfigChecker {
    private static final AdConfigChecker INSTANCE = new AdConfigChecker();

    private AdConfigChecker() {
    }

    public static AdConfigChecker getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    public boolean isAdUrl(String url) {
        return false;
    }

    public boolean isRefererExcluded(String url) {
        return false;
    }
}
