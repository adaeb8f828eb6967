/*
 * Fetches the device list in two stages. First DisUtil is asked for nearby devices; then that list
 * is sent to the decision hub server, and the server's answer is stored in mDeviceResult.
 * getAllDistributedDevices starts the chain. The DIS callback hands its list, or an empty one on
 * any failure or timeout, to an AsyncTask whose doInBackground makes the blocking server call.
 * When the server returns a body, mDeviceResult is replaced and the static listener is notified
 * through resultCall. resultCall carries no data, so the list has to be read back from this
 * singleton.
 */
package com.huawei.search.model.server;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.handler.DecisionHubNetHandler;
import com.huawei.search.handler.DecisionHubServerCache;
import com.huawei.search.handler.interfaces.NetHandler;
import com.huawei.search.net.DecisionHubServerRequest;
import com.huawei.search.net.SearchHeaders;
import com.huawei.search.net.http.Headers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSONException;

import retrofit2.Response;

import unnamed.DisResultCallback;
import unnamed.DisUtil;
import unnamed.JsonUtil;
import unnamed.Logger;

/**
 * 调用行碎DIS服务，获取所有分布式设备信息
 *
 *
 */
public class RequestAllDistributedDevices {
    public static final String TAG = "RequestAllDistributedDevices";
    public static volatile RequestAllDistributedDevices sInstance;
    public static RequestDevicesListener sRequestDevicesListener = null;
    /**
     * Written by the background task. It stays null until a server response with a body arrives,
     * and it keeps its old value when a later request ends without a body.
     */
    public List<DeviceProfile> mDeviceResult;

    /**
     * 获取单例实例
     *
     * @return ：返回实例对象
     */
    public static RequestAllDistributedDevices getInstance() {
        // Double-checked locking on the class, which relies on sInstance being volatile.
        if (sInstance == null) {
            synchronized (RequestAllDistributedDevices.class) {
                if (sInstance == null) {
                    sInstance = new RequestAllDistributedDevices();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置设备数据获取完成监听
     *
     * @param requestDevicesListener 监听对象
     */
    public static void setRequestDevicesListener(RequestDevicesListener requestDevicesListener) {
        RequestAllDistributedDevices.sRequestDevicesListener = requestDevicesListener;
    }

    /**
     * DIS接口调用，获取所有设备列表
     *
     * @param source 端侧请求调用来源
     */
    public void getAllDistributedDevices(String source) {
        // 构造DIS接口的入参
        DisNearFieldDeviceRequest disDeviceRequest = generateDisDeviceRequest(source);
        String devcomList = JSON.toJSONString(disDeviceRequest);
        // 调用DIS接口
        requestNearFieldDeviceList(devcomList);
    }

    private DisNearFieldDeviceRequest generateDisDeviceRequest(String source) {
        final int requestDeviceMax = 10;

        // The list is only given a capacity of 10 and is left empty, so the request carries no
        // destination device types.
        List<DestDeviceTypeListBean> destDeviceTypeList = new ArrayList<>(requestDeviceMax);

        // 构造DIS接口需要的入参
        return new DisNearFieldDeviceRequest(destDeviceTypeList);
    }

    private void requestNearFieldDeviceList(String deviceListRequest) {
        Logger.info(TAG, "DisUtil request devices onClick");
        // 延迟线程处理请求返回结果
        final StartThreadRequestAllDevices startThreadRequestAllDevices = new StartThreadRequestAllDevices();
        // One task object is made per request. Because an AsyncTask instance can be executed only
        // once, only one of the two callback methods may run it for a given request.
        DisResultCallback disCallBack = new DisResultCallback() {

            @Override
            public void onResult(int interfaceType, int resultCode, String responseString) throws RemoteException {
                Logger.info(TAG, "DisUtil onResult");

                // Starts empty, so a non-zero code, a null parse result or a JSONException all
                // forward an empty list.
                List<DeviceProfile> deviceList = new ArrayList<>(10);
                // 获取设备列表
                if (resultCode == 0) {
                    try {
                        // 调用DIS接口返回值（设备列表）拼接成的JSON字符串解析为DisNearFieldDeviceResponse类
                        DisNearFieldDeviceResponse disNearFieldResponse =
                                JsonUtil.parseObject(responseString, DisNearFieldDeviceResponse.class);
                        if (disNearFieldResponse != null) {
                            // 获取返回值解析后的附近设备列表
                            deviceList = disNearFieldResponse.getDeviceList();
                        } else {
                            Logger.warn(TAG, "disNearFieldResponse is null");
                        }
                    } catch (JSONException e) {
                        Logger.warn(TAG, "analyzing disNearFieldResponse JSON String has an exception");
                    }
                }

                // execute runs doInBackground on a worker thread, which keeps the blocking server
                // call off the thread that delivers this callback.
                startThreadRequestAllDevices.execute(deviceList);
            }

            @Override
            public void onTimeout() {
                super.onTimeout();
                Logger.info(TAG, "DisUtil get near filed devices onTimeout");
                // A timeout still forwards an empty list, so the server request is made even when
                // no nearby devices were found.
                startThreadRequestAllDevices.execute(new ArrayList<DeviceProfile>(10));
            }


        };
        // request devices by calling DIS API
        DisUtil.sendCommand(
                HwSearchApp.getInstance(),
                0,
                deviceListRequest,
                disCallBack,
                3000L);
    }

    /**
     * 获取all distributed devices对象
     *
     * @return 返回List<DeviceProfile>对象
     */
    public List<DeviceProfile> getDeviceResult() {
        return mDeviceResult;
    }

    /**
     * 设置deviceResult
     *
     * @param deviceResult 参数
     */
    public void setDeviceResult(List<DeviceProfile> deviceResult) {
        mDeviceResult = deviceResult;
    }

    /**
     * 设备数据监听接口
     *
     */
    public interface RequestDevicesListener {
        /**
         * 获取设备request结果call back
         */
        void resultCall();
    }

    public class StartThreadRequestAllDevices extends AsyncTask<List<DeviceProfile>, Void, Void> {
        private StartThreadRequestAllDevices() {
        }

        @Override
        public Void doInBackground(List<DeviceProfile>... deviceLists) {
            // Only the first argument is used: the list forwarded by the DIS callback.
            List<DeviceProfile> deviceInfo = deviceLists[0];
            DecisionHubDeviceRequest decisionHubDeviceRequest = new DecisionHubDeviceRequest(deviceInfo);
            NetHandler netHandler = DecisionHubNetHandler.getInstance();
            // The cast is guarded because getInstance returns the NetHandler interface. For any
            // other implementation nothing is requested and the listener is not called.
            if (netHandler instanceof DecisionHubNetHandler) {
                DecisionHubNetHandler decisionHubNetHandler = (DecisionHubNetHandler) netHandler;
                DecisionHubServerCache decisionHubServerCache = decisionHubNetHandler.getDecisionHubServerCach();
                // Without a cache there is no token to send, so the task ends without notifying
                // anyone.
                if (decisionHubServerCache == null) {
                    return null;
                }
                String accessToken = decisionHubServerCache.getToken();
                // An empty token triggers a token request whose outcome is only logged. The token is
                // then read again for the header below.
                if (TextUtils.isEmpty(accessToken)) {
                    int result = decisionHubNetHandler.requestAuthToken(true);
                    Logger.info(TAG, "token was empty and the reget result is:"
                            + result);
                    accessToken = decisionHubServerCache.getToken();
                }
                Headers headers = SearchHeaders.generateCommonRequestHeaders(accessToken);
                Response<DeviceResponse> deviceResponse = null;
                DecisionHubServerRequest decisionHubServerRequest = decisionHubNetHandler.getDecisionHubServerRequest();
                // A null header set or a null server request skips the call and leaves
                // deviceResponse null, which leads to the warning branch below.
                if (headers != null && decisionHubServerRequest != null) {
                    try {
                        // execute blocks until the HTTP response arrives, which is why this runs
                        // in doInBackground. Any exception is only logged and leaves
                        // deviceResponse null.
                        deviceResponse = decisionHubServerRequest
                                .getDevicesListFromServer(decisionHubDeviceRequest, headers.getHeaders())
                                .execute();
                    } catch (Exception e) {
                        Logger.warn(TAG, "IOException");
                    }
                }

                if (deviceResponse != null && deviceResponse.body() != null) {
                    Logger.info(TAG, "deviceResponse getRtnDesc is :"
                            + deviceResponse.body().getRtnDesc()
                            + "getRtnCode is :"
                            + deviceResponse.body().getRtnCode());

                    mDeviceResult = deviceResponse.body().getDeviceResult();
                    if (mDeviceResult == null) {
                        Logger.warn(TAG, "deviceResult is null ！");
                        // A missing list is stored as an immutable empty list, so readers do not
                        // get null after a response with a body. Nothing can be added to this
                        // list.
                        mDeviceResult = Collections.emptyList();
                    }
                    if (sRequestDevicesListener != null) {
                        // Called on the background thread, so a listener that updates the UI has
                        // to switch threads itself.
                        sRequestDevicesListener.resultCall();
                    } else {
                        Logger.warn(TAG, "sRequestDevicesListener is null ！");
                    }
                } else {
                    Logger.warn(TAG, "deviceResponse is null !");
                }
            }
            return null;
        }
    }

}
