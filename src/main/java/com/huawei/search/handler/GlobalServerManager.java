/*
 * Caches an auth token and a cloud config of SysParam entries, and refreshes each from the network
 * when it is missing or past its expiry time. The config is also saved to SharedPreferences as
 * JSON with its expiry inside it, so getCloudConfig first reloads that copy and goes to the
 * network only when the copy is absent or expired. The public entry points getTokenSync,
 * isUseGlobalSearchSync, updateSync and clear lock on the one shared instance, so the private
 * fetch and expiry helpers run under that lock when reached through them. A failed network fetch
 * is logged and leaves the in-memory token or config unchanged.
 */
package com.huawei.search.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.search.model.server.AuthResult;
import com.huawei.search.model.server.ReqBean;
import com.huawei.search.model.server.SysParam;
import com.huawei.search.model.server.SysParamRes;
import com.huawei.search.net.SearchServerRequest;
import com.huawei.search.net.bean.ApiResult;
import com.huawei.search.net.util.HttpLog;

import java.util.List;

import com.huawei.hms.network.httpclient.Response;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.SharedPrefsUtil;
import unnamed.StringUtils;

public class GlobalServerManager {
    public static final String TAG = "GlobalServerManager";
    /**
     * Config in use; null means none is loaded, and isConfigExpired treats that as expired.
     */
    public SysParamRes mParamRes;
    public String mToken;
    /**
     * Both expiry fields hold absolute epoch milliseconds; a value of 0 counts as already expired.
     */
    public long mTokenExpiredTime = 0;
    public long mConfigExpiredTime = 0;

    /**
     * Replaces the in-memory config with the saved copy, which may be null, and takes its stored
     * expiry; the network is called only when that copy is missing or past expiry.
     */
    private void getCloudConfig() {
        this.mParamRes = getCloudConfigParamsLocal();
        SysParamRes sysParamRes = this.mParamRes;
        if (sysParamRes != null) {
            this.mConfigExpiredTime = sysParamRes.getConfigExpiredTime();
        }
        if (isConfigExpired()) {
            getCloudConfigFromNet();
            return;
        }
        HiSearchLog.logInfo(TAG, "get cloud config from local success", new Object[0]);
    }

    private void getCloudConfigFromNet() {
        try {
            SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
            if (searchServerRequest == null) {
                HttpLog.i(TAG, "getCloudConfigFromNet, SearchServerRequest is null");
                return;
            }
            // execute() blocks the calling thread, and when reached through the public methods
            // that thread holds the instance lock for the whole request.
            Response<ApiResult<SysParamRes>> response = searchServerRequest.getCloudConfig(new ReqBean()).execute();
            ApiResult<SysParamRes> apiResult = response.getBody();
            if (apiResult == null) {
                HttpLog.i(TAG, "get cloud config error,result is empty, code:%s, msg:%s", response.getCode(), response.getMessage());
                return;
            }
            // A non-OK code or missing data is only logged; the result below is still used
            // whenever getResult() is non-null.
            if (!apiResult.isOk() || apiResult.getData() == null || apiResult.getResult() == null) {
                HttpLog.i(TAG, "get cloud config, code:%s, msg:%s", apiResult.getRtnCode(), apiResult.getRtnDesc());
            }
            SysParamRes result = apiResult.getResult();
            if (result != null) {
                this.mParamRes = result;
                // A config fetched from the network is valid for one hour: 60 × 60 × 1000 =
                // 3600000 ms.
                this.mConfigExpiredTime = System.currentTimeMillis() + 3600000;
                // Saving it with its expiry lets a later getCloudConfig reuse it within the hour
                // without a network call.
                saveConfigParams(this.mParamRes, this.mConfigExpiredTime);
                HttpLog.i(TAG, "get config success, config:%s", this.mParamRes);
                return;
            }
            HttpLog.i(TAG, "get config error, config params is null");
        } catch (Exception e) {
            HttpLog.e(TAG, "get could config from net error, msg:" + e.getMessage());
        }
    }

    private SysParamRes getCloudConfigParamsLocal() {
        // An empty default means nothing is stored, and clear() writes "" as well, so both cases
        // return null here.
        String string = SharedPrefsUtil.getString("com.huawei.search", "sp_key_global_server_config", "");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            // A parse failure also returns null, which makes the caller fetch from the network.
            return JSON.parseObject(string, SysParamRes.class);
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "getConfigParamsLocal error" + e.getMessage());
            return null;
        }
    }

    /**
     * The instance is created when Singleton is first loaded, so every caller shares one manager
     * and its cached state.
     */
    public static GlobalServerManager getInstance() {
        return Singleton.INSTANCE;
    }

    private void getTokenFromNet() {
        try {
            SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
            if (searchServerRequest == null) {
                HttpLog.i(TAG, "getTokenFromNet SearchServerRequest is null");
                return;
            }
            Response<AuthResult> response = searchServerRequest.getGlobalSearchToken(new ReqBean()).execute();
            AuthResult authResult = response.getBody();
            if (authResult == null) {
                HttpLog.i(TAG, "get token error, result is empty, code:%s, msg:%s", response.getCode(), response.getMessage());
                return;
            }
            // A non-zero code is only logged; a non-empty token is still accepted below.
            if (authResult.getRtnCode() != 0) {
                HttpLog.i(TAG, "get token error, code:%s, msg:%s", authResult.getRtnCode(), authResult.getRtnDesc());
            }
            String token = authResult.getToken();
            if (!TextUtils.isEmpty(token)) {
                // The server's expiry is taken as seconds, with 1800 (30 minutes) passed to
                // parseIntOrDefault as the default; a value of "600" gives now + 600 × 1000 ms.
                // The product is computed as a long, so it cannot overflow an int.
                long parseIntOrDefault = StringUtils.parseIntOrDefault(authResult.getExpired(), 1800);
                this.mTokenExpiredTime = System.currentTimeMillis() + (1000 * parseIntOrDefault);
                this.mToken = token;
                HttpLog.i(TAG, "get token from net success");
                return;
            }
            HttpLog.i(TAG, "get token error, token is null");
        } catch (Exception e) {
            HttpLog.e(TAG, "get token from net error, msg:" + e.getMessage());
        }
    }

    private boolean isConfigExpired() {
        if (this.mParamRes == null) {
            return true;
        }
        // A config is still valid at its exact expiry millisecond, because a difference of 0
        // returns false.
        if (System.currentTimeMillis() - this.mConfigExpiredTime <= 0) {
            return false;
        }
        HttpLog.i(TAG, "config expired.");
        return true;
    }

    private boolean isTokenExpired() {
        if (TextUtils.isEmpty(this.mToken)) {
            return true;
        }
        if (System.currentTimeMillis() - this.mTokenExpiredTime <= 0) {
            return false;
        }
        HttpLog.i(TAG, "token expired.");
        return true;
    }

    private void saveConfigParams(SysParamRes sysParamRes, long expiredTime) {
        // This changes the object passed in, so the expiry is written into the JSON and
        // getCloudConfig can read it back through getConfigExpiredTime.
        sysParamRes.setConfigExpiredTime(expiredTime);
        SharedPrefsUtil.putString("com.huawei.search", "sp_key_global_server_config", JSON.toJSONString(sysParamRes));
    }

    /**
     * Clears the token and the config and blanks the saved JSON, so the next call to getTokenSync
     * or isUseGlobalSearchSync fetches again. mConfigExpiredTime is not reset, but a null config
     * already counts as expired.
     */
    public synchronized void clear() {
        this.mToken = null;
        this.mTokenExpiredTime = 0;
        this.mParamRes = null;
        SharedPrefsUtil.putString("com.huawei.search", "sp_key_global_server_config", "");
    }

    /**
     * Locks on the instance, as do isUseGlobalSearchSync, updateSync and clear, so they exclude
     * each other.
     */
    public synchronized String getTokenSync() {
        // Makes at most one network attempt. If it fails, the method returns whatever was cached
        // before: null, or the old expired token.
        if (isTokenExpired()) {
            getTokenFromNet();
        }
        return this.mToken;
    }

    /**
     * Returns true only when a SysParam named methodType has a comma-separated value that contains
     * paramsKey as an exact item. For example, the value "a,b" with key "b" gives true, and with
     * key "ab" gives false.
     */
    public boolean isUseGlobalSearchSync(String methodType, String paramsKey) {
        // The arguments are checked before the lock is taken, so bad input never waits on a
        // network fetch.
        if (TextUtils.isEmpty(methodType) || TextUtils.isEmpty(paramsKey)) {
            HttpLog.i(TAG, "isUseGlobalSearchSync error, methodType:%s, paramsKey:%s", methodType, paramsKey);
            return false;
        }
        synchronized (this) {
            if (isConfigExpired()) {
                // This can reach the network while the instance lock is held.
                getCloudConfig();
            }
            if (this.mParamRes == null) {
                return false;
            }
            List<SysParam> sysParams = this.mParamRes.getSysParam();
            if (DeviceUtil5.isEmpty(sysParams)) {
                return false;
            }
            // A matching name with an empty value ends the search with false, while one whose
            // items don't match lets later entries with the same name still be checked.
            for (SysParam param : sysParams) {
                if (methodType.equals(param.getName())) {
                    String value = param.getValue();
                    if (TextUtils.isEmpty(value)) {
                        return false;
                    }
                    // value is a comma-separated list of enabled keys
                    for (String item : value.split(",")) {
                        if (TextUtils.equals(paramsKey, item)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Forces both fetches whatever their expiry, token first; if one fails, the other still runs.
     */
    public synchronized void updateSync() {
        getTokenFromNet();
        getCloudConfigFromNet();
    }

    public interface Singleton {
        GlobalServerManager INSTANCE = new GlobalServerManager();
    }
}
