/*
 * Static helpers that turn cloud search responses and content-provider rows into suggestion
 * objects and result cards for display. getSearchCardInfo switches on a result's category to a
 * deal* or to* converter, each mapping raw items through createSuggestion; addOtherSearchCardInfo
 * then fills a card, lets appendMoreUrl trim the list and add a more entry, and appends the card
 * to the caller's list. Category 7 instead goes through addHagCards and traverseAbilities, which
 * append their own cards. makeSuggestion copies ContentValues columns into SuggestionData, and the
 * calendar, contacts, file and app factories build on it. Shared state is the static searchType
 * and sSuggestionCache, which the app-market path hands to SeadInfoManager.
 */
package unnamed;

import android.app.SearchableInfo;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.component.quickcardengine.bean.QuickCard2Data;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.Ability;
import com.huawei.search.model.server.AdPositionIds;
import com.huawei.search.model.server.AppMarketInfo;
import com.huawei.search.model.server.CalculationBoxServer;
import com.huawei.search.model.server.CardInfo;
import com.huawei.search.model.server.ExchangeRateBoxServer;
import com.huawei.search.model.server.InnerAppOnlineInfo;
import com.huawei.search.model.server.InternetInfo;
import com.huawei.search.model.server.MusicInfo;
import com.huawei.search.model.server.NativeCardData;
import com.huawei.search.model.server.QuickCard1Data;
import com.huawei.search.model.server.ReadingInfo;
import com.huawei.search.model.server.RedirectUrl;
import com.huawei.search.model.server.SearchInAppItem;
import com.huawei.search.model.server.SearchResult;
import com.huawei.search.model.server.SearchResultExtBean;
import com.huawei.search.model.server.SinaMicroBlog;
import com.huawei.search.model.server.ThemeInfo;
import com.huawei.search.model.server.TipsInfo;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.model.server.TranslationBoxServer;
import com.huawei.search.model.server.UnitConversionBoxServer;
import com.huawei.search.model.server.VideoInfo;
import com.huawei.search.model.server.VmallInfo;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.CalendarSuggestionData;
import com.huawei.search.model.suggestion.ContactsSuggestionData;
import com.huawei.search.model.suggestion.FileSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.model.suggestion.SuggestionData;
import com.huawei.search.shortvideo.utils.GsonUtil;
import com.huawei.search.ui.hag.view.SearchAppAbilityItemView;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;

/**
 * SearchUtils
 *
 */
public class SearchUtils {
    private static final String TAG = "SearchUtils";

    /**
     * Item cap that dealAppMarketSuggestions applies to a normal app-market card, and only when
     * the full-scene card style 1 is requested.
     */
    private static final int THREE_CARD_MAX_COUNT = 3;

    /**
     * Cap for a seven-app card under the same full-scene style; whether a call is in seven-app
     * mode is decided from its first filtered item.
     */
    private static final int SEVEN_CARD_MAX_COUNT = 7;

    /**
     * Mutable process-wide value stored and read only through setSearchType and getSearchType
     * here; nothing else in this class reads it, so its meaning is set by callers.
     */
    public static int searchType = 0;

    /**
     * Declared as HashMap but built as a LinkedHashMap, so iteration follows insertion order; the
     * app-market branch of getSearchCardInfo passes it to SeadInfoManager.insertAdsIntoList
     * together with the market list.
     */
    public static HashMap<Integer, Suggestion> sSuggestionCache = new LinkedHashMap<>();

    /**
     * getSearchType
     *
     */
    public static int getSearchType() {
        return searchType;
    }

    /**
     * setSearchType
     *
     * @param type type
     */
    public static void setSearchType(int type) {
        SearchUtils.searchType = type;
    }

    /**
     * Resolves the highlight color used by highlightMatches: a fixed fallback when context is
     * null, otherwise a color resource read with the context theme, which is replaced by the day
     * or night functional blue when DeviceUtil3 reports theme-color support.
     */
    public static int getThemeBlueColor(Context context) {
        if (context == null) {
            HiSearchLog.error(TAG, "context is null, use blue backup");
            // Fixed fallback color, used only when there is no context to read resources from.
            return -12609559;
        }
        Resources resources = context.getResources();
        int blueColor = resources.getColor(2131101173, context.getTheme());
        // Without theme-color support the base resource color is the result and the night-mode
        // lookup is skipped.
        if (!DeviceUtil3.isThemeColorSupported()) {
            return blueColor;
        }
        try {
            boolean isNightMode = UiUtil.isNightMode(context);
            // 主题色，适配深浅色
            blueColor = isNightMode
                ? resources.getColor(R.color.emui_functional_blue_dark, context.getTheme()) :
                resources.getColor(R.color.emui_functional_blue, context.getTheme());
        } catch (Exception exception) {
            // The exception is logged and swallowed, so the base color read before the try stays
            // the result.
            HiSearchLog.error(TAG, "SpannableString resources.getColor exception");
        }
        return blueColor;
    }

    /**
     * Unboxes value, falling back to defaultValue when value is null; makeContactsSuggestion uses
     * it with 0 for a column that exists but holds null.
     */
    public static int valueOrDefault(Integer value, Integer defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * 为视频建议设置全景参数
     */
    public static AppSuggestion setVideoSuggestionExtra(AppSuggestion appSuggestion, String moreUrl, int category) {
        // Only VideoSuggestion instances receive the full-scene values; any other suggestion comes
        // back unchanged, so callers can pass any AppSuggestion and keep using the return value.
        if (appSuggestion instanceof VideoSuggestion) {
            ((VideoSuggestion) appSuggestion).setFullSceneInfo(moreUrl, category);
        }
        return appSuggestion;
    }

    /**
     * transAbilityToSuggestion
     *
     * @param ability ability
     * @param rank rank
     * @return AppSuggestion
     */
    public static AppSuggestion transAbilityToSuggestion(Ability ability, int rank) {
        // Maps an ability to a suggestion by its data type: 3 gives a ranked HagSuggestion, 2 an
        // AbilityHolder and 1 an AbilityAppSuggestion; a null ability or any other type is logged
        // and yields null.
        if (ability == null) {
            HiSearchLog.error("SearchUtils", "m:transAbilityToSuggestion ability is null");
            return null;
        }

        int type = ability.getDataType();
        if (type == 3) {
            HagSuggestion suggestion = new HagSuggestion(ability);
            // Only the type-3 result carries a rank; collectAbility passes the ability's list
            // index, addDynamicAbilities its reversed position and addAbilityCard 0.
            suggestion.setRank(rank);
            return suggestion;
        } else if (type == 2) {
            return new AbilityHolder(ability);
        } else if (type == 1) {
            return new AbilityAppSuggestion(ability);
        } else {
            HiSearchLog.error("SearchUtils", "m:transAbilityToSuggestion else");
            return null;
        }
    }

    /**
     * 根据cloud返回的参数封装出带有ServerSuggestions的Suggestion用于item展示
     *
     * @param object object
     * @param userQuery userQuery
     * @return AppSuggestion
     */
    public static AppSuggestion createSuggestion(Object object, String userQuery) {
        // Null input returns null at once, before any type check.
        AppSuggestion suggestion = null;

        if (object == null) {
            return null;
        }

        // The checks below are separate ifs rather than an else chain, so an object matching more
        // than one listed type ends with the suggestion of the last matching check; an object of
        // no listed type leaves the result null.
        if (object instanceof SearchInAppItem) {
            suggestion = new AppSuggestionItem((SearchInAppItem) object);
        }

        if (object instanceof MusicInfo) {
            suggestion = new MusicSuggestion((MusicInfo) object);
        }
        if (object instanceof VideoInfo) {
            suggestion = new VideoSuggestion((VideoInfo) object);
        }
        if (object instanceof ReadingInfo) {
            suggestion = new ReadingSuggestion((ReadingInfo) object);
        }
        if (object instanceof AppMarketInfo) {
            suggestion = new AppMarketSuggestion((AppMarketInfo) object);

        }
        if (object instanceof VmallInfo) {
            suggestion = new VmallSuggestion((VmallInfo) object);
        }
        if (object instanceof ThemeInfo) {
            suggestion = new ThemeSuggestion((ThemeInfo) object);
        }
        if (object instanceof CardInfo) {
            suggestion = new CardSuggestion((CardInfo) object);
        }
        if (object instanceof SinaMicroBlog) {
            suggestion = new SinaMicroBlogSuggestion((SinaMicroBlog) object);
        }
        if (object instanceof InternetInfo) {
            suggestion = new InternetSuggestion((InternetInfo) object);
        }
        if (object instanceof TipsInfo) {
            suggestion = new TipsSuggestion((TipsInfo) object);
        }
        if (object instanceof QuickCard1Data) {
            suggestion = new CardTypeSuggestionB((QuickCard1Data) object);
        }
        if (object instanceof QuickCard2Data) {
            suggestion = new CardTypeSuggestion((QuickCard2Data) object);
        }
        if (object instanceof CalculationBoxServer) {
            suggestion = new CalculationAnswerBox((CalculationBoxServer) object);
        }
        if (object instanceof ExchangeRateBoxServer) {
            suggestion = new ExchangeRateSuggestion((ExchangeRateBoxServer) object);
        }
        if (object instanceof UnitConversionBoxServer) {
            suggestion = new UnitConversionSuggestion((UnitConversionBoxServer) object);
        }
        if (object instanceof TranslationBoxServer) {
            suggestion = new TranslationSuggestion((TranslationBoxServer) object);
        }
        if (object instanceof InnerAppOnlineInfo.AlipayInfo) {
            suggestion = new AlipayOnlineCard((InnerAppOnlineInfo.AlipayInfo) object);
        }
        // The user query is attached only when a mapping was found, so callers get either a tagged
        // suggestion or null.
        if (suggestion != null) {
            suggestion.setSuggestionQuery(userQuery);
        }
        return suggestion;
    }

    /**
     * 为资源ID返回可用的URI字符串
     *
     * @param context  传递的是应用程序还是意图Context
     * @param resourceId 资源ID以转换为URI
     * @return Uri
     */
    public static Uri getResourceUri(Context context, int resourceId) {
        // Delegates with the context's own package as URI host; an unknown resource ID is logged
        // and turned into null instead of letting Resources.NotFoundException reach the caller.
        Resources res;
        try {
            res = context.getResources();
            return getResourceUri(res, context.getPackageName(), resourceId);
        } catch (Resources.NotFoundException exception) {
            HiSearchLog.error("SearchUtils",
                    "Resource not found: " + resourceId + " in " + context.getPackageName());
            return null;
        }
    }

    // 获取资源uri
    public static Uri getResourceUri(Resources resources, String cur, int resId) throws Resources.NotFoundException {
        // Each lookup throws Resources.NotFoundException for an unknown ID; this overload lets it
        // propagate, and the Context overload catches it.
        String authority = resources.getResourcePackageName(resId);
        String typeName = resources.getResourceTypeName(resId);
        String entryName = resources.getResourceEntryName(resId);
        // cur is the package used as URI host, while authority here is the package that defines
        // the resource; buildResourceUri uses any difference between them to qualify the entry
        // name.
        return buildResourceUri(cur, authority, typeName, entryName);
    }

    public static Uri buildResourceUri(String packageName,
                                        String authority,
                                        String typeName,
                                        String entryName) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("android.resource");
        uriBuilder.encodedAuthority(packageName);
        // packageName must be non-null, since equals is called on it.
        if (!packageName.equals(authority)) {
            uriBuilder.appendEncodedPath(typeName);
            uriBuilder.appendEncodedPath(authority + ":" + entryName);
        } else {
            uriBuilder.appendEncodedPath(typeName);
            uriBuilder.appendEncodedPath(entryName);
        }
        return uriBuilder.build();
    }

    /**
     * 关键字高亮显示
     *
     * @param content  待匹配字符串
     * @param inputKey 输入字符串
     * @param context  Context
     * @return SpannableString
     */
    public static SpannableString highlightMatches(String content, String inputKey, Context context) {
        // Returns null when either string is null or null-like per UiUtil; otherwise a
        // SpannableString of content, left unhighlighted when the pattern cannot be built or
        // context is null.
        SpannableString spanStr = null;
        if (UiUtil.isNullOrNullString(content) || UiUtil.isNullOrNullString(inputKey)) {
            return null;
        }

        spanStr = new SpannableString(content);
        Pattern pattern = null;
        try {
            // The query is matched as plain text and not as regex
            // syntax. Key and content are both lowercased with the same locale to match without
            // regard to case.
            pattern = Pattern.compile(Utilities.trimLeading(inputKey).toLowerCase(Locale.getDefault()), Pattern.LITERAL);
        } catch (PatternSyntaxException exception) {
            HiSearchLog.error("SearchUtils", " Can't get pattern for [inputKey],pattern syntax exception.");
        } catch (IllegalArgumentException exception) {
            HiSearchLog.error("SearchUtils", " Can't get pattern for [inputKey],illegal argument exception.");
        }
        // A compile failure leaves pattern null; the content is still returned as a plain span so
        // callers can show it.
        if (pattern == null) {
            return spanStr;
        }
        if (null == context) {
            return spanStr;
        }

        // Matching runs on a lowercased copy of content while spans go on the original text.
        // Example: content Hello hello with key HELLO gives key hello, matches at 0 to 5 and 6 to
        // 11, and both ranges of the original string are colored.
        Matcher matcher = pattern.matcher(content.toLowerCase(Locale.getDefault()));
        int lenth = spanStr.length();
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Guards indices taken from the lowercased copy: lowercasing can change a string's
            // length for some characters, so a match may fall outside the original text and is
            // then skipped.
            if (start > end || (start < 0 || end < 0)) {
                continue;
            }

            if (start > lenth || (end > lenth)) {
                continue;
            }

            // A new span object per match is needed because setting the same span object again
            // would only move it; the theme color is resolved again for each match.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getThemeBlueColor(context));
            // INCLUSIVE_EXCLUSIVE makes text inserted at the start of a colored range take the
            // color, while text inserted at its end does not.
            spanStr.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    /**
     * 以非客户端服务的SearchResult拼装SearchCardInfo
     *
     * @param searchCardInfos 待填充SearchCardInfo的列表
     * @param searchResult    非客户端服务的搜索结果
     * @param searchCategory  需要填充的SearchCardInfo的Category
     * @param tempSuggestions 需要填充的SearchCardInfo的Suggestions
     * @param cardStyle       cardStyle
     * @param localRank       localRank
     * @param localToast      NLU查询信息
     * @return SearchCardInfo
     */
    public static SearchCardInfo addOtherSearchCardInfo(List<SearchCardInfo> searchCardInfos,
                                                         SearchResult searchResult,
                                                         int searchCategory,
                                                         List<Suggestion> tempSuggestions,
                                                         int cardStyle,
                                                         int localRank,
                                                         String localToast) {
        // A fresh card is returned in every case, but it is added to searchCardInfos only when the
        // suggestion list is non-empty and the category is not 7; null arguments or an empty list
        // give a detached, mostly unfilled card.
        SearchCardInfo searchCardInfo = new SearchCardInfo();

        if (searchCardInfos == null
                || searchResult == null
                || tempSuggestions == null) {
            HiSearchLog.error("SearchUtils", "m:getOtherSearchCardInfo searchCardInfos or searchResult or is null");
            return searchCardInfo;
        }

        // getSearchCardInfo passes an empty list for category 7 and for unhandled categories, so
        // those reach the no-content log below and add nothing.
        if (tempSuggestions.size() > 0) {
            if (searchCategory == 14
                    && CollectionUtils2.isEmpty2(tempSuggestions)) {
                return searchCardInfo;
            }

            // These fields are filled even for category 7, whose card is returned but not added
            // here because addHagCards already added its own cards.
            searchCardInfo.setNluQueryInfo(localToast);
            SearchResultExtBean searchResultExtBean = searchResult.getExt();
            if (searchResultExtBean != null) {
                searchCardInfo.setmCloudPosition(searchResultExtBean.getCpos());
            }
            searchCardInfo.setTotalNum(searchResult.getTotalNum());
            searchCardInfo.setLocalRankPosition(searchResult.getLocalRankPosition());
            searchCardInfo.setSrcid(searchResult.getSrcid());
            // HAG卡片单独处理
            if (searchCategory != 7) {
                // fillCardInfo receives localRank in its card-style parameter, so the card's
                // server source is the local rank value given by the caller.
                if (tempSuggestions.size() > 0) {
                    fillCardInfo(searchCardInfo, searchResult, searchCategory, localRank);
                }

                // 裁剪具有更多的卡片(增加更多项)
                boolean isSevenApp =
                        searchCategory == 4
                                && tempSuggestions.size() > 0
                                && ((AppMarketSuggestion) tempSuggestions.get(0)).isSevenAppCard();

                // Runs before setSuggestionList because appendMoreUrl may trim the list in place
                // to three items and append a more entry; the seven-app flag read from the first
                // item decides whether a full-screen list is trimmed.
                appendMoreUrl(searchResult, searchCategory, tempSuggestions, cardStyle, isSevenApp);
                searchCardInfo.setLocalSearch(false);
                searchCardInfo.setSuggestionList(tempSuggestions);
                searchCardInfo.setSrcid(searchResult.getSrcid());
                if (searchCategory == 4) {
                    // Card style string for app-market cards: 1 marks a seven-app card and 0 a
                    // normal one; other categories keep their default.
                    searchCardInfo.setCardStyle(isSevenApp ? "1" : "0");
                }
                searchCardInfos.add(searchCardInfo);
            }
        } else {
            HiSearchLog.error("SearchUtils", "m:getOtherSearchCardInfo no content");
        }
        return searchCardInfo;
    }

    /**
     * 更多项逻辑适配
     *
     * @param searchCardInfos searchCardInfos
     * @param searchResult searchResult
     * @param userQuery userQuery
     * @param cardStyle cardStyle
     * @param localRank localRank
     * @param hasProInfo hasProInfo
     * @param nluInfo nluInfo
     * @return SearchCardInfo
     */
    public static SearchCardInfo getSearchCardInfo(List<SearchCardInfo> searchCardInfos,
                                                   SearchResult searchResult,
                                                   String userQuery,
                                                   int cardStyle,
                                                   int localRank,
                                                   String hasProInfo,
                                                   String nluInfo) {
        // A null result gives null. Otherwise the category selects the converter, its list goes to
        // addOtherSearchCardInfo, and the returned card may get a new title from setCardTitle.
        List<Suggestion> tempSuggestions = null;
        if (searchResult == null) {
            return null;
        }

        SearchCardInfo searchCardInfo = null;
        int category = searchResult.getCategory();
        String className = searchResult.getClassName();
        tempSuggestions = new ArrayList<>(10);

        String targetPackageName = searchResult.getPackageName();

        switch (category) {
            case 1:
                HiSearchLog.info(TAG, "HTTP_REQUEST_ALL_TRACE + CATEGORY_MUSIC", new Object[0]);
                // Music items are tagged with the installed music app's package when PackageUtil
                // finds one, otherwise with the result's own package name.
                String musicPackageName = PackageUtil.getMusicAppPackageName();
                if (TextUtils.isEmpty(musicPackageName)) {
                    // 获取失败时使用结果中的包名
                    musicPackageName = targetPackageName;
                }

                List<MusicInfo> musicInfos = searchResult.getMusicInfos();
                tempSuggestions = toSuggestions(musicInfos, userQuery, musicPackageName);
                break;
            case 2:
                HiSearchLog.info(TAG, "HTTP_REQUEST_ALL_TRACE + CATEGORY_VIDEO", new Object[0]);
                String mSupportFullScene = searchResult.getIsSupportFullScene();
                List<VideoInfo> videoInfos = searchResult.getVideoInfos();
                // The result's full-scene flag and localRank are forwarded to each video
                // suggestion's setFullSceneInfo; an empty video list gives null, which
                // addOtherSearchCardInfo treats as invalid input and adds no card.
                tempSuggestions = toSuggestionsWithSource(videoInfos, userQuery, targetPackageName, mSupportFullScene, localRank);
                break;
            case 4:
                AdPositionIds adInfo = searchResult.getAppMarketAdInfos();
                // Ad position IDs go to SeadInfoManager before the market list is built; the same
                // object is passed to insertAdsIntoList below, even when it is null.
                if (adInfo != null) {
                    SeadInfoManager.getSeadAdWithAdid(adInfo);
                }

                HiSearchLog.info(TAG, "HTTP_REQUEST_ALL_TRACE + CATEGORY_APP_MARKET", new Object[0]);
                tempSuggestions = dealAppMarketSuggestions(searchResult, userQuery, cardStyle);
                if (CollectionUtils2.isEmpty2(tempSuggestions)) {
                    // An empty market list may have returned before waiting for the ads; wait
                    // here so they are loaded before being placed.
                    SeadInfoManager.waitForLoadLatch(searchResult);
                }

                // The shared sSuggestionCache and the market list are handed to the ad inserter
                // after any wait above.
                SeadInfoManager.insertAdsIntoList(sSuggestionCache, tempSuggestions, adInfo);
                break;
            case 5:
                HiSearchLog.info(TAG, "HTTP_REQUEST_ALL_TRACE + CATEGORY_VMALL", new Object[0]);
                List<VmallInfo> vmallInfos = searchResult.getVmallInfos();
                tempSuggestions = toSuggestions(vmallInfos, userQuery, targetPackageName);
                break;
            case 6:
                HiSearchLog.info(TAG, "HTTP_REQUEST_ALL_TRACE + CATEGORY_THEME", new Object[0]);
                List<ThemeInfo> themeInfos = searchResult.getThemeInfos();
                tempSuggestions = toSuggestions(themeInfos, userQuery, targetPackageName);
                break;
            case 8:
                HiSearchLog.info(TAG, "HTTP_REQUEST_ALL_TRACE + CATEGORY_INTERNET", new Object[0]);
                tempSuggestions = dealInternetSuggestions(searchResult, userQuery);
                break;
            case 11:
                HiSearchLog.info(TAG, "HTTP_REQUEST_ALL_TRACE + CATEGORY_PHONE_PLAYING_TIPS", new Object[0]);
                tempSuggestions = dealTipsSuggestions(searchResult, userQuery);
                break;
            case 7:
                HiSearchLog.info(TAG, "CATEGORY_HAG HTTP_REQUEST_ALL_TRACE", new Object[0]);
                // Category 7 adds its cards straight into searchCardInfos; tempSuggestions stays
                // the empty list, so the call below only returns a card that is not added.
                addHagCards(searchCardInfos, searchResult, userQuery);
                break;
            case 12:
                HiSearchLog.info(TAG, "HTTP_REQUEST_ALL_TRACE + CATEGORY_QUICK_CARD1", new Object[0]);
                tempSuggestions = dealQuickCard1Suggestions(searchResult, userQuery);
                break;
            case 13:
                HiSearchLog.info(TAG, "HTTP_REQUEST_ALL_TRACE + FAST_CARD_2_0_DATA_PACKAGE", new Object[0]);
                tempSuggestions = dealQuickCard2Suggestions(searchResult, userQuery, hasProInfo, nluInfo);
                break;
            case 14:
                // 热点特推box数据
                HiSearchLog.info(TAG, "HTTP_REQUEST_ALL_TRACE + obtainPetalBoxSuggestion", new Object[0]);
                // Topic and answer-box suggestions are built only when Utilities.isOverseas() is
                // true; elsewhere the list stays empty and no card is added.
                if (Utilities.isOverseas()) {
                    tempSuggestions = dealTopicSuggestions(searchResult, userQuery);
                }
                break;
            case 16:
                // 应用内篮卡云反搜
                HiSearchLog.info(TAG, "HTTP_REQUEST_ALL_TRACE + CATEGORY_ONLINE_INAPP", new Object[0]);
                tempSuggestions = dealOnlineInnerAppSuggestions(searchResult, userQuery);
                break;
            // Unknown categories keep the empty list and produce no added card.
            default:
                break;
        }

        searchCardInfo =
                addOtherSearchCardInfo(searchCardInfos, searchResult, category, tempSuggestions, cardStyle, localRank,
                        nluInfo);

        // setCardTitle changes nothing unless overseas; then it may replace the title of a music
        // or video card.
        setCardTitle(searchCardInfo);

        return searchCardInfo;
    }

    /**
     * 更多项逻辑适配
     *
     * @param searchCardInfos searchCardInfos
     * @param searchResult searchResult
     * @param userQuery userQuery
     * @param localRank localRank
     * @param hasProInfo hasProInfo
     * @param nluInfo nluInfo
     * @return SearchCardInfo
     */
    public static SearchCardInfo getSearchCardInfo(List<SearchCardInfo> searchCardInfos,
                                                   SearchResult searchResult,
                                                   String userQuery,
                                                   int localRank,
                                                   String hasProInfo,
                                                   String nluInfo) {
        // Passes -1 as card style, which is not the full-scene value 1, so
        // dealAppMarketSuggestions applies no cap and appendMoreUrl takes its non-full-screen path
        // for more-type categories.
        return getSearchCardInfo(searchCardInfos, searchResult, userQuery,
                -1, localRank, hasProInfo, nluInfo);
    }

    /**
     * 制作日历
     *
     * @param searchable searchable
     * @param shortcut shortcut
     * @param packageName packageName
     * @return CalendarSuggestionData
     */
    public static CalendarSuggestionData makeCalendarSuggestion(SearchableInfo searchable,
            ContentValues shortcut, String packageName) {
        // makeSuggestion with combineSuffix true always constructs a CalendarSuggestionData, so
        // the cast below succeeds; packageName lands in makeSuggestion's last parameter, which is
        // stored as the suggestion query.
        CalendarSuggestionData suggestion = null;
        SuggestionData convertSuggestion = makeSuggestion(searchable, shortcut, true, packageName);
        if (convertSuggestion instanceof CalendarSuggestionData) {
            suggestion = (CalendarSuggestionData) convertSuggestion;
            try {
                // A missing event_start_time column stores -1, and any exception while reading it,
                // including one from a null shortcut, also stores -1.
                Long eventStartTime = shortcut.getAsLong("event_start_time");
                suggestion.setEventStartTime(eventStartTime == null ? -1L : eventStartTime.longValue());
            } catch (Exception exception) {
                suggestion.setEventStartTime(-1L);
                HiSearchLog.error(TAG, "fault at makeCalendarSuggestion");
            }
            if (TextUtils.isEmpty(suggestion.getPackageName())) {
                if (suggestion.getSuggestionIntentComponent() == null) {
                    return suggestion;
                }

                suggestion.setBase64Icon("fileimage://"
                        + suggestion.getSuggestionIntentComponent().getPackageName()
                        + "/" + suggestion.getCalendar().getTime().getTime()
                        + "/" + System.currentTimeMillis());
            } else {
                suggestion.setBase64Icon("fileimage://"
                        + suggestion.getPackageName() + "/"
                        + suggestion.getCalendar().getTime().getTime()
                        + "/" + System.currentTimeMillis());
            }
        }
        return suggestion;
    }

    /**
     * 制作提示
     *
     * @param searchable searchable
     * @param shortcut shortcut
     * @param combineSuffix combineSuffix
     * @param nluInfo nluInfo
     * @return SuggestionData
     */
    public static SuggestionData makeSuggestion(
            SearchableInfo searchable, ContentValues shortcut, boolean combineSuffix, String nluInfo) {
        // Each shortcut column is read into a local first and then copied onto the new suggestion;
        // ContentValues returns null for a missing key, so absent columns become null fields.
        String suggestionFormat;
        String suggestionText1;
        String suggestionText2;
        String suggestionText2Url;
        String suggestionText3;
        String suggestionText4;
        String suggestionText5;
        String suggestionText6;

        String suggestionText7;

        String suggestionText8;

        String suggestionIcon1;

        String suggestionIcon2;

        String suggestionIntentAction;

        String suggestionIntentData;

        String suggestionIntentExtraData;

        String suggestionRatingScore;

        String shortcutId;

        String suggestionIntentDataId;

        boolean isSpinnerWhileRefreshing;

        byte[] suggestionIconData;

        // below fields are for hiapp
        String hiAppContentType;
        String hiAppStatus;

        // below fields are for icon
        String suggestionIconWidth;
        String suggestionIconHeight;
        String textPath;
        String suggestionPackageName;

        // A null shortcut gives an empty SuggestionData, or CalendarSuggestionData when
        // combineSuffix is true, with no columns read and no icon loaded.
        if (shortcut == null) {
            HiSearchLog.error("SearchUtils", "m:makeSuggestion shortcut is null");
            return combineSuffix ? new CalendarSuggestionData(searchable) : new SuggestionData(searchable);
        }

        suggestionFormat = shortcut.getAsString("suggest_format");
        suggestionText1 = shortcut.getAsString("suggest_text_1");
        suggestionText3 = shortcut.getAsString("suggest_text_3");
        if (suggestionText3 != null) {
            // The third text line is cut to at most 150 characters; shorter text is kept whole.
            suggestionText3 = suggestionText3
                    .substring(0, Math.min(suggestionText3.length(), 150));
        }
        suggestionText4 = shortcut.getAsString("suggest_text_4");
        suggestionText5 = shortcut.getAsString("suggest_text_5");
        suggestionText6 = shortcut.getAsString("suggest_text_6");

        suggestionText7 = shortcut.getAsString("suggest_text_7");

        suggestionText8 = shortcut.getAsString("suggest_text_8");

        suggestionText2Url = shortcut.getAsString("suggest_text_2_url");
        suggestionIcon1 = shortcut.getAsString("suggest_icon_1");
        suggestionIcon2 = shortcut.getAsString("suggest_icon_2");
        shortcutId = shortcut.getAsString("suggest_shortcut_id");
        suggestionIntentDataId = shortcut.getAsString("suggest_intent_data_id");
        // A missing or unconvertible flag makes getAsBoolean return null, which booleanOrDefault
        // turns into false.
        isSpinnerWhileRefreshing = booleanOrDefault(
                shortcut.getAsBoolean("suggest_spinner_while_refreshing"), false);
        suggestionIntentAction = shortcut.getAsString("suggest_intent_action");
        suggestionIntentData = shortcut.getAsString("suggest_intent_data");
        suggestionIntentExtraData = shortcut.getAsString("suggest_intent_extra_data");
        suggestionRatingScore = shortcut.getAsString("suggest_rating_score");
        suggestionIconData = shortcut.getAsByteArray("suggest_icon_data");

        hiAppContentType = shortcut.getAsString("suggest_content_type");
        hiAppStatus = shortcut.getAsString("suggest_app_status");
        suggestionIconWidth = shortcut.getAsString("suggest_icon_width");
        suggestionIconHeight = shortcut.getAsString("suggest_icon_height");
        suggestionText2 = shortcut.getAsString("suggest_text_2");
        textPath = shortcut.getAsString("suggest_text_path");
        suggestionPackageName = shortcut.getAsString("suggest_package_name");

        SuggestionData suggestion = null;

        // combineSuffix only selects the subclass; both paths receive the same fields below.
        if (combineSuffix) {
            suggestion = new CalendarSuggestionData(searchable);
        } else {
            suggestion = new SuggestionData(searchable);
        }
        suggestion.setTextPath(textPath);
        suggestion.setFormat(suggestionFormat);

        suggestion.setText1(suggestionText1);

        suggestion.setText2(suggestionText2);

        suggestion.setText3(suggestionText3);

        suggestion.setText4(suggestionText4);

        suggestion.setText5(suggestionText5);

        suggestion.setText6(suggestionText6);

        suggestion.setText7(suggestionText7);
        suggestion.setText8(suggestionText8);
        suggestion.setScore(suggestionRatingScore);

        suggestion.setText2Url(suggestionText2Url);
        suggestion.setIcon1(suggestionIcon1);
        suggestion.setIcon2(suggestionIcon2);
        suggestion.setShortcutId(shortcutId);
        suggestion.setIntentDataId(suggestionIntentDataId);
        suggestion.setSpinnerWhileRefreshing(isSpinnerWhileRefreshing);
        suggestion.setIntentAction(suggestionIntentAction);
        suggestion.setIntentData(suggestionIntentData);
        suggestion.setIntentExtraData(suggestionIntentExtraData);
        // The fourth argument becomes the suggestion query; makeCalendarSuggestion passes a
        // package name here while the contacts, file and app factories pass nluInfo.
        suggestion.setSuggestionQuery(nluInfo);
        suggestion.setSuggestionIconData(suggestionIconData);

        suggestion.setHiAppContentType(hiAppContentType);
        suggestion.setHiAppStatus(hiAppStatus);
        suggestion.setSuggestionIconWidth(suggestionIconWidth);
        suggestion.setSuggestionIconHeight(suggestionIconHeight);

        // A package derived by PackageUtil from the filled suggestion takes priority; the
        // suggest_package_name column is only the fallback.
        String pkg = PackageUtil.getPackageName(suggestion);
        if (TextUtils.isEmpty(pkg)) {
            suggestion.setPackageName(suggestionPackageName);
        } else {
            suggestion.setPackageName(pkg);
        }

        if (TextUtils.isEmpty(suggestion.getPackageName())) {
            if (suggestion.getSuggestionIntentComponent() != null) {
                suggestion.setBase64Icon("fileimage://"
                        + suggestion.getSuggestionIntentComponent().getPackageName()
                        + "/" + shortcutId + "/" + System.currentTimeMillis());

            }
        } else {
            suggestion.setBase64Icon("fileimage://" + suggestion.getPackageName() + "/"
                    + shortcutId + "/" + System.currentTimeMillis());
        }
        // Called in every non-null path, including when no key was set above, with whatever
        // getBase64Icon returns then.
        IconCache.loadIcon(suggestion.getBase64Icon(), suggestion);

        return suggestion;
    }

    /**
     * Returns PackageUtil.getAppName for the first music package, or for the second when that is
     * empty; setCardTitle uses the value as a card title.
     */
    public static String getMusicPackageName() {
        String mediaMusicPackageName = PackageUtil.getAppName
                ("com.android.mediacenter");
        if (TextUtils.isEmpty(mediaMusicPackageName)) {
            return PackageUtil.getAppName("com.huawei.music");
        }
        return mediaMusicPackageName;
    }

    /**
     * getMatchedRedirectUrl
     *
     * @param context context
     * @param redirectUrlList redirectUrlList
     * @param packageName packageName
     * @return String
     */
    public static String getMatchedRedirectUrl(Context context, List<RedirectUrl> redirectUrlList,
            String packageName) {
        // Picks the entry with the highest version code not above the installed one; ties go to
        // the later entry because of the >= test. Example: installed 120 with versions 100, 150,
        // 110 selects index 2. A null or empty list, an uninstalled package (version 0 or less) or
        // no fitting entry give an empty string.
        String matchedUrl = "";
        if (redirectUrlList != null && redirectUrlList.size() > 0) {
            long verCode = PackageUtil.getVersionCode(packageName);
            // 判断软件未安装版本号为-1
            if (verCode <= 0) {
                return "";
            }
            int size = redirectUrlList.size();
            // matchTimes holds the chosen index and currentSlot its version; both start at -1 so
            // any non-negative version can match first.
            int matchTimes = -1;
            int currentSlot = -1;
            for (int index = 0; index < size; index++) {
                RedirectUrl info = redirectUrlList.get(index);
                // 匹配版本correspondingVersion
                int correspondingVersion = info.getVersionCode();
                boolean isMatched = (verCode >= correspondingVersion) && (correspondingVersion >= currentSlot);
                if (isMatched) {
                    matchTimes = index;
                    currentSlot = correspondingVersion;
                }
            }
            if (matchTimes > -1) {
                matchedUrl = redirectUrlList.get(matchTimes).getUrl();
            }
        }
        return matchedUrl;
    }

    /**
     * getSuggestionPackageName
     *
     * @param suggestion suggestion
     * @return String
     */
    public static String getSuggestionPackageName(Suggestion suggestion) {
        // App-market suggestions answer directly; any other input is cast to SuggestionItem2, so
        // callers must pass one of these two types or get a ClassCastException.
        SuggestionItem2 itemRefactor = null;
        AppMarketSuggestion appMarketSuggestion = null;
        if (suggestion instanceof AppMarketSuggestion) {
            appMarketSuggestion = (AppMarketSuggestion) suggestion;
            return appMarketSuggestion.getPackageName();
        }

        itemRefactor = (SuggestionItem2) suggestion;
        return itemRefactor.getPackageName();
    }

    /**
     * dealOnlineInnerAppSuggestions
     *
     * @param searchResult searchResult
     * @param userQuery userQuery
     * @return List<Suggestion>
     */
    public static List<Suggestion> dealOnlineInnerAppSuggestions(SearchResult searchResult, String userQuery) {
        // A null result, no online infos, or the required app not being installed gives an
        // immutable empty list; only the first online info is used after that.
        if (searchResult == null || CollectionUtils2.isEmpty2(searchResult.getAlipayInfos())) {
            HiSearchLog.error("SearchUtils", "dealOnlineInnerAppSuggestion searchResult is null");
            return Collections.emptyList();
        } else if (!PackageUtil.isInstalled("com.eg.android.AlipayGphone")) {
            HiSearchLog.error("SearchUtils", "dealOnlineInnerAppSuggestion alipay not install");

            return Collections.emptyList();
        }

        InnerAppOnlineInfo result =
                searchResult.getAlipayInfos().stream().findFirst().orElse(null);

        if (result == null) {
            return Collections.emptyList();
        }

        // Each card item is converted through createSuggestion and tagged with the result's
        // package name.
        List<Suggestion> alipayLists =
                toSuggestions(result.getCard(), userQuery, searchResult.getPackageName());
        if (alipayLists == null) {
            HiSearchLog.info("SearchUtils", "dealOnlineInnerAppSuggestion lists is null", new Object[0]);
            return Collections.emptyList();
        }

        List<Suggestion> arr = new ArrayList<>(3);
        int flag = 0;
        // At most 10 cards are returned; flag counts cards added so far.
        int maxCaptureCount = 10;
        List<AlipayOnlineCard> filters = new ArrayList<>(7);
        // Only online in-app card suggestions are kept; other types from the conversion are
        // dropped.
        for (Suggestion list : alipayLists) {
            if (!(list instanceof AlipayOnlineCard)) {
                continue;
            }

            filters.add((AlipayOnlineCard) list);
        }

        // Every kept card except the first shows a divider above it. Example: 12 qualifying cards
        // give the first 10, the first without a divider and the other nine with one.
        for (int index = 0; index < filters.size(); index++) {
            flag++;
            // 记录真实卡片数
            AlipayOnlineCard suggestion = filters.get(index);
            arr.add(suggestion);
            // 卡片分割线
            suggestion.setIsShowDivider(index != 0);
            if (flag >= maxCaptureCount) {
                break;
            }
        }
        return arr;
    }

    /**
     * dealAppMarketSuggestions
     *
     * @param searchResult searchResult
     * @param userQuery userQuery
     * @param nCardStyle nCardStyle
     * @return List<Suggestion>
     */
    public static List<Suggestion> dealAppMarketSuggestions(SearchResult searchResult,
            String userQuery,
            int nCardStyle) {
        // A null result gives an immutable empty list.
        if (searchResult == null) {
            HiSearchLog.error("SearchUtils", "m:dealAppMarketSuggestion searchResult is null");
            return Collections.emptyList();
        }

        List<Suggestion> lists = toSuggestions(
                searchResult.getAppMarketInfos(), userQuery, searchResult.getPackageName());
        if (lists == null) {
            HiSearchLog.info("SearchUtils", "m:obtainAppMarketSuggestions lists is null", new Object[0]);
            return Collections.emptyList();
        }

        List<Suggestion> arr = new ArrayList<>(3);
        int flag = 0;
        boolean iCCard7flag = false;
        List<AppMarketSuggestion> filters = new ArrayList<>(7);
        // Keeps app-market suggestions whose app is not installed, in their original order.
        for (Suggestion list : lists) {
            if (!(list instanceof AppMarketSuggestion)) {
                continue;
            }

            AppMarketSuggestion tempAppMarket = (AppMarketSuggestion) list;
            if (PackageUtil.isInstalled(tempAppMarket.getAppPackageName())) {
                continue;
            }
            filters.add(tempAppMarket);
        }

        for (int index = 0; index < filters.size(); index++) {
            AppMarketSuggestion suggestion = filters.get(index);
            // Seven-app mode is decided only at the first filtered item, from dynamic style 1 on
            // the result and app type 0 on that item; once set, every item of this call is flagged
            // the same way.
            if (index == 0
                    && searchResult.getAgCardDynamicStyle() == 1
                    && suggestion.getAppType() == 0) {
                iCCard7flag = true;
            }

            suggestion.setSevenAppCard(iCCard7flag);
            arr.add(suggestion);
            flag++;
            // 如果不是7应用卡，取3个，否则取7个
            int maxCaptureCount = !iCCard7flag ? THREE_CARD_MAX_COUNT : SEVEN_CARD_MAX_COUNT;
            // Caps apply only when nCardStyle is 1: 3 items for a normal card and 7 for a
            // seven-app card. Example: style 1 with 5 uninstalled apps and no seven-app mode keeps
            // 3; any other style keeps all 5.
            boolean isFullScene = nCardStyle == 1;
            if (!iCCard7flag && isFullScene && flag >= maxCaptureCount) {
                break;
            }

            if (iCCard7flag && isFullScene && flag >= maxCaptureCount) {
                break;
            }
        }
        // Waits on the ad load latch before returning, whatever the list size.
        SeadInfoManager.waitForLoadLatch(searchResult);
        // On large screens in full-scene style the full converted list is returned instead,
        // including installed apps and without any cap.
        if (DeviceFeatures.isLargeScreen() && (nCardStyle == 1)) {
            return lists;
        }
        return arr;
    }

    /**
     * dealQuickCard2Suggestions
     *
     * @param searchResult searchResult
     * @param userQuery userQuery
     * @param hasProInfo hasProInfo
     * @param nluResultString nluResultString
     * @return List<Suggestion>
     */
    public static List<Suggestion> dealQuickCard2Suggestions(SearchResult searchResult,
            String userQuery,
            String hasProInfo,
            String nluResultString) {
        // searchResult must be non-null. With no quick card 2 data the result is null, which
        // addOtherSearchCardInfo treats as invalid input; otherwise it is a one-item list.
        QuickCard2Data resultsPageQuick2Cards = searchResult.getResultsPageQuick2Cards();
        List<Suggestion> tempSuggestions = null;
        if (resultsPageQuick2Cards != null) {
            // Report fields are stamped on the card before conversion: sid from hasProInfo, qe
            // parsed from the NLU JSON, qs the current query source and srcid as a string.
            resultsPageQuick2Cards.setSid(hasProInfo);
            resultsPageQuick2Cards.setQe(ReportNewManager.parseQueryCategoriesJson(nluResultString));
            resultsPageQuick2Cards.setQs(ReporterManager.getInstance().getCurrentQuerySource());
            resultsPageQuick2Cards.setSrcid(String.valueOf(searchResult.getSrcid()));
            tempSuggestions = new ArrayList<>(10);
            tempSuggestions.add(createSuggestion(resultsPageQuick2Cards, userQuery));
        }
        return tempSuggestions;
    }

    /**
     * 筛选本地未安装应用的卡片
     *
     * @param suggestions suggestions
     * @return List<Suggestion>
     */
    public static List<Suggestion> filterAppSuggestions(List<Suggestion> suggestions) {
        // Builds a new list holding only app-market suggestions whose package is not installed;
        // every other type is dropped, and suggestions must be non-null.
        return suggestions.stream().filter(item -> {
            if (!(item instanceof AppMarketSuggestion)) {
                return false;
            }
            String packageName = ((AppMarketSuggestion) item).getAppPackageName();
            return !PackageUtil.isInstalled(packageName);
        }).collect(Collectors.toList());
    }

    /**
     * 获取云侧box中的数据
     *
     * @param suggestions suggestions
     * @param topicCard topicCard
     * @param userQuery userQuery
     * @return List<Suggestion>
     */
    public static List<Suggestion> dealTopicCardSuggestions(List<Suggestion> suggestions,
            TopicCard topicCard,
            String userQuery) {
        // Acts only on the searchinapp_template native template with card data present; the data
        // is serialized with toString and parsed back as NativeCardData, and a failed parse leaves
        // suggestions unchanged.
        if (TextUtils.equals("searchinapp_template", topicCard.getNativeTemplateId())
                && topicCard.getNativeCardData() != null) {
            Optional<NativeCardData> optional = GsonUtil.fromJsonWithClass(topicCard.getNativeCardData().toString(),
                    NativeCardData.class);
            if (optional.isPresent()) {
                int maxDisplayNumber = optional.get().getMaxDisplayNumber();
                // maxDisplayNumber also counts entries already in suggestions. Example: a maximum
                // of 3 with one existing entry adds at most two items; items whose app is not
                // installed are skipped without using a slot.
                optional.get().getSearchInAppItems()
                        .stream()
                        .filter(Objects::nonNull)
                        .forEach(data -> {
                            if (PackageUtil.isInstalled(data.getActionInfo().getPackageName())
                                    && suggestions.size() < maxDisplayNumber) {
                                suggestions.add(createSuggestion(data, userQuery));
                            }
                        });
            }
        }
        // The caller's list is changed in place and returned.
        return suggestions;
    }

    /**
     * 将数据列表转建议列表
     *
     * @param list 待转建议列表（musicInfos、readingInfos、vmallInfos）
     * @param userQuery 查询词
     * @param targetPackageName 数据对应的包名
     * @param <T> 数据实体类型，(MusicInfo、ReadingInfo、VmallInfo)
     * @return List<Suggestion>
     */
    public static <T> List<Suggestion> toSuggestions(List<T> list, String userQuery, String targetPackageName) {
        // Never returns null: null or empty input gives an empty list. Items createSuggestion
        // cannot map are skipped, and targetPackageName overwrites each kept suggestion's package.
        List<Suggestion> suggestions = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return suggestions;
        }

        HiSearchLog.info("SearchUtils", "packageName:" + targetPackageName + ",list.size()=" + list.size(), new Object[0]);
        suggestions = new ArrayList<>(10);
        AppSuggestion appSuggestion = null;
        for (T info : list) {
            appSuggestion = createSuggestion(info, userQuery);
            if (appSuggestion != null) {
                appSuggestion.setPackageName(targetPackageName);
                suggestions.add(appSuggestion);
            }
        }
        return suggestions;
    }

    /**
     * 将数据列表转建议列表
     *
     * @param videoList 待转建议列表
     * @param userQuery 查询词
     * @param targetPackageName 数据对应的包名
     * @param mSupportFullScene 是否支持全景
     * @param cardStyle 排版方式
     * @param <T> 数据实体类型
     * @return List<Suggestion>
     */
    public static <T> List<Suggestion> toSuggestionsWithSource(List<T> videoList,
            String userQuery,
            String targetPackageName,
            String mSupportFullScene,
            int cardStyle) {
        // Unlike toSuggestions, null or empty input returns null rather than an empty list.
        List<Suggestion> suggestions = null;
        if (videoList == null || videoList.isEmpty()) {
            return null;
        }

        HiSearchLog.info("SearchUtils", "packageName:" + targetPackageName + ",list.size()=" + videoList.size(), new Object[0]);
        suggestions = new ArrayList<>(10);
        AppSuggestion appSuggestion = null;
        for (T info : videoList) {
            appSuggestion = createSuggestion(info, userQuery);
            if (appSuggestion != null) {
                if (appSuggestion instanceof VideoSuggestion) {
                    // mSupportFullScene and cardStyle are passed as setVideoSuggestionExtra's
                    // moreUrl and category arguments.
                    setVideoSuggestionExtra(appSuggestion, mSupportFullScene, cardStyle);
                }
                appSuggestion.setPackageName(targetPackageName);
                suggestions.add(appSuggestion);
            }
        }
        return suggestions;
    }

    public static MoreOnlineSuggestion makeMoreSuggestion(SearchResult searchResult,
            List<RedirectUrl> tempUrlList,
            String className,
            int category,
            int nCardStyle) {
        // className is uppercased with the default locale and becomes the entry's label;
        // appendMoreUrl passes its more title here. The category checks below read
        // searchResult.getCategory(), not the category argument.
        MoreOnlineSuggestion moreSuggestion =
                new MoreOnlineSuggestion(searchResult.getPackageName(), TextUtils.isEmpty(className) ? ""
                        : className.toUpperCase(Locale.getDefault()));
        moreSuggestion.setRedirectUrls(tempUrlList);
        moreSuggestion.setCategory(category);
        moreSuggestion.setCardStyle(nCardStyle);
        if (4 == searchResult.getCategory()) {
            // App-market more entries link to the result's web more URL; if that leaves the link
            // empty, fillMoreUrl later copies the first suggestion's action.
            moreSuggestion.setMoreUrl(searchResult.getJumpToWebMoreUrl());
        }
        if (searchResult.getCategory() == 1) {
            String musicPackageName = PackageUtil.getMusicAppPackageName();
            // Music more entries open the installed music app when one is found; otherwise the
            // result's package stays.
            if (!TextUtils.isEmpty(musicPackageName)) {
                moreSuggestion.setPackageName(musicPackageName);
            }
        }
        return moreSuggestion;
    }

    public static void setCardTitle(SearchCardInfo searchCardInfo) {
        // Titles change only overseas and for a non-null card; categories 1 and 2 take the music
        // or movie app name, and an empty name keeps the existing title.
        if (!Utilities.isOverseas()) {
            return;
        }
        // 设置电影和音乐卡片title
        if (searchCardInfo == null) {
            return;
        }
        int categoryName = searchCardInfo.getCategory();
        String packageName = "";

        switch (categoryName) {
            case 1:
                packageName = getMusicPackageName();
                break;
            case 2:
                packageName = getMoviePackageName();
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(packageName)) {
            searchCardInfo.setTitle(packageName);
        }
    }

    public static void fillCardInfo(SearchCardInfo cardInfo,
            SearchResult searchResult,
            int category,
            int nCardStyle) {
        // Null arguments leave the card untouched; the title is the uppercased class name or an
        // empty string.
        if (cardInfo == null || searchResult == null) {
            return;
        }
        String className = searchResult.getClassName();
        String packageName = searchResult.getPackageName();
        cardInfo.setTitle(TextUtils.isEmpty(className) ? "" : className.toUpperCase(Locale.getDefault()));
        cardInfo.setPackageName(packageName);
        cardInfo.setServerSource(nCardStyle);
        cardInfo.setCategory(category);
    }

    public static void collectAbility(Ability ability, int index, int total, List<Integer> selectIndexes,
            ArrayList<Suggestion> suggestions, List<Ability> dynamicAbilities) {
        // createCardType receives true only for the first ability of a list with more than one;
        // type -1 means, as the log says, nothing can open the ability, so it is dropped before
        // any selection is recorded.
        WordItem item = null;
        item = SearchAppAbilityItemView.createCardType(ability.getAppLinks(), index == 0 && total > 1);
        if (item.getType() == -1) {
            Log.w(TAG, "No APK installed or FastApp not exist.");
            return;
        }

        // selectIndexes is owned by traverseAbilities and accumulates across the whole traversal.
        if (item.isSelected()) {
            selectIndexes.add(index);
        }

        // Added at once when the list has a single ability or the first selected index is 0;
        // otherwise deferred. Example: with 3 abilities, if ability 0 is selected every later
        // usable one is added at once with its index as rank; if the first selection is ability 1,
        // all are deferred and added later in reverse.
        if (total == 1 || (!CollectionUtils2.isEmpty2(selectIndexes) && selectIndexes.get(0) == 0)) {
            suggestions.add(transAbilityToSuggestion(ability, index));
        } else {
            dynamicAbilities.add(ability);
        }
    }

    /**
     * 为支持更多项的卡片追加更多项
     *
     * @param searchResult searchResult
     * @param category category
     * @param suggestions suggestions
     * @param cardStyle cardStyle
     * @param isSevenApp isSevenApp
     */
    public static void appendMoreUrl(SearchResult searchResult, int category, List<Suggestion> suggestions,
            int cardStyle, boolean isSevenApp) {
        // For more-type categories, card style 1 means full screen with a title from app
        // resources; any other style always gets a more entry once URLs and suggestions exist.
        // Other categories keep the result's own more title.
        String moreTitle = searchResult.getMoreTitle();
        boolean isFullScreen = false;
        boolean isOtherStyle = false;
        if (isMoreCardType(category)) {
            if (cardStyle == 1) {
                moreTitle = HwSearchApp.getInstance().getString(2131821756);
                isFullScreen = true;
            } else {
                isOtherStyle = true;
            }
        }
        List<RedirectUrl> moreUrls = searchResult.getMoreUrls();
        // Without more URLs or suggestions the list is left unchanged.
        if (moreUrls == null || moreUrls.isEmpty() || CollectionUtils2.isEmpty2(suggestions)) {
            return;
        }
        // Full screen with more than 3 items is trimmed to the first 3 unless seven-app; other
        // cases, such as full screen with 3 items or a non-more category, need at least 3 items.
        // Example: category 1, style 1 and 5 items give 3 plus the more entry; category 8 with 2
        // items is left alone.
        if ((isFullScreen && suggestions.size() > 3) || isOtherStyle) {
            // 全屏样式下非7应用卡只保留前3个
            if (isFullScreen && !isSevenApp) {
                // subList().clear() removes the items from the caller's list itself, so that list
                // must be mutable.
                suggestions.subList(3, suggestions.size()).clear();
            }
        } else if (suggestions.size() <= 2) {
            return;
        }
        MoreOnlineSuggestion moreSuggestion = makeMoreSuggestion(searchResult, moreUrls, moreTitle, category,
                cardStyle);
        // The more entry borrows the first suggestion's action when it has no URL yet.
        fillMoreUrl(moreSuggestion, suggestions.get(0));
        suggestions.add(moreSuggestion);
    }

    public static void addAbilityCard(SearchResult searchResult, Ability ability, List<SearchCardInfo> searchCardInfos) {
        // 客户端接入
        String className = searchResult.getClassName();
        // Each template ability gets its own card holding one rank-0 suggestion; the package taken
        // from the result is then replaced by the fixed HAG marker, so only the marker remains.
        SearchCardInfo tempSearchCardInfo = new SearchCardInfo();
        tempSearchCardInfo.setTitle(!TextUtils.isEmpty(className) ? className.toUpperCase(Locale.getDefault()) : "");
        tempSearchCardInfo.setPackageName(searchResult.getPackageName());
        tempSearchCardInfo.setLocalSearch(false);
        tempSearchCardInfo.setLocalRankPosition(searchResult.getLocalRankPosition());

        ArrayList<Suggestion> suggestions = new ArrayList<>(10);
        suggestions.add(transAbilityToSuggestion(ability, 0));

        tempSearchCardInfo.setSuggestionList(suggestions);
        tempSearchCardInfo.setPackageName("HAG");
        searchCardInfos.add(tempSearchCardInfo);
    }

    public static void addHagCards(List<SearchCardInfo> searchCardInfos,
            SearchResult searchResult,
            String userQuery) {
        // The result's card info must convert to a CardSuggestion with a card and ability list;
        // otherwise nothing is added.
        if (searchResult == null) {
            return;
        }
        Suggestion suggestion = createSuggestion(searchResult.getCardInfo(), userQuery);
        if (!(suggestion instanceof CardSuggestion)) {
            HiSearchLog.error("SearchUtils", "CATEGORY_HAG suggesiton is null");
            return;
        }
        CardSuggestion cardSuggestion = (CardSuggestion) suggestion;
        CardInfo cardInfo = cardSuggestion.getCardInfo();
        if (cardInfo == null) {
            return;
        }

        List<Ability> abilities = cardInfo.getAbility();

        if (abilities == null) {
            return;
        }

        ArrayList<Suggestion> suggestions = new ArrayList<>(10);

        // Template abilities are appended to searchCardInfos during traversal, so their cards come
        // before the combined card added below.
        traverseAbilities(searchCardInfos, suggestions, abilities, searchResult);

        String className = searchResult.getClassName();
        // Type-3 abilities collected during traversal share one card with the HAG marker package;
        // with none, no card is added.
        if (suggestions.size() > 0) {
            SearchCardInfo tempSearchCardInfo = new SearchCardInfo();
            tempSearchCardInfo.setTitle(TextUtils.isEmpty(className) ? "" : className.toUpperCase(Locale.getDefault()));
            tempSearchCardInfo.setPackageName("HAG");
            tempSearchCardInfo.setLocalRankPosition(searchResult.getLocalRankPosition());
            tempSearchCardInfo.setLocalSearch(false);
            tempSearchCardInfo.setSrcid(searchResult.getSrcid());
            tempSearchCardInfo.setSuggestionList(suggestions);
            searchCardInfos.add(tempSearchCardInfo);
        }
    }

    /**
     * 按倒序将待定的能力加入建议列表
     *
     * @param abilities abilities
     * @param suggestions suggestions
     */
    public static void addDynamicAbilities(List<Ability> abilities, ArrayList<Suggestion> suggestions) {
        // Adds abilities in reverse order with ranks counting from 0. Example: A, B, C adds C with
        // rank 0, B with rank 1 and A with rank 2.
        if (CollectionUtils2.isEmpty2(abilities)) {
            return;
        }
        int rank = 0;
        int index = abilities.size() - 1;
        while (index >= 0) {
            suggestions.add(transAbilityToSuggestion(abilities.get(index), rank));
            index--;
            rank++;
        }
    }

    /**
     * 遍历HAG能力，生成建议或卡片
     *
     * @param searchCardInfos searchCardInfos
     * @param suggestions suggestions
     * @param abilities abilities
     * @param searchResult searchResult
     */
    public static void traverseAbilities(List<SearchCardInfo> searchCardInfos, ArrayList<Suggestion> suggestions,
            List<Ability> abilities, SearchResult searchResult) {
        // Any null argument aborts after logging, before any card or suggestion is added.
        if (searchCardInfos == null || suggestions == null || abilities == null || searchResult == null) {
            HiSearchLog.error(TAG, "m:traverAbilities params error");
            return;
        }
        int abilityNum = abilities.size();
        HiSearchLog.info(TAG, String.format(Locale.ROOT, "m:traverAbilities abilityNum = %d",
                Integer.valueOf(abilityNum)), new Object[0]);
        LinkedList<Integer> selectIndexes = new LinkedList<>();
        LinkedList<Ability> dynamicAbilities = new LinkedList<>();
        // 最多添加的卡片数
        int countDownTime = 5;
        // Null abilities are skipped, type 3 goes through collectAbility, and other types need a
        // template URL to become separate cards, at most 5 of them.
        for (int index = 0; index < abilityNum; index++) {
            Ability ability = abilities.get(index);
            if (ability == null) {
                Log.w(TAG, "CATEGORY_HAG ability is null");
            } else if (ability.getDataType() == 3) {
                collectAbility(ability, index, abilityNum, selectIndexes, suggestions, dynamicAbilities);
            } else if (TextUtils.isEmpty(ability.getCardTemplateUrl())) {
                HiSearchLog.error(TAG, "m:traverAbilities abilityCardTemplateUrl is null");
            } else {
                // A sixth template ability ends the whole loop, so abilities after it, including
                // type 3, are not visited.
                if (countDownTime <= 0) {
                    HiSearchLog.info(TAG, "over number", new Object[0]);
                    break;
                }
                addAbilityCard(searchResult, ability, searchCardInfos);
                countDownTime--;
            }
        }
        HiSearchLog.info(TAG, String.format(Locale.ROOT, "m:traverAbilities countDownTime = %d",
                Integer.valueOf(countDownTime)), new Object[0]);
        // Deferred abilities are added only after all immediate ones.
        addDynamicAbilities(dynamicAbilities, suggestions);
    }

    /**
     * 更多项未设置链接时使用首个建议的链接
     *
     * @param moreSuggestion moreSuggestion
     * @param suggestion suggestion
     */
    public static void fillMoreUrl(MoreOnlineSuggestion moreSuggestion, Suggestion suggestion) {
        // Only fills a more link that is still empty, and only from an AppSuggestion's action link.
        if (moreSuggestion != null && suggestion != null && TextUtils.isEmpty(moreSuggestion.getMoreUrl())
                && suggestion instanceof AppSuggestion) {
            moreSuggestion.setMoreUrl(((AppSuggestion) suggestion).getAction());
        }
    }

    public static boolean isMoreCardType(int category) {
        // True for 1, 2, 4, 5, 6 and 11, the categories getSearchCardInfo builds from music,
        // video, app market, mall, theme and tips data.
        return category == 1
                || category == 2
                || category == 4
                || category == 5
                || category == 6
                || category == 11;
    }

    public static boolean isWithinLimit(int queryLength, String key) {
        // The limit comes from SysParamConfig preferences; 0 or less, which includes a missing
        // key, means no limit, otherwise the length must be at least the limit. Example: limit 4
        // passes 6 and fails 3.
        int limitNum = SharedPrefsUtil.getInt("SysParamConfig", key, 0);
        return limitNum <= 0 || queryLength >= limitNum;
    }

    public static boolean booleanOrDefault(Boolean expressionValue, boolean defaultValue) {
        // Null-safe unboxing used for the spinner flag read from ContentValues.
        return expressionValue != null ? expressionValue : defaultValue;
    }

    /**
     * 正则和长度判断
     *
     * @param userQuery userQuery
     * @return boolean
     */
    public static boolean isSearchLocalResult(String userQuery) {
        // An empty query gives false; otherwise the limit key is chosen by script, CJK ideographs
        // only, Latin letters only, or anything else, and isLengthWithinLimit checks the raw
        // length.
        if (TextUtils.isEmpty(userQuery)) {
            HiSearchLog.error("SearchUtils", "isSearchLocalResult userQuery is null");
            return false;
        }

        if (RegexUtil.matches(userQuery, "[\u4e00-\u9fa5]+")) {
            return isLengthWithinLimit(userQuery, "filterCardQueryCNCharacterNum");
        } else if (RegexUtil.matches(userQuery, "[a-zA-Z]+")) {
            return isLengthWithinLimit(userQuery, "filterCardQueryENCharacterNum");
        } else {
            return isLengthWithinLimit(userQuery, "filterCardQueryCharacterNum");
        }
    }

    /**
     * 正则和长度判断
     *
     * @param userQuery userQuery
     * @return boolean
     */
    public static boolean isSearchOnlineResult(String userQuery) {
        // Uses weighted lengths with isWithinLimit's minimum rule: CJK-only queries count each
        // character twice, Latin-only once, and mixed queries add RegexUtil.countChineseChars to
        // the length. Example: a two-ideograph query counts 4.
        if (TextUtils.isEmpty(userQuery)) {
            HiSearchLog.error("SearchUtils", "isSearchOnlineResult userQuery is null");
            return false;
        }

        if (RegexUtil.matches(userQuery, "[\u4e00-\u9fa5]+")) {
            int queryLength = userQuery.length() * 2;
            return isWithinLimit(queryLength, "filterOnAppCardQueryCNCharacterNum");
        } else if (RegexUtil.matches(userQuery, "[a-zA-Z]+")) {
            int queryLength = userQuery.length();
            return isWithinLimit(queryLength, "filterOnAppCardQueryENCharacterNum");
        } else {
            return isWithinLimit(RegexUtil.countChineseChars(userQuery) + userQuery.length(),
                    "filterOnAppCardQueryCharacterNum");
        }
    }

    public static boolean isLengthWithinLimit(String userQuery, String key) {
        // Opposite bound to isWithinLimit: the length must be strictly below the limit. Example:
        // limit 5 passes abcd and fails abcde; 0 or less means no limit.
        int limitNum = SharedPrefsUtil.getInt("SysParamConfig", key, 0);
        return limitNum <= 0 || userQuery.length() < limitNum;
    }

    public static boolean isServerResultsEmpty(Map<String, List<SearchCardInfo>> map) {
        // A null map, a missing server_results key, or a null or empty list all count as empty.
        if (map == null) {
            return true;
        }
        List<SearchCardInfo> list = map.get("server_results");
        return list == null || list.size() <= 0;
    }

    /**
     * makeContactsSuggestion
     *
     * @param searchable searchable
     * @param shortcut searchable
     * @param nluInfo nluInfo
     * @return ContactsSuggestionData
     */
    public static ContactsSuggestionData makeContactsSuggestion(SearchableInfo searchable,
            ContentValues shortcut,
            String nluInfo) {
        // Builds the base data first and then converts it; is_contain_number is copied only when
        // the key exists, and a null value there is stored as 0.
        SuggestionData sg = makeSuggestion(searchable, shortcut, false, nluInfo);
        ContactsSuggestionData suggestion = ContactsSuggestionData.fromSuggestionData(searchable, sg);
        if (shortcut.containsKey("is_contain_number")) {
            suggestion.setIsContainNumber(valueOrDefault(
                    shortcut.getAsInteger("is_contain_number"), 0));
        }

        return suggestion;
    }

    /**
     * 获取视频应用的名称
     *
     * @return packageName
     */
    public static String getMoviePackageName() {
        // Returns the app name of the first video package, or of the second when that is empty;
        // the result may be empty when neither is found.
        String packageName = PackageUtil.getAppName("com.huawei.himovie");
        if (TextUtils.isEmpty(packageName)) {
            packageName = PackageUtil.getAppName("com.huawei.himovie.overseas");
        }
        return packageName;
    }

    /**
     * getRedirectUrlForVersion
     *
     * @param context context
     * @param redirectUrlList redirectUrlList
     * @param packageName packageName
     * @return String
     */
    public static String getRedirectUrlForVersion(Context context,
            List<RedirectUrl> redirectUrlList,
            String packageName) {
        // A null or empty list, a null context or an uninstalled package (version 0 or less) gives
        // an empty string.
        if (redirectUrlList == null || redirectUrlList.size() <= 0 || context == null) {
            return "";
        }

        long verCode = PackageUtil.getVersionCode(packageName);

        // 判断软件未安装
        if (verCode <= 0) {
            return "";
        }
        int matchTimes = -1;
        int currentSlot = -1;
        int size = redirectUrlList.size();
        int index = 0;
        int posToCall = -1;
        // Each entry's urlType decides how it takes part: 0 can win at once, 1 only marks a dialog
        // fallback, and any other type uses the best-fit rule.
        while (index < size) {
            RedirectUrl info = redirectUrlList.get(index);
            String urlType = info.getUrlType();
            // 匹配版本correspondingVersion
            int correspondingVersion = info.getVersionCode();
            // A type 0 entry wins at once if its version is not above the installed one and not
            // below the best earlier best-fit match. Example: installed 200 with type 2 at 100 and
            // type 0 at 150 returns the second URL; with the type 0 at 50 instead, the first URL
            // wins.
            if ("0".equals(urlType)) {
                boolean isMatched = (verCode >= correspondingVersion) && (correspondingVersion >= currentSlot);
                if (isMatched) {
                    matchTimes = index;
                    break;
                }
            } else if ("1".equals(urlType)) {
                // Only the position is recorded, and a later type 1 entry replaces an earlier one.
                posToCall = index;
            } else {
                // 取不高于已安装版本的最高版本
                boolean isMatched = (verCode >= correspondingVersion) && (correspondingVersion >= currentSlot);
                // Other types use the same best-fit rule as getMatchedRedirectUrl, raising
                // currentSlot for later type 0 checks.
                if (isMatched) {
                    matchTimes = index;
                    currentSlot = correspondingVersion;
                }
            }
            index++;
        }
        if (matchTimes > -1) {
            return redirectUrlList.get(matchTimes).getUrl();
        }
        // With no URL match, a type 1 entry makes the method return the PlayDeviceDialog marker
        // instead of a URL.
        if (posToCall > -1) {
            return "PlayDeviceDialog";
        }
        return "";
    }

    public static List<Suggestion> dealTopicSuggestions(SearchResult searchResult,
            String userQuery) {
        // searchResult must be non-null. A topic card takes priority; otherwise the four answer
        // boxes are tried and only valid BoxSuggestions are kept.
        List<Suggestion> tempSuggestions = new ArrayList<>(10);
        TopicCard topicCard = searchResult.getTopicCard();
        if (topicCard != null) {
            dealTopicCardSuggestions(tempSuggestions, topicCard, userQuery);
        } else {
            // Boxes are tried in the order calculation, exchange rate, unit conversion,
            // translation, and absent ones are skipped.
            Arrays.asList(searchResult.getCalculationBox(),
                    searchResult.getExchangeRateBox(),
                    searchResult.getUnitConversionBox(),
                    searchResult.getTranslationBox())
                    .stream()
                    .filter(Objects :: nonNull)
                    .forEach(data -> {
                        AppSuggestion suggestion = createSuggestion(data, userQuery);
                        if (suggestion instanceof BoxSuggestion && ((BoxSuggestion) suggestion).isValid()) {
                            tempSuggestions.add(suggestion);
                        }
                    });
        }
        return tempSuggestions;
    }

    public static List<Suggestion> dealQuickCard1Suggestions(SearchResult searchResult, String userQuery) {
        QuickCard1Data quickCard1Data;
        List<Suggestion> listSuggestion = null;
        // The single card is wrapped in a list so toSuggestions can convert and tag it; the result
        // is null when there is no card.
        List<QuickCard1Data> lis = new ArrayList<>(10);
        quickCard1Data = searchResult.getResultsPageQuick1Cards();

        if (quickCard1Data != null) {
            lis.add(quickCard1Data);
        }

        if (!CollectionUtils2.isEmpty2(lis)) {
            listSuggestion = toSuggestions(lis, userQuery, searchResult.getPackageName());
        }
        return listSuggestion;
    }

    /**
     * makeFileSuggestion
     *
     * @param searchable searchable
     * @param shortcut shortcut
     * @param nluInfo nluInfo
     * @return FileSuggestionData
     */
    public static FileSuggestionData makeFileSuggestion(SearchableInfo searchable,
            ContentValues shortcut,
            String nluInfo) {
        // Shares makeSuggestion's base fields and converts them with
        // FileSuggestionData.fromSuggestionData.
        return FileSuggestionData.fromSuggestionData(searchable, makeSuggestion(searchable, shortcut, false, nluInfo));
    }

    /**
     * makeAppSuggestion
     *
     * @param searchable searchable
     * @param shortcut searchable
     * @param nluInfo nluInfo
     * @return AppSuggestionData
     */
    public static AppSuggestionData makeAppSuggestion(SearchableInfo searchable,
            ContentValues shortcut,
            String nluInfo) {
        // Same base as the other factories, converted with AppSuggestionData.fromSuggestionData.
        SuggestionData sg = makeSuggestion(searchable, shortcut, false, nluInfo);
        return AppSuggestionData.fromSuggestionData(searchable, sg);
    }

    /**
     * 根据服务侧返回的tips信息封装出suggestionlist
     *
     * @param searchResult 搜索结果
     * @param query        查询关键词
     * @return List<Suggestion>
     */
    public static List<Suggestion> dealTipsSuggestions (SearchResult searchResult, String query){
        List<TipsInfo> lists = null;
        List<Suggestion> tipsLists = null;
        // The result is null when the tips list is absent and an empty list when it is present but
        // empty.
        lists = searchResult.getTipsInfos();
        if (lists != null) {
            tipsLists = toSuggestions(lists, query, searchResult.getPackageName());
        }
        return tipsLists;
    }

    /**
     * 根据服务侧返回的internet信息封装出suggestionlist
     *
     * @param searchResult 搜索结果
     * @param query    查询关键词
     * @return List<Suggestion>
     */
    public static List<Suggestion> dealInternetSuggestions (SearchResult searchResult, String query){
        InternetInfo internetInfo = null;
        List<Suggestion> internetSuggestions = null;
        // The single internet info is wrapped in a one-item list for toSuggestions; the result is
        // null when it is absent.
        internetInfo = searchResult.getInternetInfo();
        if (internetInfo != null) {
            internetSuggestions = toSuggestions(Arrays.asList(internetInfo), query, searchResult.getPackageName());
        }
        return internetSuggestions;
    }
}
