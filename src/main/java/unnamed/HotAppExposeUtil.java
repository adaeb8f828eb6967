/*
 * Tracks exposure reporting for a process-wide list of hot recommended apps. setHotApps fills the
 * list. exposeHotAg can be called directly, after a 500 ms debounce through scheduleExpose, or on
 * the IO pool through exposeAsync. It picks the apps to report through getNeedExposeApps, then
 * starts or ends exposure for each app that has a show URL and whose source is "ag" or "gep".
 * lastExposeFlag, guarded by the instance lock, makes non-forced calls act only when the exposure
 * state flips. reset clears the callback, the flag, the list and any pending posts.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HotAppExposeUtil {
    /**
     * Copy-on-write, so exposeAsync's IO thread can iterate while setHotApps or reset change the
     * list from another thread; getNeedExposeApps also works on its own copy.
     */
    public List<Object> hotAgApps = new CopyOnWriteArrayList<>();

    public ExposeFlagProvider callback;
    /**
     * A Handler built without a Looper binds to the creating thread's looper, so the singleton
     * must first be created on a thread that has one, such as the main thread.
     */
    public Handler handler = new Handler();

    /**
     * A non-forced call, so it reports only when canExpose differs from the last recorded flag;
     * with no callback set, the task does nothing.
     */
    public Runnable exposeTask = () -> {
        if (callback == null) {
            return;
        }
        exposeHotAg(false, callback.canExpose());
    };

    public interface ExposeFlagProvider {
        boolean canExpose();
    }

    public static HotAppExposeUtil getInstance() {
        return InstanceHolder.get();
    }

    public final List<Object> getNeedExposeApps(boolean isForceExpose) {
        List<Object> need = new ArrayList<>(12);
        if (CollectionUtils2.isEmpty2(hotAgApps)) {
            HiSearchLog.logErrorMessage("HotAppAgExposeUtil", "getHotNeedExposeApps mHotAgApps isEmpty");
            return need;
        }
        List<Object> cacheApps = new ArrayList<>(12);
        cacheApps.addAll(hotAgApps);
        // Forced (scroll) mode returns only the apps past the visible count. For example, with 4
        // visible and 10 apps it returns items 4 to 9, and with 4 or fewer apps it returns
        // nothing.
        if (isForceExpose) {
            if (cacheApps.size() > UiUtil.getVisibleHotAppCount()) {
                cacheApps = cacheApps.subList(UiUtil.getVisibleHotAppCount(), cacheApps.size());
            } else {
                return need;
            }
        } else if (!HotAppManager.isHotAppsMoreOpen() && cacheApps.size() > UiUtil.getVisibleHotAppCount()) {
            // Otherwise, unless the "more" section is open, only the first visible-count apps are
            // reported.
            cacheApps = cacheApps.subList(0, UiUtil.getVisibleHotAppCount());
        }
        HiSearchLog.logInfo("HotAppAgExposeUtil", "getHotNeedExposeApps mCacheApps size " + cacheApps.size());
        return cacheApps;
    }

    public void reset() {
        this.callback = null;
        synchronized (this) {
            this.lastExposeFlag = false;
        }
        if (!CollectionUtils2.isEmpty2(hotAgApps)) {
            this.hotAgApps.clear();
        }
        this.handler.removeCallbacksAndMessages(null);
    }

    public void setCallback(ExposeFlagProvider callback) {
        this.callback = callback;
    }

    public void setHotApps(List<Object> data) {
        if (CollectionUtils2.isEmpty2(data)) {
            return;
        }
        hotAgApps.clear();
        hotAgApps.addAll(data);
    }

    /**
     * reset writes this under the same instance lock that exposeHotAg holds, so the two never
     * interleave on the flag.
     */
    public boolean lastExposeFlag = false;

    /**
     * Starts or ends the exposure of hot AG apps. Without forceExpose it only acts when the flag changes.
     * @param forceExpose expose the apps beyond the visible count.
     * @param canExpose start exposure if true, end it otherwise.
     */
    public synchronized void exposeHotAg(boolean forceExpose, boolean canExpose) {
        if (CollectionUtils2.isEmpty2(hotAgApps)) {
            HiSearchLog.logErrorMessage("HotAppAgExposeUtil", "exposeHotAg mHotAgApps isEmpty");
            return;
        }
        if (forceExpose) {
            exposeHotShowUrl(true, canExpose);
        } else {
            if (lastExposeFlag != canExpose) {
                exposeHotShowUrl(false, canExpose);
                lastExposeFlag = canExpose;
            }
        }
    }

    public void scheduleExpose() {
        handler.removeCallbacks(exposeTask);
        handler.postDelayed(exposeTask, 500);
    }

    public final void exposeHotShowUrl(boolean isScroll, boolean isStart) {
        List<Object> needExposeApps = getNeedExposeApps(isScroll);
        if (CollectionUtils2.isEmpty2(needExposeApps)) {
            HiSearchLog.logErrorMessage("HotAppAgExposeUtil", "exposeHotShowUrl getHotNeedExposeApps return is null");
            return;
        }
        // The index starts one before the first reported position so that the increment lands on
        // it. In scroll mode with 4 visible apps, the first app gets index 4, its place in the
        // full list; otherwise the first gets 0. Items that are not RecommendInfo still advance
        // the index.
        int index = isScroll ? -1 + UiUtil.getVisibleHotAppCount() : -1;
        String tempSource;
        for (Object info : needExposeApps) {
            index++;
            if (!(info instanceof RecommendInfo)) {
                continue;
            }
            RecommendInfo recommendInfo = (RecommendInfo) info;
            if (!TextUtils.isEmpty(recommendInfo.getShowUrl())) {
                tempSource = recommendInfo.getSource();
                if ("ag".equals(tempSource) || "gep".equals(tempSource)) {
                    if (isStart) {
                        ExposureManager.startExposure(20, recommendInfo.getId(), recommendInfo.getShowUrl(), index, recommendInfo.getName());
                    } else {
                        ExposureManager.endExposure(20, recommendInfo.getId());
                    }
                }
            }
        }
    }

    public void exposeAsync() {
        ThreadPoolManager.getInstance().executeIo(() -> exposeHotAg(false, false));
    }

    public static class InstanceHolder {
        public static final HotAppExposeUtil INSTANCE = new HotAppExposeUtil();

        /**
         * get the Instance
         *
         * @return HotAppExposeUtil
         */
        public static HotAppExposeUtil get() {
            return INSTANCE;
        }
    }
}
