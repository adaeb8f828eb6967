/*
 * Sets up native crash capture. The static block loads the "native_crash" library and creates the
 * single shared handler. initNativeHandler registers the native handler once per process through
 * nativeCrashRegister. nativeCrashCallback takes crash details as a JSON string, parses them and
 * hands them to CrashHandler.recordNdkCrash. Failures to load, register or parse are logged
 * instead of thrown.
 */
package com.huawei.apm.ndk.crash;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppSearchServiceHolder;
import unnamed.CrashHandler;
import unnamed.Logger2;

public class APMNativeCrashHandler {
    public static final Logger2 LOG;
    public static final APMNativeCrashHandler NATIVE_CRASH_HANDLER;
    /**
     * Set before registration runs, so later calls return early even if that first registration
     * failed.
     */
    public static boolean hasInit;
    
    public static APMNativeCrashHandler getNativeCrashHandler() {
        return NATIVE_CRASH_HANDLER;
    }

    /**
     * Input that is not valid JSON is logged and dropped, so no crash is recorded for it.
     */
    public static void nativeCrashCallback(String errorInfo) {
        LOG.debug("native crash try to callback java info: " + errorInfo);

        try {
            JSONObject crashInfo = new JSONObject(errorInfo);
            CrashHandler.getInstance().recordNdkCrash(crashInfo);
        } catch (JSONException e) {
            LOG.error("native crash prase Object failed. Cause: " + e.getMessage());
        }

    }

    public void initNativeHandler(Context context) {
        LOG.info("initialize native crash sdk start");

        try {
            if (hasInit) {
                LOG.warn("java crash sdk has already been initialized");
                return;
            }

            // Marked before the native call, so a registration that fails or throws is never
            // retried in this process.
            hasInit = true;
            int result = this.nativeCrashRegister();
            LOG.info("initialize native handler result is : " + result);
            // Any nonzero result from the native side counts as a failed registration.
            if (result != 0) {
                LOG.error("initialize native crash sdk failed. Cause: can not register native method");
            }
        } catch (Throwable e) {
            LOG.error("initialize native crash sdk failed. Cause: " + e.getMessage());
        }

        LOG.info("initialize native crash sdk end");
    }

    public void testNativeCrash(boolean enable) {
        // The native side takes an int, so true maps to 1 and false to 0.
        nativeTestCrash(enable ? 1 : 0);
    }

    public native int nativeCrashRegister();

    public static native void nativeTestCrash(int enable);

    static {
        LOG = AppSearchServiceHolder.getInstance();
        hasInit = false;
        NATIVE_CRASH_HANDLER = new APMNativeCrashHandler();

        try {
            // A load failure is caught so class initialization still completes; calls to the
            // native methods then throw UnsatisfiedLinkError, which initNativeHandler catches but
            // testNativeCrash does not.
            System.loadLibrary("native_crash");
        } catch (Throwable e) {
            LOG.error("load native_crash library failed. Cause: " + e.getMessage());
        }

    }
}
