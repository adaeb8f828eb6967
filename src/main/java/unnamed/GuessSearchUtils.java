/*
 * Caches per-tab hot-word lists from a server response in SharedPreferences and decides when to
 * fetch them again. saveGuessSearch stores the lists as JSON together with the current time under
 * the GuessYouSearchFile keys. loadGuessSearchList parses that JSON back, and getHotWordsByTab
 * picks one tab's words from it. shouldRequest compares the stored time with a period in minutes
 * read from SysParamConfig. buildTypeSwitch builds the request descriptor that carries the tabKeys
 * array.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.search.model.server.ExtParam;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.ResultTabHotWordList;
import com.huawei.search.model.server.ResultTabHotWordRes;
import com.huawei.search.model.server.TypeSwitch;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.alibaba.fastjson.JSONException;

public class GuessSearchUtils {
    /**
     * Passed whole as the value of the TabKey ExtParam in buildTypeSwitch.
     */
    public static final String[] tabKeys = {"local", "web", "apps", "shopping", "news", "appsH5", "services", "videos", "music", "vmall", "videosH5", "musicH5", "startPage", "startPageShopping"};

    public static List<ResultTabHotWordList> loadGuessSearchList() {
        // Returns null rather than an empty list both when nothing is stored and when parsing
        // throws. Each of the two cases logs its own message.
        String str = SharedPrefsUtil.getString("GuessYouSearchFile", "guessSearchList", "");
        if (!TextUtils.isEmpty(str)) {
            try {
                return JSON.parseArray(str, ResultTabHotWordList.class);
            } catch (Exception exception) {
                str = "getGuessSearchFromSp Exception";
            }
        } else {
            str = "getGuessSearchFromSp jsonString null";
        }
        HiSearchLog.logErrorMessage("GuessSearchUtils", str);
        return null;
    }

    public static List<HotWordEx> getHotWordsByTab(String tabKey) {
        HiSearchLog.logInfo("GuessSearchUtils", "getHotWordByTabKey tabKey:" + tabKey, new Object[0]);
        if (TextUtils.isEmpty(tabKey))
            return Collections.emptyList();
        List<ResultTabHotWordList> list = loadGuessSearchList();
        // The first entry whose key equals tabKey and whose word list is non-null wins. If a
        // matching entry has a null list, the search moves on to later entries with the same key.
        // equals is called on tabKey, which is non-empty here, so entries with a null key simply
        // fail to match.
        return CollectionUtils2.isEmpty2(list) ? Collections.emptyList() : (List) list.stream().filter(Objects::nonNull).filter(tabHotWords -> {
            String entryTabKey = tabHotWords.getTabKey();
            return tabKey.equals(entryTabKey);
        }).filter(Objects::nonNull).map(ResultTabHotWordList::getHotWordList).filter(Objects::nonNull).findFirst().orElse(Collections.emptyList());
    }

    public static void saveGuessSearch(ResultTabHotWordRes response) {
        String errorMessage;
        if (response == null) {
            errorMessage = "saveGuessSearchToSp resultTabHotWordRes null";
        } else {
            List<ResultTabHotWordList> tabHotWordLists = response.getResultTabHotWordList();
            // A null response or an empty list writes nothing, so the earlier cache and its
            // timestamp stay as they were.
            if (!CollectionUtils2.isEmpty2(tabHotWordLists)) {
                try {
                    // The list is written before the timestamp. If toJson throws JSONException,
                    // neither key is updated.
                    SharedPrefsUtil.putString("GuessYouSearchFile", "guessSearchList", JsonUtil.toJson(tabHotWordLists));
                    SharedPrefsUtil.putLong("GuessYouSearchFile", "guessSearchLastTimeRequest", System.currentTimeMillis());
                    return;
                } catch (JSONException e) {
                    HiSearchLog.logErrorMessage("GuessSearchUtils", "saveGuessSearchToSp exception");
                    HiSearchLog.logError("GuessSearchUtils", "saveGuessSearchToSp", e.getMessage());
                    return;
                }
            }
            errorMessage = "saveGuessSearchToSp resultTabHotWords isEmptyList";
        }
        HiSearchLog.logErrorMessage("GuessSearchUtils", errorMessage);
    }

    public static TypeSwitch buildTypeSwitch() {
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(14);
        // The version is read from the GuessSearchFile preferences, not GuessYouSearchFile where
        // the lists are cached, and defaults to "1".
        typeSwitch.setVersion(SharedPrefsUtil.getString("GuessSearchFile", "guessSearchVersion", "1"));
        ExtParam extParam = new ExtParam();
        extParam.setKey("TabKey");
        extParam.setValue(tabKeys);
        typeSwitch.setExtParams(extParam);
        return typeSwitch;
    }

    public static long getRequestPeriod() {
        // The period is in minutes. For example, " 45 " trims to 45, and a missing or empty value
        // returns 30. A value of "  " passes TextUtils.isEmpty but trims to "", fails to parse,
        // and also gives 30.
        String requestPeriod = SharedPrefsUtil.getString("SysParamConfig", "guessSearchDuration", "");
        if (TextUtils.isEmpty(requestPeriod)) {
            HiSearchLog.logInfo("GuessSearchUtils", "getRequestReqPeriod requestPeriod isEmpty", new Object[0]);
            return 30L;
        }
        try {
            return Long.parseLong(requestPeriod.trim());
        } catch (NumberFormatException numberFormatException) {
            HiSearchLog.logErrorMessage("GuessSearchUtils", "getRequestReqPeriod error, parse requestPeriod error");
            return 30L;
        }
    }

    public static boolean shouldRequest() {
        if (ChildModeUtil.isChildMode()) {
            HiSearchLog.logInfo("GuessSearchUtils", "shouldRequest is not support ", new Object[0]);
            return false;
        }
        long lastRequestTime = SharedPrefsUtil.getLong("GuessYouSearchFile", "guessSearchLastTimeRequest", 0L);
        // Elapsed time is truncated to whole minutes by the division. With the default of 30, a
        // request 29 min 59 s ago gives 29 and returns false, while one 30 min ago returns true. A
        // missing timestamp reads as 0, so the first check returns true.
        return ((System.currentTimeMillis() - lastRequestTime) / 60000L >= getRequestPeriod());
    }
}
