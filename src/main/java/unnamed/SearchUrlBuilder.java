package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.search.utils.UiUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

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

    /**
     * A short-video link ends with hwVideoUrl, whose value is a url with its own '?', '&' and '#'.
     * That value is percent-encoded, so reading the parameter gives it back whole.
     */
    public static String escapeVideoUrl(String url) {
        int start = url.indexOf("hwVideoUrl=");
        if (start < 0) {
            return url;
        }
        start += "hwVideoUrl=".length();
        String value = url.substring(start);
        return value.matches(".*[?&#].*") ? url.substring(0, start) + Uri.encode(value) : url;
    }

    /** The page address a deep link carries URL-encoded, decoded; null stays null. */
    public static String build(String encodedUrl) throws UnsupportedEncodingException {
        return encodedUrl == null ? null : URLDecoder.decode(encodedUrl, "UTF-8");
    }

    /** The default engine's search page for the query; "" when there is none. */
    public static String buildSearchUrl(String query, String from) {
        return buildSearchUrl(query, from, ChannelInfoProvider.getDefaultEngine());
    }

    /**
     * The engine's template with the query (and the night-mode flag) filled in, tagged with where
     * the search came from; "" when the engine has no template.
     */
    public static String buildSearchUrl(String query, String from, WebSearchEngine engine) {
        if (engine == null || TextUtils.isEmpty(engine.getTemplateUrl()) || query == null) {
            return "";
        }
        String url = engine.getTemplateUrl()
                .replace("${query}", ChannelInfoProvider.encodeQuery(query))
                .replace("${darkMode}", String.valueOf(UiUtil.isDarkMode()));
        return Uri.parse(url).buildUpon().appendQueryParameter("from", from).build().toString();
    }
}
