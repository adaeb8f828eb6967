/*
 * Keeps the decision hub auth token and its absolute expiry time in memory and writes both through
 * SpManager, so a stored token can be reused after the in-memory fields are reset. getToken
 * reloads the expiry and the token from storage when the in-memory values are empty. Once the
 * current time passes the expiry, it clears everything. The base URL read at construction is
 * passed to SpManager alongside the token.
 */
package com.huawei.search.handler;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;

import unnamed.Logger;
import unnamed.SpManager;

/**
 * Decision HUB server cache class
 *
 */
public class DecisionHubServerCache {
    public static final String TAG = "DHSC";
    public static final String DECISION_EXPIRE_TIME = "decision_expire_time";
    public String mToken = null;
    /**
     * Absolute expiry in milliseconds since the epoch; 0 means not yet loaded or cleared.
     */
    public long mExperTime = 0;
    public static final DecisionHubServerCache DECISION_HUB_SERVER_CACH = new DecisionHubServerCache();
    public String mBaseUrl = "";

    private long getExpireTimeFromSp() {
        // A zero or negative value triggers a reload, so after clearToken the next read fetches
        // the 0 that clearToken wrote.
        if (mExperTime <= 0) {
            mExperTime = SpManager.getInstance().getLong(DECISION_EXPIRE_TIME);
        }
        return mExperTime;
    }

    public static DecisionHubServerCache getInstance() {
        return DECISION_HUB_SERVER_CACH;
    }

    public DecisionHubServerCache() {
        Context context = HwSearchApp.getAppContext();
        if (context != null) {
            mBaseUrl = context.getResources().getString(R.string.HWSearch_URL_DECISION_HUB);
        }
    }

    public void clearToken() {
        mToken = null;
        mExperTime = 0;
        SpManager.getInstance().putLong(0, DECISION_EXPIRE_TIME);
        SpManager.getInstance().putString("", mBaseUrl);
    }

    public String getToken() {
        // An expiry of 0, as written by clearToken, is always in the past, so a cleared token is
        // never returned. It is cleared again instead.
        if (System.currentTimeMillis() - getExpireTimeFromSp() > 0) {
            Logger.info(TAG, "token expired.");
            clearToken();
            return "";
        }
        if (TextUtils.isEmpty(mToken)) {
            // Falls back to the stored token when the in-memory one is empty, for example after
            // the process restarts.
            mToken = SpManager.getInstance().getString(mBaseUrl);
        }
        return mToken;
    }

    public void setToken(String token, long experTime) {
        mToken = token;
        mExperTime = experTime;
        SpManager.getInstance().putLong(experTime, DECISION_EXPIRE_TIME);
        SpManager.getInstance().putString(token, mBaseUrl);
    }
}
