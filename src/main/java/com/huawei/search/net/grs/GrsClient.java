/*
 * Singleton that coordinates refreshes of the GRS clients held by ClientProxy. A public updateGrs
 * call stores the requested type and check flag, registers mHmsCallBack and starts a silent HMS
 * sign-in. The callback picks a service region and calls the private updateGrs. That method checks
 * GRS initialisation for the region, clears cached data when the cache is invalid, and throttles
 * runs to one per five minutes. It then updates every client (type 0) or the one keyed by the
 * type.
 */
package com.huawei.search.net.grs;

import android.text.TextUtils;

import com.huawei.search.net.grs.grsclients.ClientProxy;
import com.huawei.search.net.grs.grsclients.InterfaceGrs;

import unnamed.ConfigListener;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.HmsAccountLogic;
import unnamed.HuaweiAccount;
import unnamed.Utilities;

public class GrsClient {
    /**
     * tag
     */
    public static final String TAG = "GrsClient";

    /**
     * 5分钟
     */
    public static final long MIN_GRS_TIME_INTERVAL = 300000;

    /**
     * 上次调用GRS客户端的时间戳
     */
    public long mLastTimeSetGrsClient = 0;

    /**
     * 实例对象
     */
    public static GrsClient sInstance;

    /**
     * grs类型
     */
    public int mGrsType;

    /**
     * 是否需要更新检查
     */
    public boolean mIsNeedUpdateCheck;

    public final ClientProxy mClientProxy = ClientProxy.getInstance();

    /**
     * 获取GRSClient
     *
     * @return instance
     */
    public static synchronized GrsClient getInstance() {
        if (sInstance == null) {
            sInstance = new GrsClient();
        }
        return sInstance;
    }

    /**
     * Rejects a call less than five minutes after the last accepted one. For example, a last mark
     * of 1,000,000 ms and a current time of 1,200,000 ms give 200,000, which is below 300,000, so
     * the call is rejected. A zero or negative interval, as when the clock moves back, passes and
     * resets the mark.
     */
    private boolean isEligibleTimeInterval() {
        long timestamp = System.currentTimeMillis();
        long timeInterval = timestamp - mLastTimeSetGrsClient;
        if (timeInterval > 0 && timeInterval < MIN_GRS_TIME_INTERVAL) {
            HiSearchLog.logWarn(TAG, "isEligibleTimeInterval invalid timeInterval: " + timeInterval);
            return false;
        }
        // Only accepted calls move the mark, so the window counts from the last update that
        // actually ran.
        mLastTimeSetGrsClient = timestamp;
        return true;
    }

    /**
     * 监听Hms回调
     */
    public final ConfigListener mHmsCallBack = new ConfigListener() {
        @Override
        public void onHmsCallback(boolean success, HuaweiAccount hmsUserInfo) {
            // Removing the listener first means one sign-in result triggers at most one update.
            HmsAccountLogic.getInstance().removeListener(mHmsCallBack);

            String region;
            // 海外版本根据帐号国家码确定服务区域
            if (Utilities.isOverseas()) {
                // Overseas builds fall back to the alternative region when there is no account or
                // no country code.
                if (hmsUserInfo == null) {
                    HiSearchLog.logErrorMessage(TAG, "onHmsCallbackData hmsUserInfo is null");
                    region = GrsUtil.getAlternativeServiceRegion();
                } else {
                    region = hmsUserInfo.getCountryCode();
                    if (!TextUtils.isEmpty(region)) {
                        if (Utilities.isOverseas()) {
                            GrsUtil.setsCountrySource("Account");
                        }
                    } else {
                        HiSearchLog.logErrorMessage(TAG, "onHmsCallbackData countryCode is null");
                        region = GrsUtil.getAlternativeServiceRegion();
                    }
                }
            } else {
                region = "CN";
            }

            updateGrs(region);
        }
    };

    /**
     * Resetting the mark to 0 lets the next throttle check pass at once.
     */
    public void grsUriClear() {
        HiSearchLog.logInfo(TAG, "clear grs sp");
        mLastTimeSetGrsClient = 0;
        mClientProxy.clearClientsSp();
    }

    private void updateGrs(String region) {
        HmsAccountLogic.getInstance().removeListener(mHmsCallBack);

        HiSearchLog.logError(
                TAG,
                "updateGrs type: " + mGrsType + ", mIsNeedUpdateCheck: " + mIsNeedUpdateCheck + ", serviceRegion: " + region);

        if (!GrsUtil.isInitGrsSuccess(region)) {
            HiSearchLog.logInfo(TAG, "updateGrs fail");
            return;
        }

        if (!DeviceUtil5.isGrsCacheValid()) {
            // Clearing also resets the throttle mark, so the interval check right after it passes.
            grsUriClear();
        }

        if (!isEligibleTimeInterval()) {
            return;
        }

        // 类型0表示更新全部客户端
        if (mGrsType == 0) {
            for (InterfaceGrs grs : mClientProxy.getmClients().values()) {
                grs.updateGrs(mIsNeedUpdateCheck);
            }
        } else {
            InterfaceGrs grs = mClientProxy.getmClients().get(mGrsType);
            if (grs != null) {
                grs.updateGrs(mIsNeedUpdateCheck);
            } else {
                HiSearchLog.logErrorMessage(TAG, "updateGrs grs is null, type: " + mGrsType);
            }
        }
    }

    /**
     * 更新grs
     *
     * @param type 类型
     * @param isNeedUpdateCheck 是否需要更新检查
     */
    public void updateGrs(int type, boolean isNeedUpdateCheck) {
        // These fields are read later by the callback, so a second request made before the
        // callback arrives overwrites the first one's type and flag.
        mGrsType = type;
        mIsNeedUpdateCheck = isNeedUpdateCheck;

        // The listener is registered before sign-in starts so the sign-in result reaches
        // mHmsCallBack.
        HmsAccountLogic.getInstance().addListener(mHmsCallBack);
        HmsAccountLogic.getInstance().signInSilently();
    }
}
