/*
 * Caches one access token in memory with an absolute expiry time in epoch milliseconds, and holds
 * a private SharedPreferences handle opened once at construction. Callers store a token with
 * setToken, read it through getToken, which blanks it once the expiry has passed, and reset both
 * values with clearToken.
 */
package com.huawei.search.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.log.SearchLog;

/**
 * 鉴权Token的高速缓存类
 *
 */
public class DecisionHubServerCach {
    /**
     * Built when the class loads, so if the app context is null then, the preferences stay null.
     */
    private static final DecisionHubServerCach DECISION_HUB_SERVER_CACH =
            new DecisionHubServerCach();
    private static final String TAG = "DHSC";

    private String mToken = null;

    private long mExperTime = 0;

    private SharedPreferences mSharedPreferences;

    private DecisionHubServerCach() {
        Context context = HwSearchApp.getContext();
        if (null != context) {
            mSharedPreferences = context.getSharedPreferences("Shortcut_Infos", Context.MODE_PRIVATE);
        }
    }

    /**
     * 获取Sharedpreferences方法
     *
     * @return mSharedPreferences
     */
    public SharedPreferences getSharedPreferences() {
        // May be null; see the constructor.
        return mSharedPreferences;
    }

    /**
     * 获取系统单例
     *
     * @return 系统单例
     */
    public static DecisionHubServerCach getsInstance() {
        return DECISION_HUB_SERVER_CACH;
    }

    /**
     * 保存Token到缓存
     *
     * @param token Token
     * @param expire 过期时间
     */
    public void setToken(String token, long expire) {
        mToken = token;
        mExperTime = expire;
    }

    /**
     * 从缓存获取Token
     *
     * @return Token，空串为获取失败
     */
    public String getToken() {
        if (TextUtils.isEmpty(mToken)) {
            SearchLog.warn(TAG, "token is empty.");
            return "";
        }

        // The token is still valid at the exact expiry instant: with expiry 1000 and now 1000 the
        // difference is 0; at 1001 it is 1, so the token is blanked.
        if ((System.currentTimeMillis() - mExperTime) > 0) {
            SearchLog.debug(TAG, "token expired.");
            // Later calls then take the empty branch and return "".
            mToken = "";
        }

        return mToken;
    }

    /**
     * 清除Token
     */
    public void clearToken() {
        mToken = null;
        mExperTime = 0;
    }
}
