/*
 * Resolves the search cloud service URL through GRS and caches it in shared preferences under
 * "com.huawei.search", together with the time of the last lookup that stored a result. updateGrs
 * either queries at once or, when asked to check time, only after 12 hours have passed since that
 * timestamp. The query runs asynchronously first; only error code -5 falls back to a blocking
 * synchronous lookup, whose empty result stores an empty URL. A successful URL is handed to
 * successCall and then the service region is updated. writeMsgToSp stores a URL and, when the
 * previously stored one was empty, wakes the network layer and starts data requests.
 */
package com.huawei.search.net.grs.grsclients.clients;

import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.IQueryUrlCallBack;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.grs.grsclients.base.BaseGrs;

import unnamed.ForceRefreshManager;
import unnamed.HiSearchLog;
import unnamed.MaintainReporterManager;
import unnamed.RxEventBus;
import unnamed.SharedPrefsUtil;
import unnamed.SuggestAppDao;
import unnamed.Utilities;
import unnamed.ViewUtils2;
import unnamed.MessageEvent;

/**
 * GRS客户端
 *
 */
public class SearchCloudGrsClient
    extends BaseGrs
{
    public static final String TAG = "SearchCloudGrsClient";

    public static final long INVALID_TIMESTAMP = 0;

    public static final String INVALID_URL = "";

    /**
     * 单例获取SearchCloudGrsClient对象
     */
    public static SearchCloudGrsClient getInstance()
    {
        // The instance is built the first time InstanceHolder is initialized, which the JVM does
        // once even under concurrent calls.
        return SearchCloudGrsClient.InstanceHolder.INSTANCE;
    }

    /**
     * 获取同步的GRS
     */
    private void getSynGetGrsUrl(final String serviceName, final String key)
    {
        // Blocks until GRS answers, so callers should not be on a thread that must stay
        // responsive.
        String grsUrl = GrsUtil.getGrsClient().synGetGrsUrl(serviceName, key);
        if (!TextUtils.isEmpty(grsUrl))
        {
            // 请求成功
            successCall(grsUrl);
            GrsUtil.setServiceRegion();
        }
        else
        {
            // An empty or null result stores the empty URL instead of leaving the old one in
            // place.
            grsOfflineClearUrl();
        }
    }

    private void grsOfflineClearUrl()
    {
        long currentTimeStamp = System.currentTimeMillis();
        SharedPrefsUtil.putString("com.huawei.search", "grsUrlSearchCloud", INVALID_URL);
        // The current time is stored as if the lookup succeeded, so a time-checked updateGrs waits
        // another 12 hours before retrying.
        SharedPrefsUtil.putLong("com.huawei.search", "lastTimeSearchCloudGrsSuccess", currentTimeStamp);
        SearchHubNetHandler.refreshServerRequest();
    }

    private void setGrsUrl(long currentTimeStamp, String url)
    {
        // The default is the new url itself, so when the key has never been written the emptiness
        // check sees the new value and skips the wake-up below. Only a stored empty string, as
        // written by the offline path or clearMsgFromSp, counts as previously empty.
        String originUrl = SharedPrefsUtil.getString("com.huawei.search", "grsUrlSearchCloud", url);
        SharedPrefsUtil.putString("com.huawei.search", "grsUrlSearchCloud", url);
        SharedPrefsUtil.putLong("com.huawei.search", "lastTimeSearchCloudGrsSuccess", currentTimeStamp);
        updateNetHandler();

        // 之前保存的URL为空时，触发网络数据请求
        if (TextUtils.isEmpty(originUrl))
        {
            if (!Utilities.isNetRequestRestricted())
            {
                RxEventBus.getInstance().post(MessageEvent.of(1, null));

                HwSearchApp application = HwSearchApp.getInstance();
                if (application != null)
                {
                    ForceRefreshManager.getInstance().scheduleFromConfig();
                    // startNetDataRequest must run on the main thread: call it directly when
                    // already there, otherwise post it.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread())
                    {
                        HttpHelper.startNetDataRequest(application);
                    }
                    else
                    {
                        ViewUtils2.runOnMainThread(() -> HttpHelper.startNetDataRequest(application));
                    }

                    SuggestAppDao.setAdEnabled(true);
                }
            }
        }
    }

    private void updateGrsUrl()
    {
        final long startTime = System.currentTimeMillis();
        HiSearchLog.logInfo(TAG,"key "+"ROOTV2"+" service name "+"com.huawei.cloud.HiSearch");
        GrsUtil.getGrsClient()
            .ayncGetGrsUrl("com.huawei.cloud.HiSearch", "ROOTV2", new IQueryUrlCallBack()
            {
                @Override
                public void onCallBackSuccess(String s)
                {
                    // The start time captured before the request is passed so the report can
                    // relate to when the lookup began.
                    MaintainReporterManager.getInstance().reportResult(startTime, "1", s);

                    successCall(s);

                    // 更新默认的搜索服务Region
                    GrsUtil.setServiceRegion();
                }

                @Override
                public void onCallBackFail(int errorCode)
                {
                    // 上报异步请求失败
                    MaintainReporterManager.getInstance().reportResult(startTime, "1", null);

                    HiSearchLog.logErrorMessage(TAG, "onCallBackFail " + errorCode);
                    // Any other error code is only logged and reported, with no retry.
                    if (errorCode == -5)
                    {
                        getSynGetGrsUrl("com.huawei.cloud.HiSearch", "ROOTV2");
                    }
                }
            });
    }

    private void updateNetHandler()
    {
        // A ready handler is told to refresh; otherwise the handler is only obtained through
        // getInstance.
        if (SearchHubNetHandler.isNetReady())
        {
            SearchHubNetHandler.refreshServerRequest();
        }
        else
        {
            SearchHubNetHandler.getInstance();
        }
    }

    @Override
    public void clearMsgFromSp()
    {
        SharedPrefsUtil.putString("com.huawei.search", "grsUrlSearchCloud", "");
        SharedPrefsUtil.putLong("com.huawei.search", "lastTimeSearchCloudGrsSuccess", INVALID_TIMESTAMP);
        // Also resets the IP lookup timestamp, which no other method here touches.
        SharedPrefsUtil.putLong("com.huawei.search", "lastTimeIpGrsSuccess", INVALID_TIMESTAMP);
    }

    @Override
    public synchronized String getGrsUrl()
    {
        // Returns the empty string when nothing has been stored or after clearMsgFromSp.
        return SharedPrefsUtil.getString("com.huawei.search", "grsUrlSearchCloud", INVALID_URL);
    }

    @Override
    public void updateGrs(boolean isCheckTime)
    {
        HiSearchLog.logInfo(TAG, "updateGrs isCheckTime: " + isCheckTime);
        if (!isCheckTime)
        {
            updateGrsUrl();
        }
        else
        {
            long lastQueryTime = SharedPrefsUtil.getLong("com.huawei.search", "lastTimeSearchCloudGrsSuccess",
                    INVALID_TIMESTAMP);
            long currentTime = System.currentTimeMillis();
            // A zero timestamp, as after clearMsgFromSp, always triggers an update. Example: last
            // = 1,000 ms and now = 43,201,001 gives a gap of 43,200,001 > 43,200,000, so the
            // lookup runs. A clock set behind the stored time also forces a lookup, instead of
            // waiting on a negative gap.
            boolean isDelayTime = (currentTime - lastQueryTime > 43200000L || currentTime < lastQueryTime);

            if (isDelayTime)
            {
                HiSearchLog.logInfo(TAG, "update grs url from server to sp");
                updateGrsUrl();
            }
            else
            {
                HiSearchLog.logInfo(TAG, "time is not achieve 12h");
            }
        }
    }

    @Override
    public void writeMsgToSp(final String grsUrl)
    {
        HiSearchLog.logHi(TAG, "writeMsgToSp url: " + grsUrl);
        setGrsUrl(System.currentTimeMillis(), grsUrl);
    }

    /**
     * 内部类，静态内部单例
     */
    public static class InstanceHolder
    {
        public static final SearchCloudGrsClient INSTANCE = new SearchCloudGrsClient();
    }

}
