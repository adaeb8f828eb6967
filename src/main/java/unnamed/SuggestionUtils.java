/*
 * Helpers for suggestion lists. They locate app cards by an ad marker or by package name, pick an
 * ad record whose app is not yet installed, format scores, invert a map, and run an RxJava timer
 * that releases a CountDownLatch after about one second. Installation checks go through
 * PackageUtil.isAppInstalled.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.SEADHubAppInfo;
import com.huawei.search.model.suggestion.Suggestion;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 列表卡片工具类
 */
public class SuggestionUtils {
    /**
     * Scans forward from index, which must not be negative, and returns the first
     * AppMarketSuggestion whose sign contains "HiAd", or -1.
     */
    public static int findAdSuggestionIndex(List<Suggestion> suggestions, int index) {
        while (index < suggestions.size()) {
            Suggestion suggestion = suggestions.get(index);
            if (suggestion instanceof AppMarketSuggestion) {
                String sign = ((AppMarketSuggestion) suggestion).getSign();
                if (!TextUtils.isEmpty(sign) && sign.contains("HiAd")) {
                    return index;
                }
            }
            index++;
        }
        return -1;
    }

    /**
     * 查找对应的AppSuggestion卡片并返回下标
     */
    public static int findSuggestionIndex(List<Suggestion> suggestions, Suggestion tempSuggestion) {
        if (tempSuggestion == null) {
            return -1;
        }
        if (CollectionUtils2.isEmpty2(suggestions)) {
            return -1;
        }
        for (int index = 0; index < suggestions.size(); index++) {
            // Matches only when tempSuggestion is an AppSuggestion and the list entry is an
            // AppMarketSuggestion, comparing package names; any other pairing yields -1.
            if (suggestions.get(index) instanceof AppMarketSuggestion && tempSuggestion instanceof AppSuggestion) {
                if (((AppMarketSuggestion) suggestions.get(index)).getAppPackageName().equals(((AppSuggestion) tempSuggestion).getPackageName())) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first record that still has an uninstalled app and is not already in hasInfos,
     * using equals-based contains; hasInfos must be non-null.
     */
    public static SEADInfo findUnusedSeadInfo(List<SEADInfo> currentInfos, List<SEADInfo> hasInfos) {
        if (CollectionUtils2.isEmpty2(currentInfos)) {
            return null;
        }
        for (int i = 0; i < currentInfos.size(); i++) {
            SEADInfo seadInfo = currentInfos.get(i);
            if (SuggestionUtils.getValidAppInfo(seadInfo) != null && !hasInfos.contains(seadInfo)) {
                return seadInfo;
            }
        }
        return null;
    }

    /**
     * Picks the first non-null app entry whose package is not installed, or null.
     */
    public static SEADHubAppInfo getValidAppInfo(SEADInfo info) {
        if (info == null) {
            return null;
        }
        List<SEADHubAppInfo> appInfos = info.getAppInfoList();
        if (CollectionUtils2.isEmpty2(appInfos)) {
            return null;
        }
        for (int i = 0; i < appInfos.size(); i++) {
            if (appInfos.get(i) != null && !PackageUtil.isAppInstalled(appInfos.get(i).getPackagename())) {
                return appInfos.get(i);
            }
        }
        return null;
    }

    public static String formatDecimal(float score) {
        // Always gives two decimals, no forced integer digit and the default locale's separator:
        // 3.14159 gives "3.14" and 0.5 gives ".50".
        DecimalFormat format = new DecimalFormat("#.00");
        return format.format(score);
    }

    /**
     * 获取属性值相同的key集合
     */
    public static List<Integer> getKeysByValue(HashMap<Integer, String> map, String value) {
        // 获取map的所有键值
        List<Integer> keyList = new ArrayList<>(map.keySet());
        List<Integer> result = new ArrayList<>();
        // Returns an empty list for an empty map or an empty value; matching keys come back in
        // HashMap iteration order.
        if (CollectionUtils2.isEmpty2(keyList)
                || TextUtils.isEmpty(value)) {
            return result;
        }
        for (int i = 0; i < keyList.size(); i++) {
            Integer key = keyList.get(i);
            if (map.get(key).equals(value)) {
                result.add(key);
            }
        }
        return result;
    }

    public static void disposeIfActive(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 一秒后countDown
     */
    public static void countDownAfterOneSecond(CountDownLatch countDownLatch, Disposable disposable) {
        // Emits 0 through 999 one millisecond apart, starting immediately, so value 999 arrives
        // after about 999 ms on the main scheduler. Only then is the given disposable disposed and
        // the latch counted down once, if it is still open.
        Observable.intervalRange(0, 1000, 0,
                1, TimeUnit.MILLISECONDS)
                .subscribeOn(Dispatchers.getBackgroundExecutor())
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(aLong -> {
                    if (aLong == 999 && countDownLatch != null && countDownLatch.getCount() != 0) {
                        disposeIfActive(disposable);
                        countDownLatch.countDown();
                    }
                });
    }

    public static boolean isValidAppSuggestion(Suggestion suggestion) {
        // True only for an AppSuggestion whose package is installed.
        return suggestion instanceof AppSuggestion && PackageUtil.isAppInstalled(((AppSuggestion) suggestion).getPackageName());
    }
}
