/*
 * Builds intents that open a fixed main activity with a URI from PageKeyGenerator, tagged
 * "widget". A hot word first becomes a direct link when one of its type-3 actions has a URL that
 * parses. Otherwise its URL-encoded name and first non-empty tab key, or "all", go into the URI. A
 * missing hot word or name gives an empty query.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.HotWord;

import java.util.List;

/**
 * Utility class that has common functions related to building Intents
 */

public final class WidgetIntents {

    //
    // Intent builder
    //

    public static Intent defaultIntent() {
        return fromUri(PageKeyGenerator.buildDefaultUri("widget"));
    }

    public static Intent fromUri(Uri uri) {
        return new Intent().setClassName("com.huawei.search", "com.huawei.search.MainActivity").setData(uri);
    }

    //
    // Intent builders
    //

    public static Intent fromHotWord(HotWord hotWord) {
        if (hotWord == null || TextUtils.isEmpty(hotWord.getName())) {
            return fromQuery((String) null);
        }

        List<ActionInfo> actionInfo = hotWord.getActionInfo();

        // If it is the short video type, direct link short video
        String url = resolveShortVideoUrl(actionInfo);
        // When PageKeyGenerator.parseUri yields null for this URL, fromUriString returns null and
        // the tab-based URI below is used instead.
        Intent shortVideoIntent = fromUriString(url);
        if (shortVideoIntent != null) {
            return shortVideoIntent;
        }
        String tabKey = resolveTabKey(actionInfo);
        Uri uri = PageKeyGenerator.buildUri(StringUtils.urlEncode(hotWord.getName()), tabKey, "widget");

        return fromUri(uri);
    }

    public static Intent fromQuery(String text) {
        // Null or empty text becomes an empty query instead of being encoded.
        Uri uri = PageKeyGenerator.buildUri(TextUtils.isEmpty(text) ? "" : StringUtils.urlEncode(text), "widget");
        return fromUri(uri);
    }

    public static String resolveTabKey(List<ActionInfo> actionInfo) {
        if (CommonUtil.isNullOrEmpty(actionInfo)) {
            HiSearchLog.logInfo("WidgetDeeplinkIntent", "action info list is empty");
            return "all";
        }
        // Null entries are skipped, and the first action with a non-empty tab key wins.
        for (ActionInfo action : actionInfo) {
            if (action == null) {
                continue;
            }
            if (!TextUtils.isEmpty(action.getTabKey())) {
                return action.getTabKey();
            }
        }
        return "all";
    }

    public static Intent fromUriString(String uriString) {
        Uri uri = PageKeyGenerator.parseUri(uriString);
        if (uri == null) {
            return null;
        }
        return fromUri(uri);
    }

    public static String resolveShortVideoUrl(List<ActionInfo> actionInfo) {
        if (CommonUtil.isNullOrEmpty(actionInfo)) {
            HiSearchLog.logErrorMessage("WidgetDeeplinkIntent", "convertShortVideoUrl list is empty");
            return "";
        }
        for (ActionInfo action : actionInfo) {
            // Only type-3 actions count; the earliest one with a non-empty URL wins.
            if (action == null || action.getType() != 3) {
                continue;
            }

            String actionUrl = action.getUrl();
            if (!TextUtils.isEmpty(actionUrl)) {
                return actionUrl;
            }
        }
        return "";
    }

}
