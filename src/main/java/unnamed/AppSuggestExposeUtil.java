/*
 * Tracks the current suggested apps and starts or ends exposure tracking for those that are ad
 * entries, depending on whether the suggestion area is shown and expanded. setSuggestApps fills
 * the shared list; exposeSuggestions, exposeCurrent or the delayed exposeTask choose the visible
 * rows through getNeedExposeApps and pass each qualifying entry to ExposureManager in
 * reportExposeUrls. The exposed flag holds the last reported visibility so that repeated calls in
 * the same state report nothing. release empties the list and drops any pending delayed run.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppSuggestExposeUtil {
    public List<SuggestApp> suggestApps;

    public ExposeCallback callback;

    public boolean exposed = false;

    public Handler handler;

    public AppSuggestExposeUtil(ExposeCallback callback) {
        this.callback = callback;
        // A copy-on-write list can be copied or iterated while setSuggestApps clears and refills
        // it without a ConcurrentModificationException.
        suggestApps = new CopyOnWriteArrayList<>();
        // A Handler built with no Looper argument binds to the calling thread's Looper, so the
        // constructor must run on a thread that has one.
        handler = new Handler();
    }

    public void release() {
        if (!CollectionUtils2.isEmpty2(suggestApps)) {
            suggestApps.clear();
        }
        // A null token removes every pending callback and message on this handler, including a
        // scheduled exposeTask.
        handler.removeCallbacksAndMessages(null);
    }

    public void setSuggestApps(List<SuggestApp> mSuggests) {
        // A null or empty input leaves the previous list in place instead of clearing it.
        if (CollectionUtils2.isEmpty2(mSuggests)) {
            return;
        }
        suggestApps.clear();
        suggestApps.addAll(mSuggests);
    }

    public void exposeNow(boolean isExpanded) {
        exposeSuggestions(true, isExpanded);
    }

    public void exposeSuggestions(boolean isControlIme, boolean isShow) {
        // 判空
        if (CollectionUtils2.isEmpty2(suggestApps)) {
            HiSearchLog.logErrorMessage("AppSuggestAgExposeUtil", "exposeSuggestAg mSuggestApps isEmpty");
            return;
        }
        // This path ignores the exposed flag and reports on every call.
        if (isControlIme) {
            reportExposeUrls(true, isShow);
            return;
        }

        // Only a change of visibility is reported; e.g. two calls in a row with isShow true start
        // exposure once, and the next call with false ends it.
        if (exposed != isShow) {
            reportExposeUrls(false, isShow);
            exposed = isShow;
        }
    }

    public final List<RecommendInfo> getNeedExposeApps(boolean isControlIme) {
        List<RecommendInfo> res = new ArrayList<>(12);
        if (CollectionUtils2.isEmpty2(suggestApps)) {
            HiSearchLog.logErrorMessage("AppSuggestAgExposeUtil", "getNeedExposeApps " +
                "mSuggestApps is isEmpty");
            return res;
        }

        List<SuggestApp> cacheApps = new ArrayList<>(12);
        cacheApps.addAll(suggestApps);
        // Only rows after the first are taken here; e.g. with 4 columns and 10 apps, items 4 to 9
        // are returned, and with 4 or fewer apps the result is empty.
        if (isControlIme) {
            if (cacheApps.size() <= UiUtil.getCorrectedColumnCount()) {
                return res;
            }
            cacheApps = cacheApps.subList(UiUtil.getCorrectedColumnCount(),
                cacheApps.size());
        } else {
            // 如果收起状态只展示 1 行
            if (!callback.isExpanded()
                && cacheApps.size() > UiUtil.getCorrectedColumnCount()) {
                cacheApps = cacheApps.subList(0, UiUtil.getCorrectedColumnCount());
            }
        }

        HiSearchLog.logInfo("AppSuggestAgExposeUtil",
            "getSuggestNeedExposeApps mCacheApps size " + cacheApps.size());

        for (SuggestApp suggestApp : cacheApps) {
            if (suggestApp == null) {
                continue;
            }
            // Only entries with priority 2 that carry a RecommendInfo are returned; others are
            // skipped.
            if (suggestApp.getPriority() == 2) {
                RecommendInfo info = suggestApp.getRecommendInfo();
                if (info == null) {
                    continue;
                }
                res.add(info);
            }
        }
        return res;
    }

    public final void reportExposeUrls(boolean isControlIme, boolean isShow) {
        List<RecommendInfo> exposeApps = getNeedExposeApps(isControlIme);
        if (CollectionUtils2.isEmpty2(exposeApps)) {
            HiSearchLog.logErrorMessage("AppSuggestAgExposeUtil",
                "exposeSuggestShowUrl getSuggestNeedExposeApps return is null");
            return;
        }
        // position is pre-incremented, so the first reported entry gets 0, or the column count
        // (e.g. 4 with four columns) on the isControlIme path; skipped entries do not advance it.
        int position = -1;
        if (isControlIme) {
            position = UiUtil.getCorrectedColumnCount() - 1;
        }
        for (RecommendInfo info : exposeApps) {
            // Only entries whose source is "ag" and that have a show URL are reported.
            if (info == null || TextUtils.isEmpty(info.getShowUrl()) || !"ag".equals(info.getSource())) {
                continue;
            }

            if (isShow) {
                ExposureManager.startExposure(30, info.getId(), info.getShowUrl(),
                    ++position, info.getName());
            } else {
                ExposureManager.endExposure(30, info.getId());
            }
        }
    }

    public void exposeCurrent() {
        if (callback != null) {
            exposeSuggestions(false, callback.isShown());
        }
    }

    public void scheduleExpose() {
        handler.removeCallbacks(exposeTask);
        // Removing before posting means that of several calls within 500 ms only the last one
        // runs.
        handler.postDelayed(exposeTask, 500L);
    }

    public Runnable exposeTask = () -> {
        if (callback == null) {
            return;
        }
        exposeSuggestions(false, callback.isShown());
    };

    public interface ExposeCallback {
        boolean isShown();

        boolean isExpanded();
    }
}
