/*
 * Base for the GRS clients: it holds the application context and the 12-hour cache window that
 * subclasses compare stored fetch times against. Its successCall is the shared gate that turns a
 * looked-up url into a subclass writeMsgToSp call.
 */
package com.huawei.search.net.grs.grsclients.base;

import android.content.Context;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.grs.grsclients.InterfaceGrs;

import unnamed.HiSearchLog;

/**
 * GRS Base Information
 *
 */
public abstract class BaseGrs implements InterfaceGrs {
    /**
     * TAG
     */
    public static final String TAG = "BaseGrs";

    /**
     * GRS_CACHE_TIME. cache time.
     */
    public static final long GRS_CACHE_TIME = 1000L * 3600 * 12;

    /**
     * The key of ROOT
     */
    public static final String KEY_DEFAULT = "ROOT";

    /**
     * The key of ROOTV2
     */
    public static final String KEY_DEFAULT_V2 = "ROOTV2";

    /**
     * mContext
     */
    public Context mContext;

    /**
     * Constructor
     */
    public BaseGrs() {
        // The context comes from the application singleton, so each client must be created after
        // that singleton can return it.
        mContext = HwSearchApp.getInstance().getApplicationContext();
    }

    /**
     * successcall
     *
     * @param url url
     */
    public void successCall(String url) {
        // Only urls that pass GrsUtil.isUrlHttp reach writeMsgToSp; any other result is logged and
        // the stored url and time stay as they were.
        if (GrsUtil.isUrlHttp(url)) {
            HiSearchLog.logHi(TAG, "onCallBackSuccess " + url);
            writeMsgToSp(url);
        } else {
            HiSearchLog.logInfo(TAG, "onCallBackSuccess url is error format");
        }
    }
}
