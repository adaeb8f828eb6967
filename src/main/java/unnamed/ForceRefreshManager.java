/*
 * Drives periodic force refreshes from a remote config change log. The single instance registers
 * as the ConfigChangeChecker's callback and holds four refreshers from RefresherFactory. When a
 * result arrives, it stores the intervals in shared preferences, reschedules a timer on its
 * Handler, and passes the log to each refresher. The timer calls startForceRefreshRequest, which
 * asks for changes again and reschedules, forming a loop. Stored cold-start and home-entry
 * timestamps let callers decide when to request again.
 */
package unnamed;

import android.os.Handler;

import com.huawei.search.forcerefresh.model.ApiChangeLog;
import com.huawei.search.forcerefresh.model.ResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 强制刷新管理
 *
 */
public class ForceRefreshManager implements ConfigChangeChecker.ResultCallback2 {
    private static final String TAG = "ForceRefreshManager";

    public static final ForceRefreshManager INSTANCE = new ForceRefreshManager();

    public final ConfigChangeChecker changeLogChecker;

    /**
     * Bit flags OR-ed by onSaveComplete and reset to 0 on each dispatch. For example, results 1
     * then 4 give 5.
     */
    public int saveResult;

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that creates
     * the instance.
     */
    public final Handler handler = new Handler();

    /**
     * Timer task that passes 3 as the request source.
     */
    public final Runnable refreshRunnable = () -> startForceRefreshRequest(3);

    /**
     * 管理的列表
     */
    public final List<ApiChangeLogCallback> refreshers = new ArrayList<>();

    public ForceRefreshManager() {
        refreshers.add(RefresherFactory.create(1));
        refreshers.add(RefresherFactory.create(2));
        refreshers.add(RefresherFactory.create(3));
        refreshers.add(RefresherFactory.create(4));
        changeLogChecker = new ConfigChangeChecker();
        changeLogChecker.setListener(this);
    }

    public static ForceRefreshManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the checker for config changes; the answer arrives through onResult.
     */
    public final void stopChangeLogListener() {
        changeLogChecker.requestConfigChanges();
    }

    /**
     * 保存完成
     */
    public synchronized void onSaveComplete(int result) {
        saveResult |= result;
        HiSearchLog.logInfo(TAG,
                "saveComplete complete " + result + " mSaveResult " + saveResult);
    }

    /**
     * 远程配置变更日志返回
     */
    @Override
    public void onResult(ResultInfo resultInfo) {
        HiSearchLog.logInfo(TAG, "onConfigChangeLogComplete");
        // A null result changes nothing, and any pending timer stays scheduled.
        if (resultInfo == null) {
            return;
        }
        // 时间间隔
        RefreshTimeUtil.saveChangeLogTriggerInterval(resultInfo.getTriggerInterval());

        SharedPrefsUtil.putInt("force_refresh_time",
                "enter_home_activity_req_interval",
                resultInfo.getCallInterval());
        scheduleRefresh(resultInfo.getTriggerInterval());

        // 触发不同的 变更处理类更新数据
        dispatchForceRefresh(resultInfo.getLog());
    }

    public final void dispatchForceRefresh(final List<ApiChangeLog> log) {
        HiSearchLog.logInfo(TAG, "forceFresh forceRefreshesList size " + refreshers.size());
        saveResult = 0;
        // Null entries are skipped; each refresher gets the same log list.
        for (ApiChangeLogCallback refresher : refreshers) {
            if (refresher != null) {
                refresher.onChangeLogs(log);
            }
        }
    }

    /**
     * The interval is in minutes, and zero or negative becomes 60. Removing the callback first
     * keeps a single pending run. Example: 30 gives 1,800,000 ms.
     */
    public final void scheduleRefresh(int triggerInterval) {
        int interval = triggerInterval;
        if (triggerInterval <= 0) {
            // 默认一个小时
            interval = 60;
        }

        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, interval * 60 * 1000L);
    }

    /**
     * 冷启动是否执行请求 true 执行 false 不执行
     */
    public boolean isColdStartDue() {
        long lastColdStartRequestTime = SharedPrefsUtil.getLong("force_refresh_time",
                "cold_start_request_time", 0L);
        return !TimeUtil.isSameDay(lastColdStartRequestTime, System.currentTimeMillis());
    }

    /**
     * 发起强制刷新请求
     */
    public void startForceRefreshRequest(int reqFrom) {
        // Overseas builds neither request nor reschedule.
        if (Utilities.isOverseas()) {
            return;
        }
        HiSearchLog.logInfo(TAG, "startForceRefreshRequest reqFrom is " + reqFrom);

        // Order: request changes, restart the timer from the stored interval, then report.
        stopChangeLogListener();
        // 按保存的触发间隔重新调度
        scheduleFromConfig();

        // 上报强制刷新
        MaintainReporterManager.getInstance()
                .reportCloudResponse("19",
                        null, System.currentTimeMillis(), null, false,
                        String.valueOf(reqFrom));
    }


    /**
     * 判断距上次请求和冷启动请求是否都超过了请求间隔
     *
     * @return true  都超过间隔
     * false 未超过间隔
     */
    public boolean isRequestIntervalElapsed() {
        int inValBefore = SharedPrefsUtil.getInt("force_refresh_time",
                "enter_home_activity_req_interval", 0);
        // The stored interval is in minutes, and zero or negative falls back to 10. Absolute
        // differences also treat a clock set backwards as elapsed time. Example: with 10 minutes,
        // a last request 12 minutes ago but a cold start 5 minutes ago gives false.
        long interval = inValBefore <= 0 ? 10 : inValBefore;
        long interValMillis = interval * 60 * 1000;
        long coldStartTime = SharedPrefsUtil.getLong("force_refresh_time",
                "cold_start_request_time", 0L);
        long reqTime = SharedPrefsUtil.getLong("force_refresh_time",
                "enter_home_activity_req_time", 0L);
        long currentTime = System.currentTimeMillis();
        long timeReal = Math.abs(currentTime - reqTime);
        long coldStartReal = Math.abs(currentTime - coldStartTime);
        return timeReal > interValMillis && coldStartReal > interValMillis;
    }

    /**
     * 存储冷启动时间
     */
    public void recordColdStartRequestTime() {
        SharedPrefsUtil.putLong("force_refresh_time",
                "cold_start_request_time", System.currentTimeMillis());
    }

    /**
     * 存储入口的时间
     */
    public void recordEnterHomeRequestTime() {
        SharedPrefsUtil.putLong("force_refresh_time",
                "enter_home_activity_req_time", System.currentTimeMillis());
    }

    /**
     * 按保存的触发间隔调度刷新
     */
    public void scheduleFromConfig() {
        // Defaults to 60 when no interval has been stored.
        int triggerInterval = SharedPrefsUtil.getInt("force_refresh_time",
                "config_chang_log_trigger_interval", 60);
        scheduleRefresh(triggerInterval);
    }

}
