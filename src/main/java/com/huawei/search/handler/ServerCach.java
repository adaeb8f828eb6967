/*
 * Holds the auth token in memory along with its absolute expiry time, and mirrors shortcut
 * configuration in the private Shortcut_Infos SharedPreferences file. NetHandler sets and clears
 * the token and reads it through getToken, which returns empty or null once nothing usable is
 * held. Shortcut data is cached in mShortCutInfos. The cache is loaded lazily from preferences and
 * replaced whole when a complete server map arrives. Its timestamp entry decides, through
 * isUpdateShortCut, whether a refresh is due.
 */
package com.huawei.search.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.common.log.SearchLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 缓存服务的token和shortcut信息
 *
 */
public class ServerCach {
    private static final String TAG = "ServerCach";
    /**
     * Created when the class is initialized, so HwSearchApp.getAppContext() is called at that
     * moment.
     */
    private static final ServerCach INSTANCE_SERVERCACH = new ServerCach();
    private static final String SHORT_CUTS_VERSION_DEFAULT = "100";
    private static final int TYPE_SIZE = 2;
    /**
     * One day in milliseconds, 86,400,000, which fits in an int.
     */
    private static final int DAY = 24 * 60 * 60 * 1000;
    private static final int WEEK = 7;
    private String mToken = null;
    /**
     * Fallback timestamp used when no stored one exists; it lies far enough in the past that
     * isUpdateShortCut reports a refresh is due.
     */
    private String mIinitUpdateTime = "1970-01-01 00:00:00";
    private Map<String, ?> mShortCutInfos = null;
    /**
     * Absolute expiry in epoch milliseconds; clearToken resets it to 0.
     */
    private long mExperTime = 0;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mSharedPreferencesEdit;

    /**
     * ServerCach构造方法
     */
    public ServerCach() {
        mSharedPreferences = HwSearchApp.getAppContext().getSharedPreferences("Shortcut_Infos", Context.MODE_PRIVATE);
        // One editor is kept and reused by every updateSharedPreference call.
        mSharedPreferencesEdit = mSharedPreferences.edit();
    }

    /**
     * 返回保存 shortcut
     *
     * @return SharedPreferences
     */
    public SharedPreferences getmSharedPreferences() {
        return mSharedPreferences;
    }

    /**
     * 返回唯一实例单例化http token
     *
     * @return ServerCach INSTANCE_SERVERCACH
     */
    public static ServerCach getsInstance() {
        return INSTANCE_SERVERCACH;
    }

    public void setToken(String token, long endTime) {
        mToken = token;
        mExperTime = endTime;
    }

    /**
     * 返回http token
     *
     * @return String token
     */
    public String getToken() {
        // An empty or null token becomes an empty string, and a present token whose expiry is
        // earlier than now becomes null, so a caller sees empty or null in both cases.
        if (TextUtils.isEmpty(mToken)) {
            SearchLogger.e(TAG, "token is empty.");
            mToken = "";
        } else if (System.currentTimeMillis() - mExperTime > 0) {
            SearchLogger.i(TAG, "token expired.");
            mToken = null;
        }
        return mToken;
    }

    /**
     * clear token
     */
    public void clearToken() {
        mToken = null;
        mExperTime = 0;
    }

    /**
     * confirm whether shortcut infos need to update
     *
     * @return is update or not
     */
    public boolean isUpdateShortCut() {
        boolean isUpdate = false;
        long currentSystemTime = System.currentTimeMillis();
        Date currentSysDate = new Date(currentSystemTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
        String lastUpdatetime = null;
        try {
            lastUpdatetime = getLastUpdatetime();
            // An empty timestamp means no update; getLastUpdatetime returns empty when the stored
            // value is not a string.
            if (!TextUtils.isEmpty(lastUpdatetime)) {
                long dayNum = 0;
                Date last = simpleDateFormat.parse(lastUpdatetime);
                // Counts whole days elapsed, rounded down: 6 days 23 hours gives 6 and no update,
                // while 7 days gives 7 and an update.
                dayNum = (currentSysDate.getTime() - last.getTime()) / DAY;
                if (dayNum >= WEEK) {
                    isUpdate = true;
                }
            }
        } catch (ParseException e) {
            SearchLogger.i(TAG, "HTTP_CONNECTION_TRACE ParseException fail");
            // A timestamp that cannot be parsed forces a refresh.
            isUpdate = true;
        }
        return isUpdate;
    }

    /**
     * update shortcut infos when the returned infos are complete
     *
     * @param shortCutInfos the infos
     */
    public void updateSharedPreference(Map<String, String> shortCutInfos) {
        // Maps with two or fewer entries are ignored and the previous data kept; a map with three
        // entries replaces it.
        if (shortCutInfos.size() > TYPE_SIZE) {
            SearchLogger.i(TAG, "HTTP_REQUEST_SHORTCUT_TRACE update shortCutInfos!");
            // The file is cleared and committed first, so keys missing from the new map do not
            // survive.
            mSharedPreferencesEdit.clear().commit();
            for (Map.Entry<String, String> entry : shortCutInfos.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                mSharedPreferencesEdit.putString(key, value);
            }
            // The in-memory cache now points at the server map, so later reads of timestamp and
            // version see the new values without reloading preferences.
            mShortCutInfos = shortCutInfos;
            mSharedPreferencesEdit.commit();
        } else {
            SearchLogger.i(TAG, "HTTP_REQUEST_SHORTCUT_TRACE shortCutInfos return incomplete!");
        }
    }

    /**
     * get updatetime
     *
     * @return last updatetime
     */
    public String getLastUpdatetime() {
        String result = "";
        // If the cache is non-null but has no timestamp, getShortCutInfos returns that same map,
        // so the fallback time is used.
        if (mShortCutInfos == null || !mShortCutInfos.containsKey("timestamp")) {
            mShortCutInfos = getShortCutInfos();
            if (!mShortCutInfos.containsKey("timestamp")) {
                result = mIinitUpdateTime;
                return result;
            }
        }
        Object timestamp = mShortCutInfos.get("timestamp");
        // A timestamp that is not a string gives an empty result.
        if (timestamp instanceof String) {
            result = (String) timestamp;
        } else {
            SearchLogger.w(TAG, "m:getLastUpdatetime obj is null");
        }
        return result;
    }

    /**
     * 获取shortcut版本
     *
     * @return String shortcut的版本
     */
    public String getShortCutsVersion() {
        String result = "";
        if (mShortCutInfos == null || !mShortCutInfos.containsKey("version")) {
            // With no cached version, the stored preference is read, defaulting to 100; a cached
            // version that is not a string gives an empty result.
            result = mSharedPreferences.getString("version", SHORT_CUTS_VERSION_DEFAULT);
        } else {
            Object version = mShortCutInfos.get("version");
            if (version instanceof String) {
                result = (String) version;
            }
        }
        return result;
    }

    /**
     * 获取shortcuts的列表 infos
     *
     * @return SharedPreferences shortcuts的值
     */
    public Map<String, ?> getShortCutInfos() {
        if (mShortCutInfos == null) {
            // Loaded only once; after that the cached map is returned even if preferences change,
            // until updateSharedPreference replaces it.
            mShortCutInfos = mSharedPreferences.getAll();
        }
        return mShortCutInfos;
    }
}
