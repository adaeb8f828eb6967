/*
 * Real AB config implementation, installed into HAAbConfigAgent by init. Config values are read
 * from shared preferences through AbConfigBackend. Each experiment value that is read is
 * remembered in mCacheJoinLabMap and announced as a $JoinABTest event on the AB test instance.
 * Cloud assignments given to saveCloudAbConfigInfo update the same cache, and the AB-tagged event
 * methods merge that cache into the payload sent to the service instance. Most methods return
 * early when AB test config is disabled in the options, and every method that touches the cache is
 * synchronized on this object.
 */
package com.huawei.hianalytics.abconfig.impl;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.abconfig.AbInfoModel;
import com.huawei.hianalytics.abconfig.HAAbConfigOptions;
import com.huawei.hianalytics.abconfig.HiAnalyticsAbConfig;
import com.huawei.hianalytics.abconfig.HiAnalyticsAbConfigAPI;
import com.huawei.hianalytics.abconfig.internal.bean.ConfigValue;
import com.huawei.hianalytics.abconfig.internal.server.AbConfigBackend;
import com.huawei.hianalytics.abconfig.internal.server.AbConfigTimer;
import com.huawei.hianalytics.abconfig.ConfigType;
import com.huawei.hianalytics.abconfig.internal.utils.JsonUtils;
import com.huawei.hianalytics.abconfig.internal.utils.SharedPrefUtil;
import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.hianalytics.log.LogTag;
import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HiAnalyticsAbConfigImpl implements HiAnalyticsAbConfigAPI {
    public static final String TAG = LogTag.get(HiAnalyticsAbConfig.class);
    /**
     * Joined experiments, keyed by layer id, or by strategy id or "default_key" when an entry has
     * no layer. The LinkedHashMap keeps insertion order.
     */
    public LinkedHashMap<String, ConfigValue> mCacheJoinLabMap = new LinkedHashMap<>();
    /**
     * Receives the $JoinABTest events, onEvent calls and onReport.
     */
    public HiAnalyticsInstance mAbTestInstance;
    public Context mContext;
    public HAAbConfigOptions mHAAbConfigOptions;
    /**
     * Receives the AB-tagged plain and stream events, and may be the same object as
     * mAbTestInstance.
     */
    public HiAnalyticsInstance mHaInstance;
    /**
     * Scratch map that getValueAsString reuses to build a one-entry payload, guarded by that
     * method's synchronization.
     */
    public LinkedHashMap<String, ConfigValue> tmpMap = new LinkedHashMap<>();

    public HiAnalyticsAbConfigImpl(Context context, HiAnalyticsInstance haInstance, HiAnalyticsInstance abTestInstance, HAAbConfigOptions options) {
        this.mContext = context;
        this.mAbTestInstance = abTestInstance;
        this.mHAAbConfigOptions = options;
        this.mHaInstance = haInstance;
    }

    /**
     * On a null context or a failed instance creation it returns before setImpl. The agent then
     * keeps its previous implementation, which is the no-op one unless an earlier init succeeded.
     */
    public static void init(Context context, HiAnalyticsConfig config, HAAbConfigOptions options) {
        if (context == null) {
            HiLog.e(TAG, "create(): instance context is null,create failed!TAG: hianalytics_ab_test");
            return;
        }
        HiLog.i(TAG, "HAAbConfig v" + HAAbConfigAgent.getVersion());
        // SharedPrefUtil is initialised first because config reads and clearAll use its instance
        // later.
        SharedPrefUtil.init(context);
        HiAnalyticsInstance abTestInstance = new HiAnalyticsInstance.Builder(context).setOperConf(config).create("hianalytics_ab_test");
        if (abTestInstance == null) {
            HiLog.e(TAG, "init instance is null,init failed!TAG: hianalytics_ab_test");
            return;
        }
        // Service events go to the tagged instance if one exists, otherwise to the AB test instance
        HiAnalyticsInstance haInstance = abTestInstance;
        String tag = options.getTag();
        if (!TextUtils.isEmpty(tag)) {
            HiAnalyticsInstance instanceByTag = HiAnalyticsManager.getInstanceByTag(tag);
            if (instanceByTag != null) {
                haInstance = instanceByTag;
            } else {
                HiLog.e(TAG, "getInstanceByTag is null!TAG:" + tag);
            }
        }
        HAAbConfigAgent.setImpl(new HiAnalyticsAbConfigImpl(context, haInstance, abTestInstance, options));
        HiLog.i(TAG, "AB test instance init end...");
    }

    private void onServiceEvent(int type, String eventId, JSONObject data) {
        HiAnalyticsInstance haInstance = this.mHaInstance;
        if (haInstance == null) {
            return;
        }
        haInstance.onEvent(type, eventId, data);
    }

    /**
     * Merges one cloud assignment into the cache. The first cached entry whose layer id equals the
     * model's gets the new bucket and strategy in place; otherwise a new entry is added. A null
     * layer id never matches, so such a model always adds an entry keyed by strategy id. For
     * example, two models with a null layer and strategy "s1" leave one entry, with the second
     * replacing the first.
     */
    private void updateCacheAbInfo(AbInfoModel abInfoModel) {
        String layerId = abInfoModel.getLayerId();
        String strategyId = abInfoModel.getStrategyId();
        int bucketId = abInfoModel.getBucketId();
        boolean found = false;
        Iterator<Map.Entry<String, ConfigValue>> it = this.mCacheJoinLabMap.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ConfigValue configValue = it.next().getValue();
            if (configValue.getLayerId() != null && configValue.getLayerId().equals(layerId)) {
                configValue.setBucketId(bucketId);
                configValue.setStrategyId(strategyId);
                found = true;
                HiLog.d(TAG, "update mCacheJoinLabMap success!");
                break;
            }
        }
        if (!found) {
            ConfigValue newValue = new ConfigValue();
            newValue.setStrategyId(strategyId);
            newValue.setBucketId(bucketId);
            if (TextUtils.isEmpty(layerId)) {
                // With neither a layer id nor a strategy id, the entry goes under "default_key",
                // so all such models share one slot.
                if (strategyId == null) {
                    strategyId = "default_key";
                }
                this.mCacheJoinLabMap.put(strategyId, newValue);
            } else {
                newValue.setLayerId(layerId);
                this.mCacheJoinLabMap.put(layerId, newValue);
            }
            HiLog.d(TAG, "add to mCacheJoinLabMap success!");
        }
    }

    @Override
    public synchronized void clearAll() {
        // Removes the persisted config key as well as the in-memory join cache; tmpMap is left
        // untouched.
        SharedPrefUtil.getInstance().remove("com.huawei.abtestconfig");
        this.mCacheJoinLabMap.clear();
        HiLog.d(TAG, "clearAll success!");
    }

    @Override
    public void fetch(long period) {
        // Not synchronized, since it only configures and starts the shared AbConfigTimer, passing
        // the period through unchanged.
        if (!this.mHAAbConfigOptions.isEnableAbTestConfig()) {
            HiLog.i(TAG, "abtest is disable");
            return;
        }
        HiLog.i(TAG, "abtest is enable");
        AbConfigTimer instance = AbConfigTimer.getInstance(this.mContext, this.mHAAbConfigOptions);
        instance.setPeriod(period);
        instance.start();
    }

    @Override
    public synchronized String getValueAsString(String key, String defaultValue) {
        if (!this.mHAAbConfigOptions.isEnableAbTestConfig()) {
            HiLog.i(TAG, "abtest is disable");
            return defaultValue;
        }
        // A missing key yields defaultValue without touching the cache or sending any event.
        ConfigValue configFromSP = AbConfigBackend.getConfigFromSP(key);
        if (configFromSP == null) {
            return defaultValue;
        }
        // Only experiment-type configs count as joining a lab. The entry is cached under its layer
        // id, replacing any earlier entry for that layer. A $JoinABTest event is then sent whose
        // payload holds just this entry, because tmpMap is cleared first.
        if (TextUtils.equals(ConfigType.EXP_CONFIG.configKey, configFromSP.getValueType())) {
            this.mCacheJoinLabMap.put(configFromSP.getLayerId(), configFromSP);
            this.tmpMap.clear();
            this.tmpMap.put(configFromSP.getLayerId(), configFromSP);
            onEvent(0, "$JoinABTest", JsonUtils.getABJsonFromMap(this.tmpMap));
        }
        HiLog.d(TAG, "getValueAsString mCacheJoinLabMap size:" + this.mCacheJoinLabMap.size());
        // Configs that are not experiments are returned without being cached.
        return configFromSP.getParamValue();
    }

    @Override
    public void onEvent(int type, String eventId, JSONObject data) {
        // Unlike the AB-tagged methods, this has no enabled check and goes straight to the AB test
        // instance.
        HiAnalyticsInstance abTestInstance = this.mAbTestInstance;
        if (abTestInstance == null) {
            return;
        }
        abTestInstance.onEvent(type, eventId, data);
    }

    @Override
    public synchronized void onEventWithAbInfo(int type, String eventId, Map<String, String> map, boolean withAbInfo) {
        JSONObject jsonObject;
        if (!this.mHAAbConfigOptions.isEnableAbTestConfig()) {
            HiLog.i(TAG, "abtest is disable");
            return;
        }
        // AB info is merged only when it is requested and the cache holds at least one joined
        // experiment. Otherwise the event carries only the caller's map.
        if (!withAbInfo || this.mCacheJoinLabMap.isEmpty()) {
            jsonObject = JsonUtils.getJsonFromMap(map);
        } else {
            jsonObject = JsonUtils.getJsonFromMap(map);
            JsonUtils.mergeJSONObject(JsonUtils.getABJsonFromMap(this.mCacheJoinLabMap), jsonObject);
        }
        // Sent to mHaInstance rather than the AB test instance; a null mHaInstance drops the
        // event.
        onServiceEvent(type, eventId, jsonObject);
    }

    @Override
    public void onReport() {
        HiAnalyticsInstance abTestInstance = this.mAbTestInstance;
        if (abTestInstance == null) {
            return;
        }
        // Only the AB test instance is asked to report; mHaInstance is not.
        abTestInstance.onReport(0);
    }

    @Override
    public synchronized void onStreamEventWithAbInfo(int type, String eventId, Map<String, String> map, boolean withAbInfo) {
        JSONObject jsonObject;
        HiAnalyticsInstance haInstance;
        if (!this.mHAAbConfigOptions.isEnableAbTestConfig()) {
            HiLog.i(TAG, "abtest is disable");
        } else if (this.mHaInstance != null) {
            if (!withAbInfo || this.mCacheJoinLabMap.isEmpty()) {
                haInstance = this.mHaInstance;
                jsonObject = JsonUtils.getJsonFromMap(map);
            } else {
                jsonObject = JsonUtils.getJsonFromMap(map);
                JsonUtils.mergeJSONObject(JsonUtils.getABJsonFromMap(this.mCacheJoinLabMap), jsonObject);
                haInstance = this.mHaInstance;
            }
            haInstance.onStreamEvent(type, eventId, jsonObject);
        }
    }

    @Override
    public synchronized void saveCloudAbConfigInfo(List<AbInfoModel> list) {
        if (!this.mHAAbConfigOptions.isEnableAbTestConfig()) {
            HiLog.i(TAG, "abtest is disable");
        } else if (list == null || list.isEmpty()) {
            HiLog.w(TAG, "abInfoList is null !");
        } else {
            for (AbInfoModel abInfoModel : list) {
                if (abInfoModel != null) {
                    updateCacheAbInfo(abInfoModel);
                }
            }
            HiLog.d(TAG, "mCacheJoinLabMap size:" + this.mCacheJoinLabMap.size());
        }
    }
}
