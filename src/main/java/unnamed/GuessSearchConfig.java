/*
 * Manages the per-tab hot words ("guess search") cached as JSON in the "GuessSearchFile" shared
 * preferences. saveGuessSearchToSp writes the server's tab list together with a version and a
 * request period, then posts event 6. getHotWordsByTabKey, getTabType and getTabUrl re-parse that
 * JSON on every call and use the first entry whose tab key matches. buildTypeSwitch and
 * shouldRequest allow a new request only once the stored period, in minutes, has passed since the
 * last-request timestamp kept in the same file. buildHotWordQuery and buildDocWordQuery wrap
 * cached hot words or a doc-word result into a GuessSearchInfo with its source set.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.search.model.server.ExtParam;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.ResultTabHotWordList;
import com.huawei.search.model.server.ResultTabHotWordRes;
import com.huawei.search.model.server.SysParam;
import com.huawei.search.model.server.SysParamRes;
import com.huawei.search.model.server.TypeSwitch;
import com.huawei.search.model.server.docword.DocWord;
import com.huawei.search.model.server.docword.DocWordResult;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONException;

/**
 * 感兴趣的词条管理类
 */
public class GuessSearchConfig {
    /**
     * The whole array is sent as the value of the "TabKey" extension parameter in each TypeSwitch
     * that buildTypeSwitch builds.
     */
    public static final String[] tabKeys = new String[]{"local", "web", "apps", "shopping", "news", "appsH5", "services", "videos", "music", "vmall", "videosH5", "musicH5", "startPage","startPageShopping"};
    private static final String TAG = "GuessSearchConfig";

    /**
     * 构建请求参数
     */
    public static TypeSwitch buildTypeSwitch(boolean allUntil) {
        // With allUntil true the period and child-mode checks are skipped and a TypeSwitch is
        // always built. Otherwise null means no request is due.
        if (!allUntil && !shouldRequest()) {
            return null;
        }
        TypeSwitch typeSwitch = new TypeSwitch();
        // The version falls back to "1" until saveGuessSearchToSp stores the server's version, and
        // again after the file is cleared.
        String version = SharedPrefsUtil.getString("GuessSearchFile",
                "guessSearchVersion", "1");
        typeSwitch.setType(14);
        typeSwitch.setVersion(version);

        ExtParam extParam = new ExtParam();
        extParam.setKey("TabKey");
        extParam.setValue(tabKeys);
        typeSwitch.setExtParams(extParam);
        return typeSwitch;
    }

    /**
     * Null entries are dropped before conversion, so the result can be shorter than the input. A
     * null list itself throws NullPointerException from stream().
     */
    public static List<HotWordItem> toHotWordItems(List<HotWordEx> hotWordList) {
        return hotWordList.stream()
                .filter(Objects::nonNull)
                .map(HotWordItem::fromHotWord)
                .collect(Collectors.toList());
    }

    /**
     * 构建兴趣词条
     */
    public static GuessSearchInfo buildHotWordQuery(String tabKey) {
        // Returns null, not an empty info, for a missing tab key or a tab with no cached words, so
        // callers must null-check.
        if (TextUtils.isEmpty(tabKey)) {
            return null;
        }

        List<HotWordEx> hotWords = getHotWordsByTabKey(tabKey);
        if (CollectionUtils2.isEmpty2(hotWords)) {
            return null;
        } else {
            GuessSearchInfo ret = new GuessSearchInfo();

            ret.setSource(SuggestionSource.HOT_WORD.getSource());
            ret.setTabKey(tabKey);
            ret.setWordList(toHotWordItems(hotWords));
            return ret;
        }
    }

    /**
     * The period is in minutes, because shouldRequest compares it with whole minutes. An unset or
     * unparseable value gives 1440. A stored " 30 " is trimmed and gives 30.
     */
    public static long getCachedReqPeriod() {
        String requestPeriod = SharedPrefsUtil.getString("GuessSearchFile",
                "resultTabHotWordReqPeriod", "");

        if (TextUtils.isEmpty(requestPeriod)) {
            HiSearchLog.i(TAG, "getRequestReqPeriod requestPeriod isEmpty");
            return 1440L;
        }

        try {
            return Long.parseLong(requestPeriod.trim());
        } catch (NumberFormatException ex) {
            HiSearchLog.e(TAG, "getRequestReqPeriod error, parse requestPeriod error");
            return 1440L;
        }
    }

    /**
     * Returns the value of the first SysParam named resultTabHotWordReqPeriod, with a null value
     * turned into "". An empty result is stored as is, and getCachedReqPeriod then reads it as the
     * 1440 default.
     */
    public static String extractReqPeriod(SysParamRes response) {
        if (response == null) {
            return "";
        }
        final List<SysParam> sysParamList = response.getSysParam();
        if (CollectionUtils2.isEmpty2(sysParamList)) {
            HiSearchLog.e(TAG, "getRequestPeriod sysParamList is null");
            return "";
        }
        return sysParamList.stream()
                .filter(x -> "resultTabHotWordReqPeriod".equals(x.getName()))
                .map(x -> Objects.toString(x.getValue(), ""))
                .findFirst().orElse("");
    }

    /**
     * The JSON is parsed afresh on each call. Null means the value is missing or malformed, which
     * is not the same as a stored empty list.
     */
    public static List<ResultTabHotWordList> getSearchListFromSp() {
        String jsonString = SharedPrefsUtil.getString("GuessSearchFile", "guessSearchList", "");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                return JSON.parseArray(jsonString, ResultTabHotWordList.class);
            } catch (Exception e) {
                HiSearchLog.e(TAG, "getGuessSearchFromSp Exception");
            }
        } else {
            HiSearchLog.e(TAG, "getGuessSearchFromSp jsonString null");
        }
        return null;
    }

    /**
     * 将服务器返回的 {@link HotWordEx}数据存到缓存
     */
    public static void saveGuessSearchToSp(ResultTabHotWordRes resultTabHotWordRes, final SysParamRes sysParamRes) {
        if (resultTabHotWordRes == null) {
            HiSearchLog.e(TAG, "saveGuessSearchToSp resultTabHotWordRes null");
            return;
        }

        final List<ResultTabHotWordList> resultTabHotWordList = resultTabHotWordRes.getResultTabHotWordList();
        // An empty server list clears the whole file, including the version, the period and the
        // last-request time. Afterwards buildTypeSwitch sends version "1", the period falls back
        // to 1440, and shouldRequest sees a last-request time of 0, so it returns true.
        if (CollectionUtils2.isEmpty2(resultTabHotWordList)) {
            SharedPrefsUtil.clearPreferences("GuessSearchFile");
            HiSearchLog.e(TAG, "saveGuessSearchToSp resultTabHotWords isEmptyList");
            return;
        }
        try {
            // The list is serialised before any write. If that throws JSONException, none of the
            // three values is written and no event is posted.
            SharedPrefsUtil.putString("GuessSearchFile", "guessSearchList", JsonUtil.toJsonString(resultTabHotWordList));
            SharedPrefsUtil.putString("GuessSearchFile", "guessSearchVersion", resultTabHotWordRes.getVersion());
            SharedPrefsUtil.putString("GuessSearchFile", "resultTabHotWordReqPeriod", extractReqPeriod(sysParamRes));

            // 发送数据更新事件
            RxEventBus.getInstance()
                    .post(MessageEvent.of(6, null));
        } catch (JSONException e) {
            HiSearchLog.e(TAG, "saveGuessSearchToSp exception");
        }
    }

    /**
     * Null entries are skipped, as in toHotWordItems.
     */
    public static List<HotWordItem> toDocWordItems(List<DocWord> docWordList) {
        return docWordList.stream()
                .filter(Objects::nonNull)
                .map(HotWordItem::fromDocWord)
                .collect(Collectors.toList());
    }

    /**
     * Null for a missing result or an empty word list. Unlike buildHotWordQuery, no tab key is
     * set, and the source is DOC2_QUERY.
     */
    public static GuessSearchInfo buildDocWordQuery(DocWordResult docWordResult) {
        if (docWordResult == null || CollectionUtils2.isEmpty2(docWordResult.getGuessSearchTypeList())) {
            return null;
        }
        GuessSearchInfo guessSearchInfo = new GuessSearchInfo();
        guessSearchInfo.setTraceId(docWordResult.getTraceId());
        guessSearchInfo.setUrl(docWordResult.getUrl());
        guessSearchInfo.setSource(SuggestionSource.DOC2_QUERY.getSource());
        guessSearchInfo.setWordList(toDocWordItems(docWordResult.getGuessSearchTypeList()));
        return guessSearchInfo;
    }

    /**
     * Never returns null. A matching tab whose hot-word list is null is skipped, so a later entry
     * with the same key can supply the list.
     */
    public static List<HotWordEx> getHotWordsByTabKey(String tabKey) {
        HiSearchLog.i(TAG, "getHotWordByTabKey tabKey:" + tabKey);
        if (TextUtils.isEmpty(tabKey)) {
            return Collections.emptyList();
        }

        final List<ResultTabHotWordList> tabHotWordListSp = getSearchListFromSp();
        if (CollectionUtils2.isEmpty2(tabHotWordListSp)) {
            return Collections.emptyList();
        }

        return tabHotWordListSp.stream()
                .filter(Objects::nonNull)
                .filter(x -> tabKey.equals(x.getTabKey()))
                .filter(Objects::nonNull)
                .map(ResultTabHotWordList::getHotWordList)
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(Collections.emptyList());
    }

    /**
     * 根据当前tab 获取tab类型
     */
    public static int getTabType(String tabKey) {
        // Gives -1 for a null key, an empty or unreadable cache, or a tab key that is not cached.
        if (tabKey == null) {
            return -1;
        }
        // 获取缓存的Tab列表
        final List<ResultTabHotWordList> tabHotWordListSp = getSearchListFromSp();
        if (CollectionUtils2.isEmpty2(tabHotWordListSp)) {
            return -1;
        }

        for (ResultTabHotWordList singleTabHotWordList : tabHotWordListSp) {
            // 找到当前tab，返回其类型
            if (singleTabHotWordList != null && tabKey.equals(singleTabHotWordList.getTabKey())) {
                return singleTabHotWordList.getType();
            }
        }
        return -1;
    }

    /**
     * 是否需要请求感兴趣的词条。如果距离上次请求时间间隔不小于设定的时间 {@link GuessSearchConfig#getCachedReqPeriod} ，返回true
     */
    public static boolean shouldRequest() {
        // Child mode blocks requests here, but buildTypeSwitch(true) skips this check.
        if (ChildModeUtil.isChildMode()) {
            HiSearchLog.i(TAG, "shouldRequest is not support ");
            return false;
        }
        long lastRequestTime = SharedPrefsUtil.getLong("GuessSearchFile",
                "guessSearchLastTimeRequest", 0L);
        // Integer division floors the difference, so 59.9 minutes counts as 59. For example, a
        // request 90 minutes ago gives 5,400,000 ms, which is 90 minutes: false under the 1440
        // default, true for a period of 60. A never-set time of 0 always gives true.
        long timeDiff = System.currentTimeMillis() - lastRequestTime;
        long timeDiffMin = timeDiff / (1000 * 60);
        return timeDiffMin >= getCachedReqPeriod();
    }

    /**
     * 根据当前tab，获取热词的更多跳转链接
     */
    public static String getTabUrl(String tabKey) {
        // Gives "" when nothing is cached or no tab matches. A matching entry's own URL is
        // returned as is, even if it is null.
        if (tabKey == null) {
            return "";
        }

        final List<ResultTabHotWordList> tabHotWordListSp = getSearchListFromSp();
        if (CollectionUtils2.isEmpty2(tabHotWordListSp)) {
            return "";
        }

        for (ResultTabHotWordList singleTabHotWordList : tabHotWordListSp) {
            // 找到当前tab，返回其链接
            if (singleTabHotWordList != null && tabKey.equals(singleTabHotWordList.getTabKey())) {
                return singleTabHotWordList.getUrl();
            }
        }
        return "";
    }
}
