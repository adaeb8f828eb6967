/*
 * Remembers which local in-app suggestion was clicked for a keyword and source, and moves the
 * matching suggestion to the top next time. Only sources that are keys of packageMethodMap take
 * part; each maps to a no-argument getter that is called by reflection to get a string for
 * comparing suggestions. recordClick stores a record through the DAO and in the static
 * clickHistory cache, loadClickHistory refreshes the cache from the DAO on the IO thread, and
 * moveToFront reads it through findHistory. The cache is replaced or changed only under the class
 * lock, and recording and loading run only when not overseas and the language is mainland
 * simplified Chinese.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.suggestion.InAppLocalBaseSuggestion;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.net.util.RxUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.rxjava3.core.Observable;

/**
 * 点击三方应用进行客户端排序
 *
 */
public class ThirdAppClickSort {
    private static final String TAG = "ThirdAppClickSortUtil";
    /**
     * Keys are source package names and values are getter names; a source missing here turns the
     * feature off for that source.
     */
    public static final Map<String, String> packageMethodMap = new HashMap<String, String>() {{
        put("com.taobao.taobao", "getDisplayName");
    }};

    /**
     * The whole list is replaced by findHistory and loadClickHistory, so callers should not keep a
     * reference to it.
     */
    public static List<SearchRecord2> clickHistory = new ArrayList<>(16);

    /**
     * Shares the class lock with the other blocks; an empty cache is reloaded from the DAO on the
     * caller's thread. It returns the first record whose keyword and source both match, where
     * TextUtils.equals treats two nulls as equal.
     */
    public static synchronized SearchRecord2 findHistory(String keyword, String source) {
        if (CollectionUtils2.isEmpty2(clickHistory)) {
            clickHistory = ThirdAppClickDaoImpl.getInstance().getRecentRecords();
        }
        for (SearchRecord2 record2 : clickHistory) {
            if (TextUtils.equals(record2.getKeyword(), keyword)
                    && TextUtils.equals(record2.getSource(), source)) {
                return record2;
            }
        }
        return null;
    }

    public static String getExpQuery(String source, InAppLocalBaseSuggestion base) {
        String methodName = packageMethodMap.get(source);
        if (methodName != null) {
            try {
                // Only the three reflection exceptions are caught, logged and turned into a null
                // result.
                return (String) base.getClass().getMethod(methodName).invoke(base);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                HiSearchLog.logErrorMessage(TAG, "getExpQueryResult error!");
            }
        }
        return null;
    }

    public static void loadClickHistory() {
        if (!Utilities.isOverseas() && LanguageUtil.isSimplifiedChineseCn()) {
            // The DAO read runs on the IO thread; clicks cached meanwhile are kept, and the merged list replaces the cache.
            Observable.<Boolean>create(emitter -> {
                List<SearchRecord2> records = ThirdAppClickDaoImpl.getInstance().getRecentRecords();
                synchronized (ThirdAppClickSort.class) {
                    for (SearchRecord2 record : clickHistory) {
                        // Depends on SearchRecord2.equals; cached entries missing from the DAO
                        // result are appended after the DAO records.
                        if (!records.contains(record)) {
                            records.add(record);
                        }
                    }
                    clickHistory = records;
                }
                emitter.onNext(false);
                emitter.onComplete();
            }).compose(RxUtil.ioToMain()).subscribe(aBoolean -> {
                if (aBoolean) {
                    HiSearchLog.logInfo(TAG, "getClickHistory is success");
                } else {
                    HiSearchLog.logInfo(TAG, "getClickHistory is false");
                }
            });
        }
    }

    public static void recordClick(String keyWord, String source, Suggestion suggestion) {
        if (Utilities.isOverseas() || !LanguageUtil.isSimplifiedChineseCn()) {
            return;
        }

        if (packageMethodMap.get(source) == null) {
            return;
        }

        if (suggestion instanceof InAppLocalBaseSuggestion) {
            // Looked up by keyword only; when found, the record is reused and its fields are
            // overwritten below.
            SearchRecord2 record2 = ThirdAppClickDaoImpl.getInstance().findByQuery(keyWord);
            if (record2 == null) {
                record2 = new SearchRecord2();
            }
            record2.setKeyword(keyWord);
            record2.setSource(source);
            String exp = getExpQuery(source, (InAppLocalBaseSuggestion) suggestion);
            record2.setExtra(exp);
            record2.setCreateTime(System.currentTimeMillis());

            // A null result from the getter means nothing is stored or cached.
            if (exp != null) {
                ThirdAppClickDaoImpl.getInstance().addItem(record2);

                synchronized (ThirdAppClickSort.class) {
                    // Skips an equal record so repeated clicks do not add duplicates.
                    if (!clickHistory.contains(record2)) {
                        clickHistory.add(record2);
                    }
                }
            }
        }
    }

    /**
     * Example: for [A,B,C] where C's getter value equals the record's extra, num becomes 2, C's
     * divider is turned off and A's on, and index 2 is handed to moveItem with target 0. Index 0
     * is skipped, so num 0 means no move, and every element from index 1 on must be an
     * InAppLocalBaseSuggestion to pass the cast.
     */
    public static void moveToFront(List<Suggestion> localSugList, String key, String source) {
        if (packageMethodMap.get(source) == null) {
            return;
        }

        SearchRecord2 record2 = findHistory(key, source);
        if (record2 != null) {
            int num = 0;
            for (int index = 1; index < localSugList.size(); index++) {
                InAppLocalBaseSuggestion localSuggestion = (InAppLocalBaseSuggestion) localSugList.get(index);
                String expQuery = getExpQuery(source, localSuggestion);
                if (TextUtils.equals(record2.getExtra(), expQuery)) {
                    num = index;
                    localSugList.get(index).setIsShowDivider(false);
                    localSugList.get(0).setIsShowDivider(true);
                    break;
                }
            }
            if (num != 0) {
                CollectionUtils2.moveItem(localSugList, num, 0);
            }
        }
    }
}
