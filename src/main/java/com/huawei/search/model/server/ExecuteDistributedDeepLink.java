/*
 * Sends a deep-link command for a chosen device through DisUtil and passes the asynchronous
 * outcome to one shared listener. executeDeepLink serializes an ExecuteDistributedBean with
 * fastjson and returns the immediate result of sendCommand. The later result arrives on
 * DisCallBack, which reduces it to 0 for success or 1 for anything else, timeouts included. The
 * listener is a static field, so setPlayResultListener must be called before the callback fires,
 * or the result is only logged.
 */
package com.huawei.search.model.server;

import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.huawei.search.application.HwSearchApp;

import unnamed.DisResultCallback;
import unnamed.DisUtil;
import unnamed.Logger;

/**
 * 调用行碎DIS服务，下发指令到手机
 *
 *
 */
public class ExecuteDistributedDeepLink {
    public static final String TAG = "ExecuteDistributedDeepLink";
    public static volatile ExecuteDistributedDeepLink sInstance;
    public static PlayResultListener sPlayResultListener = null;

    /**
     * 实例化单例对象，双重锁模式
     *
     * @return 返回对象
     */
    public static ExecuteDistributedDeepLink getInstance() {
        // Double-checked locking. sInstance is volatile, so a thread that sees it non-null also
        // sees a fully built object.
        if (sInstance == null) {
            synchronized (ExecuteDistributedDeepLink.class) {
                if (sInstance == null) {
                    sInstance = new ExecuteDistributedDeepLink();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置播放结果监听对象
     *
     * @param playResultListener 监听对象
     */
    public static void setPlayResultListener(PlayResultListener playResultListener) {
        sPlayResultListener = playResultListener;
    }

    /**
     * 设置回调，调用distribute接口
     *
     * @param executeUrl   链接地址
     * @param clickDevice  设备信息
     * @return 返回执行结果，int型
     */
    public int executeDeepLink(DeviceProfile clickDevice, String executeUrl) {
        // Failure (1) is returned, and the caller reports it. No command is built or sent, so no
        // listener hears of this call.
        if (executeUrl == null || clickDevice == null) {
            Logger.warn(TAG, "the url or clicked device is null");
            return 1;
        }

        String commandData = generateCommandData(clickDevice, executeUrl);
        // Uses interface type 1 with a 6000 timeout. The value returned here only says whether the
        // send went through; the command's outcome arrives later through DisCallBack.
        int executeInterfaceResult = DisUtil.sendCommand(
                HwSearchApp.getInstance(),
                1,
                commandData,
                new DisCallBack(),
                6000L);
        Logger.info(TAG, "DisUtil execute deepLink onClick, executeInterfaceResult is :"
                + executeInterfaceResult);
        return executeInterfaceResult;
    }

    private String generateCommandData(DeviceProfile clickDevice, String executeUrl) {
        ExecuteDistributedBean executeDistributedBean = new ExecuteDistributedBean(clickDevice, executeUrl);
        return JSON.toJSONString(executeDistributedBean);
    }

    /**
     * 返回结果类,构造方法不需要回调传参
     */
    public static class DisCallBack extends DisResultCallback {
        private DisCallBack() {
        }

        @Override
        public void onResult(int interfaceType, int resultCode, String responseString) throws RemoteException {
            Logger.info(TAG, "DisUtil execute deepLink onResult, deepLink resultCode is :" + resultCode);
            // With no listener registered, the result is logged and then dropped.
            if (sPlayResultListener == null) {
                return;
            }
            // Only code 0 counts as success. Every other code is reported to the listener as 1.
            if (resultCode == 0) {
                sPlayResultListener.resultCall(0);
            } else {
                sPlayResultListener.resultCall(1);
                Logger.warn(TAG, "resultCode does not mean success");
            }
        }

        @Override
        public void onTimeout() {
            // A timeout is reported as 1, the same as a failed result code.
            super.onTimeout();
            // 寻找的设备点击失败
            if (sPlayResultListener != null) {
                sPlayResultListener.resultCall(1);
            }
            Logger.warn(TAG, "DisUtil execute deepLink onTimeout");
        }


    }

    /**
     * 获取播放结果监听
     *
     */
    public interface PlayResultListener {
        /**
         * 获取指令执行结果
         */
        void resultCall(int result);
    }

}
