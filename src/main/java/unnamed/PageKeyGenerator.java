package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.search.model.StartupInfo;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Start-up link parsing and page keys. A launch link looks like
 * search://com.huawei.search/search?w=..&channel=..&from=..; parseStartupInfo maps it onto
 * StartupInfo: name = path, url = w (the word), coverUrl = channel (tab key), appId = enter type
 * (extra "home_enter_inner_key", else "2" for widget links, else "0"), sign = media app package
 * (decides the AppType), region = media id, the uri's type = opennews kind (detail/h5/video),
 * description/version/level = target url (level: the page the news pop-up loads), type = bgType
 * ("1": the news pop-up shows over the results of w; else "0"), category = channel, subtitle = tab,
 * token = channel, author = "0" when the link names a tab (the pop-up reports it, else the
 * channel), color = title, iconUrl/extra = version type, code = launch source or windowing mode.
 */
public final class PageKeyGenerator {
    private static final String BASE = "search://com.huawei.search/search";
    private static final AtomicInteger KEY = new AtomicInteger();
    private static volatile String sPageKey = "";
    private static volatile String sEnterSource = "";
    private static volatile Uri sLastUri;

    private PageKeyGenerator() {
    }

    public static StartupInfo createStartupInfo(Intent intent, int windowingMode) {
        return parseStartupInfo(intent, windowingMode);
    }

    public static StartupInfo parseStartupInfo(Intent intent, int launchSource) {
        StartupInfo info = new StartupInfo();
        info.setCode(String.valueOf(launchSource));
        Uri uri = intent == null ? null : intent.getData();
        String enterKey = intent == null ? null : intent.getStringExtra("home_enter_inner_key");
        String from = param(uri, "from");
        info.setAppId(!TextUtils.isEmpty(enterKey) ? enterKey : "widget".equals(from) ? "2" : "0");
        sEnterSource = TextUtils.isEmpty(from) ? info.getAppId() : from;
        if (uri == null) {
            return info;
        }
        info.setUri(uri);
        info.setName(uri.getPath());
        info.setUrl(param(uri, "w"));
        info.setCoverUrl(param(uri, "channel"));
        info.setSelected("push".equals(from));
        info.setPackageName(from);
        info.setSource(param(uri, "source"));
        info.setSign(param(uri, "pkg"));
        info.setRegion(param(uri, "media"));
        info.setRemark(param(uri, "cid"));
        info.setSummary(param(uri, "ext"));
        String bgType = param(uri, "bgType");
        info.setType(TextUtils.isEmpty(bgType) ? "0" : bgType);
        info.setCategory(param(uri, "channel"));
        info.setSubtitle(param(uri, "tab"));
        info.setToken(param(uri, "channel"));
        info.setAuthor(TextUtils.isEmpty(param(uri, "tab")) ? "1" : "0");
        info.setColor(param(uri, "title"));
        info.setDescription(param(uri, "url"));
        info.setVersion(param(uri, "url"));
        info.setLevel(param(uri, "url"));
        info.setIconUrl(param(uri, "versionType"));
        info.setExtra(param(uri, "versionType"));
        return info;
    }

    private static String param(Uri uri, String key) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        return uri.getQueryParameter(key);
    }

    private static boolean isName(StartupInfo info, String name) {
        return info != null && name.equalsIgnoreCase(info.getName());
    }

    public static boolean hasInnerStartupInfo(Intent intent) {
        return intent != null && intent.hasExtra("home_key_inner_startup_info");
    }

    public static AppType getAppType(StartupInfo info) {
        return info == null ? AppType.NORMAL : AppType.fromType(info.getSign());
    }

    public static boolean isDeepLink(StartupInfo info) {
        return info != null && info.getUri() != null && !TextUtils.isEmpty(info.getName());
    }

    public static boolean isQueryLink(StartupInfo info) {
        return isName(info, "/query") && !TextUtils.isEmpty(info.getUrl());
    }

    public static boolean isH5Link(StartupInfo info) {
        return isName(info, "/h5") && !TextUtils.isEmpty(info.getVersion());
    }

    public static boolean isShortVideoLink(StartupInfo info) {
        return isName(info, "/shortVideo") && !TextUtils.isEmpty(info.getDescription());
    }

    public static boolean isOpenNewsLink(StartupInfo info) {
        return isName(info, "/opennews");
    }

    public static boolean isNewsDetailLink(StartupInfo info) {
        return isOpenNewsLink(info) && "detail".equals(param(info.getUri(), "type"));
    }

    public static boolean isNewsH5Link(StartupInfo info) {
        return isOpenNewsLink(info) && "h5".equals(param(info.getUri(), "type"));
    }

    public static boolean isNewsVideoLink(StartupInfo info) {
        return isOpenNewsLink(info) && "video".equals(param(info.getUri(), "type"));
    }

    public static boolean isLargeIconLink(StartupInfo info) {
        return info != null && "large".equals(param(info.getUri(), "icon"));
    }

    public static boolean isSmallIconLink(StartupInfo info) {
        return info != null && "small".equals(param(info.getUri(), "icon"));
    }

    /** Launched through a link handed on inside the app (it carries a uri to return home with). */
    public static boolean isInnerLaunch(StartupInfo info) {
        return isDeepLink(info);
    }

    public static boolean isPageLaunch(StartupInfo info) {
        return info != null && info.getUri() != null;
    }

    public static boolean isForceHomePage(StartupInfo info) {
        return isName(info, "/homepage");
    }

    /** Media-app launches use no channel config. */
    public static boolean isConfigSkipped(StartupInfo info) {
        return getAppType(info) != AppType.NORMAL;
    }

    public static boolean useExtraVersionType(StartupInfo info) {
        return isDeepLink(info);
    }

    public static boolean isValidStartup(StartupInfo info) {
        return isDeepLink(info);
    }

    /** Back leaves the app when it was opened by a link from outside. */
    public static boolean shouldFinishOnBack(StartupInfo info) {
        return isDeepLink(info) && !"2".equals(info.getAppId());
    }

    /** True when the same link arrives again (a repeated delivery of the same launch). */
    public static synchronized boolean isDuplicateLaunch(StartupInfo info) {
        Uri uri = info == null ? null : info.getUri();
        boolean isSame = uri != null && uri.equals(sLastUri);
        sLastUri = uri;
        return isSame;
    }

    public static int getCategoryId(String tabKey) {
        return CategoryUtils.findCategoryByTabKey(tabKey);
    }

    public static String getEnterSource() {
        return sEnterSource;
    }

    /** Pages opened on their own (news detail) close instead of showing results. */
    public static boolean isStandalonePage(String pageKey) {
        return FeedbackPageInfo.PAGE_KEY_NEWS_DETAIL.equals(pageKey);
    }

    /** No push prompt over the result page or a news detail page. */
    public static boolean isBlocked(String pageKey) {
        return FeedbackPageInfo.PAGE_KEY_SEARCH_RESULT.equals(pageKey) || isStandalonePage(pageKey);
    }

    public static int nextKey() {
        return KEY.incrementAndGet();
    }

    /** A new key for a page exposure; getPageKey returns it until the next one. */
    public static String generate() {
        sPageKey = String.valueOf(nextKey());
        return sPageKey;
    }

    public static String getPageKey() {
        return TextUtils.isEmpty(sPageKey) ? generate() : sPageKey;
    }

    /** Arguments arrive url-encoded. */
    public static Uri generateKey(String query, String tabKey, String from) {
        return buildUri(query, tabKey, from);
    }

    public static Uri buildUri(String query, String tabKey, String from) {
        return Uri.parse(BASE + "?w=" + query + "&channel=" + (tabKey == null ? "" : tabKey) + "&from=" + from);
    }

    public static Uri buildUri(String query, String from) {
        return Uri.parse(BASE + "?w=" + query + "&from=" + from);
    }

    public static Uri buildDefaultUri(String from) {
        return Uri.parse(BASE + "?from=" + from);
    }

    /** Null for an empty string or one without a scheme. */
    public static Uri parseUri(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        return TextUtils.isEmpty(uri.getScheme()) ? null : uri;
    }
}
