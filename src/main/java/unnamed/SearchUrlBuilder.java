package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds and reads the URLs of search pages and deep links.
 */
public class SearchUrlBuilder {
    /** The value of one query parameter of the url; null when absent or the url has no query part. */
    public static String getQueryParameter(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.isHierarchical() ? uri.getQueryParameter(key) : null;
    }
}
