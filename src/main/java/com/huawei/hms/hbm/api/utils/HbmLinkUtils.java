/*
 * Turns in-app deep links into HbmIntent objects and sorts link strings by scheme and host. A
 * static table maps a single path segment to an intent action and the query keys it requires, and
 * appendLink adds or replaces entries at runtime. parse(Context, String) accepts only the SCHEME
 * and HBM_HOST pair and hands the Uri to getIntentWith, which looks up the path, checks the
 * required keys and copies every query parameter into the intent. parse(String) reads an hms web
 * link into a map with three fixed keys, and the is*Link methods test the scheme alone or the
 * scheme together with the host.
 */
package com.huawei.hms.hbm.api.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.hbm.api.bean.req.HbmIntent;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hbm 链接工具类.
 */
public class HbmLinkUtils {
    public static final String TAG = "HbmLinkUtils";

    /**
     * Scheme of in-app links; it must pair with HBM_HOST for parse(Context, String), isHbmLink and
     * isHmsCoreAppLink to accept a link.
     */
    public static final String SCHEME = "hmscoreapp";

    /**
     * Scheme of web-style links, read by parse(String) and isHmsLink.
     */
    public static final String HMS_SCHEME = "hms";

    // 以下是hap专用的scheme
    public static final String HW_FAST_APP_SCHEME = "hwfastapp";

    /**
     * The only scheme isHapLink checks; HW_FAST_APP_SCHEME is tested separately by
     * isHwFastAppLink.
     */
    public static final String HAP_SCHEME = "hap";

    public static final String HBM_HOST = "com.huawei.hms.hbm";

    /**
     * Host that parse(String) requires together with HMS_SCHEME.
     */
    public static final String HBM_WEB_PKN = "hbm.link.cloud.huawei.com";

    public static final String HBM_PKN_NAME = "com.huawei.hwid";

    public static final String FAST_APP_PKN = "com.huawei.fastapp";

    /**
     * The path constants are the single path segment looked up in DEFAULT_LINK_MAP.
     */
    public static final String HBM_PUB_PATH = "activitypub";

    public static final String HBM_FOLLOWED_PATH = "activityfollowed";

    public static final String HBM_THREAD_PATH = "activitymsglist";

    public static final String HBM_CHAT_PATH = "activitymsgchat";

    public static final String HBM_SQUARE_PATH = "activitysquare";

    public static final String HBM_RECOMMEND_PATH = "activityrecommend";

    public static final String HBM_PERSONALIZATION_PATH = "activitypersonalization";

    public static final String HBM_WEB_PATH = "activityweb";

    public static final String HBM_ADD_CARD_PATH = "addcard";

    /**
     * Query keys; any key listed in a LinkInfo must be present and non-empty in the link.
     */
    public static final String HBM_PARAM_POSITION_ID = "positionId";

    public static final String HBM_PARAM_PUB_NAME = "pubName";

    public static final String HBM_PARAM_PUB_ID = "pubId";

    public static final String HBM_PARAM_URL = "url";

    public static final String HBM_PARAM_TITLE = "title";

    /**
     * Shared lookup table; a ConcurrentHashMap lets appendLink write while other threads resolve
     * links, and it rejects a null path key with NullPointerException.
     */
    public static final Map<String, LinkInfo> DEFAULT_LINK_MAP = new ConcurrentHashMap<>(8);

    static {
        // Each entry maps a path to an action plus its required keys; for example, the chat path
        // needs both pubId and pubName, and the web path needs url, pubId and title.
        DEFAULT_LINK_MAP.put(HBM_PUB_PATH, LinkInfo.create("hbm.intent.action.PUB_PAGE",
            Collections.singletonList(HBM_PARAM_PUB_ID)));
        DEFAULT_LINK_MAP.put(HBM_FOLLOWED_PATH, LinkInfo.create("hbm.intent.action.FOLLOWED_LIST_PAGE",
            Collections.emptyList()));
        DEFAULT_LINK_MAP.put(HBM_THREAD_PATH, LinkInfo.create("hbm.intent.action.THREAD_LIST_PAGE",
            Collections.emptyList()));
        DEFAULT_LINK_MAP.put(HBM_CHAT_PATH, LinkInfo.create("hbm.intent.action.CHAT_PAGE",
            Arrays.asList(HBM_PARAM_PUB_ID, HBM_PARAM_PUB_NAME)));
        DEFAULT_LINK_MAP.put(HBM_SQUARE_PATH, LinkInfo.create("hbm.intent.action.PUB_SQUARE",
            Collections.emptyList()));
        DEFAULT_LINK_MAP.put(HBM_RECOMMEND_PATH, LinkInfo.create("hbm.intent.action.PUB_RECOMMEND",
            Arrays.asList(HBM_PARAM_POSITION_ID, HBM_PARAM_TITLE)));
        DEFAULT_LINK_MAP.put(HBM_PERSONALIZATION_PATH, LinkInfo.create("hbm.intent.action.PERSONALIZATION",
            Collections.emptyList()));
        DEFAULT_LINK_MAP.put(HBM_WEB_PATH, LinkInfo.create("hbm.intent.action.WEB_PAGE",
            Arrays.asList(HBM_PARAM_URL, HBM_PARAM_PUB_ID, HBM_PARAM_TITLE)));
        DEFAULT_LINK_MAP.put(HBM_ADD_CARD_PATH, LinkInfo.create("hbm.intent.action.ADD_CARD_PAGE",
            Collections.singletonList(HBM_PARAM_PUB_ID)));
    }

    /**
     * Adds an entry or overwrites one with the same path, defaults included. A null params list
     * means no required keys, while an empty intentUri makes the entry invalid, so getIntentWith
     * returns null for it.
     */
    public static void appendLink(String path, String intentUri, List<String> params) {
        DEFAULT_LINK_MAP.put(path, LinkInfo.create(intentUri, params));
    }

    /**
     * Returns null unless the link has exactly one path segment naming a valid entry and carries
     * every required key. For example, /activitypub?pubId=123 gives the PUB_PAGE action with
     * pubId=123, while /activitypub without pubId, or /a/b, gives null.
     */
    public static HbmIntent getIntentWith(Context context, Uri linkUri) {
        List<String> pathSegments = linkUri.getPathSegments();
        if (pathSegments == null || pathSegments.size() != 1) {
            return null;
        }

        if (!DEFAULT_LINK_MAP.containsKey(pathSegments.get(0))) {
            return null;
        }
        String path = pathSegments.get(0);
        LinkInfo linkInfo = DEFAULT_LINK_MAP.get(path);
        // The map is public and mutable, so the entry can vanish after containsKey; the null check
        // covers that case.
        if (linkInfo == null || linkInfo.isInvalid()) {
            return null;
        }
        HbmIntent ret = HbmIntent.create(context, linkInfo.intentUri);
        try {
            List<String> params = linkInfo.params;
            if (params != null) {
                // Required keys are checked in list order, and the first missing or empty one
                // returns null even though the intent is already partly filled.
                for (String key : params) {
                    String value = linkUri.getQueryParameter(key);
                    if (TextUtils.isEmpty(value)) {
                        return null;
                    }
                    ret.putExtra(key, value);
                }
            }
            // Then every query parameter, required or not, is copied, so extra keys pass through
            // to the intent.
            linkUri.getQueryParameterNames().forEach(s -> ret.putExtra(s, linkUri.getQueryParameter(s)));
        } catch (UnsupportedOperationException e) {
            // The exception is only logged, and the intent built so far is still returned rather
            // than null.
            Log.e(TAG, "uri UnsupportedOperationException error");
        }
        return ret;
    }

    /**
     * The host comes from java.net.URI, so a string that URI rejects throws; the Throwable is
     * caught and null is returned. For example, hmscoreapp with HBM_HOST and path
     * /activityfollowed resolves through getIntentWith, while any other scheme or host gives null.
     */
    public static HbmIntent parse(Context context, String hbmLink) {
        try {
            Uri linkUri = Uri.parse(hbmLink);
            String scheme = linkUri.getScheme();
            String host = new URI(hbmLink).getHost();
            if (SCHEME.equals(scheme) && HBM_HOST.equals(host)) {
                return getIntentWith(context, linkUri);
            } else {
                return null;
            }
        } catch (Throwable e) {
            Log.d(TAG, "ignore hbm parse error.");
        }
        return null;
    }

    /**
     * For an hms link with host HBM_WEB_PKN, returns a map with exactly three keys, otherwise
     * null. The query names pub_id and title are stored as pubId and pubName, and url keeps its
     * name. Absent parameters become null values, so ?pub_id=7&title=A gives pubId=7, url=null,
     * pubName=A.
     */
    public static Map<String, String> parse(String webLink) {
        try {
            Uri linkUri = Uri.parse(webLink);
            String scheme = linkUri.getScheme();
            String host = new URI(webLink).getHost();
            if (HMS_SCHEME.equals(scheme) && HBM_WEB_PKN.equals(host)) {
                Map<String, String> result = new HashMap<>();
                result.put(HBM_PARAM_PUB_ID, linkUri.getQueryParameter("pub_id"));
                result.put(HBM_PARAM_URL, linkUri.getQueryParameter("url"));
                result.put(HBM_PARAM_PUB_NAME, linkUri.getQueryParameter(HBM_PARAM_TITLE));
                return result;
            } else {
                return null;
            }
        } catch (Throwable e) {
            Log.e(TAG, "parse error. ");
            Log.d(TAG, "detail: " + e.getMessage());
        }
        return null;
    }

    /**
     * Checks the scheme only, so any host or path passes.
     */
    public static boolean isHapLink(String link) {
        String scheme = Uri.parse(link).getScheme();
        return HAP_SCHEME.equals(scheme);
    }

    /**
     * Makes the same test as isHmsCoreAppLink but reads both the scheme and the host from
     * java.net.URI, so an unparsable string returns false.
     */
    public static boolean isHbmLink(String link) {
        try {
            URI uri = new URI(link);
            String host = uri.getHost();
            String scheme = uri.getScheme();
            return SCHEME.equals(scheme) && HBM_HOST.equals(host);
        } catch (URISyntaxException e) {
            Log.e(TAG, "isHbmLink error. ");
            Log.d(TAG, "detail: " + e.getMessage());
        }
        return false;
    }

    /**
     * Hms core app 链接. hmscoreapp://com.huawei.hms.hbm/activitypub?pubId=123 等等
     *
     * @param link 链接
     * @return true 是该类链接
     */
    public static boolean isHmsCoreAppLink(String link) {
        Uri linkUri = Uri.parse(link);
        String scheme = linkUri.getScheme();
        // Stays null when java.net.URI rejects the string, which makes the result false whatever
        // the scheme is.
        String host = null;
        try {
            host = new URI(link).getHost();
        } catch (URISyntaxException e) {
            Log.d(TAG, "ignore hbm parse error.");
        }
        return SCHEME.equals(scheme) && HBM_HOST.equals(host);
    }

    /**
     * Hms链接, scheme 为 hms.
     *
     * @param link 链接
     * @return true Hms链接
     */
    public static boolean isHmsLink(String link) {
        String scheme = Uri.parse(link).getScheme();
        return HMS_SCHEME.equals(scheme);
    }

    public static boolean isHwFastAppLink(String link) {
        return HW_FAST_APP_SCHEME.equals(Uri.parse(link).getScheme());
    }

    /**
     * Table entry holding the action string and the query keys that must be present; getIntentWith
     * treats a null params list as no requirement.
     */
    public static class LinkInfo {
        public String intentUri;

        public List<String> params;

        public static LinkInfo create(String intentUri, List<String> params) {
            LinkInfo ret = new LinkInfo();
            ret.intentUri = intentUri;
            ret.params = params;
            return ret;
        }

        /**
         * Only the action is checked, so an entry with a null or empty intentUri is skipped.
         */
        public boolean isInvalid() {
            return TextUtils.isEmpty(intentUri);
        }
    }
}
