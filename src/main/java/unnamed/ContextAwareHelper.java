/*
 * Fetches two awareness snapshots, maps each reply's "state" field to "0", "1" or "2", and caches
 * the results with a timestamp under one shared-prefs group. The cache stays fresh for 30 minutes.
 * `refreshAwarenessData` hands work to the IO pool, where `requestSnapshots` runs only after
 * `onConnected` has set `connected`. It then sets `requesting`, resets both values to "2", sends
 * one request per data id, and blocks on `snapshotLatch` for up to 8 seconds. The callbacks built
 * in `requestSnapshot` parse each reply and count the latch down, so the blocked thread and the
 * callbacks share `snapshotLatch`, `requesting` and the cached prefs.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hiai.awareness.client.AwarenessConnectionListener;
import com.huawei.hiai.awareness.client.AwarenessEnvelope;
import com.huawei.hiai.awareness.client.AwarenessManager;
import com.huawei.hiai.awareness.client.AwarenessResult;
import com.huawei.hiai.awareness.client.AwarenessSnapshot;
import com.huawei.hiai.awareness.client.OnEnvelopeReceiver;
import com.huawei.hiai.awareness.client.OnResultListener;
import com.huawei.hiai.awareness.client.SnapshotRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * CA情景感知服务帮助类，获取并缓存在家、在单位状态
 */
public class ContextAwareHelper {
    private static final String TAG = "ContextAwareHelper";

    private static final String USER_AWARENESS_INFO = "user_awareness_info";

    private static final String IN_COMPANY = "inCompany";

    private static final String AT_HOME = "atHome";

    private static final String LAST_UPDATE_TIME = "lastUpdateTime";

    /**
     * Cache lifetime in milliseconds: 1800000 ms = 30 minutes since the last stored state.
     */
    private static final long CA_CACHE_VALID_DURATION = 1800000L;

    /**
     * Longest time in milliseconds that `requestSnapshots` blocks waiting for both callbacks: 8000
     * ms = 8 seconds.
     */
    private static final long REQUEST_TIMEOUT = 8000L;

    /**
     * 用于请求智能感知服务的同步计数器
     */
    public CountDownLatch snapshotLatch;

    /**
     * Volatile so that the double-checked locking in `getInstance` publishes a fully built object
     * to other threads.
     */
    public static volatile ContextAwareHelper instance;

    /**
     * Static, so it is shared by every instance; it is written by the constructor and also set to
     * true inside `checkSupport`.
     */
    public static boolean supported = false;

    public AwarenessManager awarenessManager;

    /**
     * Set to true under the object lock in `requestSnapshots`. It is cleared when the latch
     * reaches zero or when the wait times out, and while true it stops a second batch from
     * starting.
     */
    public boolean requesting = false;

    /**
     * Written only by `connectionCallback`, so it reflects the last connect or disconnect event.
     */
    public boolean connected = false;

    /**
     * Cleared and refilled with two requests each time a batch starts.
     */
    public List<SnapshotRequest> pendingSnapshots = new ArrayList<>();

    public AwarenessConnectionListener connectionCallback = new AwarenessConnectionListener() {
        @Override
        public void onDisconnected() {
            connected = false;
            HiSearchLog.logInfo(TAG, "Awareness service onDisconnected");
        }

        @Override
        public void onConnected() {
            connected = true;
            HiSearchLog.logInfo(TAG, "Awareness service onConnected");
        }
    };

    /**
     * Instantiates a new Context aware helper.
     *
     * @param context 当前的应用上下文
     */
    public ContextAwareHelper(Context context) {
        awarenessManager = new AwarenessManager(context);
        // Assigns the static flag from the check, so a later instance can turn it back to false.
        supported = checkSupport();
    }

    /**
     * 更新请求计数
     */
    public final void onSnapshotReceived() {
        // The latch is null until the first batch has started, so callbacks that arrive earlier
        // are ignored.
        if (snapshotLatch != null) {
            snapshotLatch.countDown();
            // `requesting` clears only when every request has answered; with two requests the
            // count goes 2 → 1 → 0, and only the second callback resets it.
            if (snapshotLatch.getCount() == 0) {
                requesting = false;
                HiSearchLog.logInfo(TAG, "finish request CA service");
            }
        }
    }

    /**
     * Double-checked locking; `context` is used only by the call that creates the instance, and
     * later calls ignore it.
     */
    public static ContextAwareHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ContextAwareHelper.class) {
                if (instance == null) {
                    instance = new ContextAwareHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 判断当前版本和设备是否支持CA能力
     *
     * @return the boolean
     */
    public static boolean checkSupport() {
        // The checks run in a fixed order: overseas build, then ROM version, then the two
        // device-type checks. The first failure decides the warning that is logged, and only
        // success sets the static flag here.
        String fail = "";
        boolean supported = false;

        if (Utilities.isOverseas()) {
            fail = "CA is not supported in the current hisearch version.";
        } else if (!DeviceUtil3.isSupportedRomVersion()) {
            fail = "CA is not supported in the current ROM version.";
        } else if (DeviceUtil3.isSupportedDeviceType()) {
            supported = true;
        } else if (DeviceUtil5.isOtherSupportedDeviceType()) {
            supported = true;
        } else {
            fail = "CA is not supported in the current device type.";
        }

        if (supported) {
            ContextAwareHelper.supported = true;
            return true;
        }
        HiSearchLog.logWarn(TAG, fail);
        return false;
    }

    /**
     * 是否支持上下文感知
     *
     * @return the boolean
     */
    public boolean isSupported() {
        return supported;
    }

    /**
     * 是否正在读取数据
     *
     * @return the boolean
     */
    public boolean isRequesting() {
        return requesting;
    }

    /**
     * 连接CA服务
     */
    public final void connectService() {
        // Skips the manager call when `onConnected` has already fired.
        if (connected) {
            return;
        }

        // The boolean result is only logged; `connected` changes only through
        // `connectionCallback`.
        boolean isSuccess = awarenessManager.a(connectionCallback);
        HiSearchLog.logInfo(TAG, "Connect CA service, isSuccess = " + isSuccess);
    }

    /**
     * 断开CA服务
     */
    public void disconnectService() {
        // Only acts after a connection has been reported and when a manager exists.
        if (connected && awarenessManager != null) {
            boolean isSuccess = awarenessManager.a();
            HiSearchLog.logInfo(TAG, "Disconnect CA service, isSuccess = " + isSuccess);
        }
    }

    /**
     * 判断在家和在单位的数据是否过期
     *
     * @return the boolean
     */
    public final boolean isDataExpired() {
        long lastUpdateTime = SharedPrefsUtil.getLong(USER_AWARENESS_INFO, LAST_UPDATE_TIME, 0L);
        // A missing timestamp defaults to 0, so a device that has never stored a state is always
        // expired. Example: now 1,000,000,000 − 0 > 1,800,000 gives true.
        boolean isExpired = (System.currentTimeMillis() - lastUpdateTime > CA_CACHE_VALID_DURATION);
        HiSearchLog.logInfo(TAG, "check CA data expired:" + isExpired);
        return isExpired;
    }

    /**
     * 请求CA接口，刷新在家在单位标记
     */
    public void refreshAwarenessData() {
        // Nothing is scheduled on unsupported devices.
        if (!supported) {
            return;
        }

        // Runs on the IO pool because `requestSnapshots` can block the thread for up to 8 seconds.
        ThreadPoolManager.getInstance().executeIo(() -> {
            if (!connected) {
                connectService();
            }
            requestSnapshots();
        });
    }

    /**
     * 请求场景快照数据
     */
    public final void requestSnapshots() {
        // The lock makes the check of `requesting` and its setting one step, so two threads cannot
        // both start a batch; the rest runs outside the lock.
        synchronized (this) {
            if (!connected || requesting) {
                return;
            }

            // Returns while cached data is under 30 minutes old, leaving `requesting` false.
            if (!isDataExpired()) {
                return;
            }

            HiSearchLog.logInfo(TAG, "start request CA service");
            requesting = true;
        }
        // Both states are reset to "2", the value `toAwarenessState` gives for an unknown state,
        // so a failed or timed-out request leaves them unknown; the timestamp is not touched, so
        // the data stays expired.
        SharedPrefsUtil.putString(USER_AWARENESS_INFO, IN_COMPANY, String.valueOf(2));
        SharedPrefsUtil.putString(USER_AWARENESS_INFO, AT_HOME, String.valueOf(2));
        final long startTime = System.currentTimeMillis();
        pendingSnapshots.clear();
        pendingSnapshots.add(requestSnapshot(100000057, startTime, 1));
        pendingSnapshots.add(requestSnapshot(100000056, startTime, 1));
        // One count per request, so the count is 2 for the two data ids above.
        snapshotLatch = new CountDownLatch(pendingSnapshots.size());
        for (SnapshotRequest snapshot : pendingSnapshots) {
            // Replies arrive through the receiver and result listener attached in
            // `requestSnapshot`.
            awarenessManager.a(snapshot);
        }
        try {
            // Returns true as soon as both callbacks have counted down; otherwise it returns false
            // after 8000 ms.
            boolean success = snapshotLatch.await(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);
            if (!success) {
                // Clearing the flag on timeout lets a later refresh start a new batch.
                requesting = false;
                HiSearchLog.logErrorMessage(TAG,
                    "Wait CA Snapshot response timed out, so use default value. COUNT:" + snapshotLatch.getCount());
            }
        } catch (InterruptedException e) {
            // An interrupt is only logged.
            HiSearchLog.logErrorMessage(TAG, "setSnapshotParams exception:" + e.getMessage());
        }
    }

    /**
     * Builds one request carrying the `dataId` and `mode` parameters. Its receiver parses the
     * reply and counts the latch down, and its result listener counts down when `result.c()`
     * returns false. Either callback therefore releases the waiting thread for this request.
     */
    public final SnapshotRequest requestSnapshot(final int dataId, final long startTime, int mode) {
        AwarenessSnapshot snapshot = AwarenessSnapshot.a(100000000)
            .a("data-id", dataId)
            .a("mode", mode);
        SnapshotRequest snapshotParam = SnapshotRequest.create(snapshot, new OnEnvelopeReceiver.a() {
            @Override
            public void onReceive(AwarenessEnvelope envelope) {
                // Elapsed time is measured from the `startTime` shared by the whole batch, so the
                // second reply reports the total wait so far.
                long cost = System.currentTimeMillis() - startTime;
                HiSearchLog.logInfo(TAG, "receive CA Snapshot param, dataId: " + dataId + " cost:" + cost + "ms");
                processSnapshotData(envelope, dataId);
                onSnapshotReceived();
            }
        });
        snapshotParam.setResultListener(new OnResultListener.a() {
            @Override
            public void onResult(AwarenessResult result) {
                if (!result.c()) {
                    // 快照接口调用失败
                    onSnapshotReceived();
                    HiSearchLog.logErrorMessage(TAG, "getSnapshot failed. id:" + dataId);
                }
            }
        });
        return snapshotParam;
    }

    /**
     * 解析CA快照数据，保存在家、在单位状态
     *
     * @param envelope the envelope
     * @param dataId the data id
     */
    public final void processSnapshotData(AwarenessEnvelope envelope, int dataId) {
        // Returns without storing anything when the envelope or the `Bundle` it returns is null,
        // so the state keeps the "2" set at the start of the batch.
        if (envelope == null || envelope.a() == null) {
            HiSearchLog.logInfo(TAG, "setSnapShotParam envelope is null");
            return;
        }
        Bundle bundle = envelope.a();
        int code = bundle.getInt("Code");
        // Any other code is dropped silently, again leaving the reset value in place.
        if (code != 10000) {
            return;
        }
        byte[] contentData = bundle.getByteArray("Content");
        if (contentData == null || contentData.length == 0) {
            HiSearchLog.logErrorMessage(TAG, "setSnapShotParam contents is empty");
            return;
        }
        // The content is decoded as UTF-8 JSON text.
        String result = new String(contentData, StandardCharsets.UTF_8);
        try {
            JSONObject json = JSON.parseObject(result);
            // A reply without "state" stores nothing and does not refresh the timestamp.
            if (!json.containsKey("state")) {
                return;
            }
            HiSearchLog.logInfo(TAG, "receive CA Data:" + dataId + " " + result);
            String state = json.getString("state");
            // Data id 100000057 writes the `inCompany` key and 100000056 writes `atHome`; other
            // ids store no state.
            switch (dataId) {
                case 100000057: {
                    SharedPrefsUtil.putString(USER_AWARENESS_INFO, IN_COMPANY, toAwarenessState(state));
                    break;
                }
                case 100000056:
                    SharedPrefsUtil.putString(USER_AWARENESS_INFO, AT_HOME, toAwarenessState(state));
                    break;
                default:
                    break;
            }
            // The timestamp is written after any parsed state, including an unmatched id. One good
            // reply therefore marks the whole cache fresh for 30 minutes, even if the other
            // request failed.
            SharedPrefsUtil.putLong(USER_AWARENESS_INFO, LAST_UPDATE_TIME, System.currentTimeMillis());
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "updateAwarenessData json exception: " + e.getMessage());
        }
    }

    /**
     * Maps "in" to "0", "out" to "1", and anything else, including null (which `TextUtils.equals`
     * accepts), to "2".
     */
    public final String toAwarenessState(String state) {
        int result;
        if (TextUtils.equals(state, "in")) {
            result = 0;
        } else if (TextUtils.equals(state, "out")) {
            result = 1;
        } else {
            result = 2;
        }
        return String.valueOf(result);
    }
}
