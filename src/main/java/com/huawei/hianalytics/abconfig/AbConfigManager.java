/*
 * Serves A/B configuration values and routes analytics events, attaching the experiment groups the
 * app has joined. Values come from the shared AbConfigCache response. Reading an experiment value
 * records its layer in cacheJoinLabMap and sends a $JoinABTest event, and updateAbInfo also writes
 * to that map. When asked, and when the map is not empty, the onEvent and onStreamEvent variants
 * merge an ab_info object built from it into the payload before handing it to eventInstance. Most
 * methods return at once when options.abTestEnabled is false; getInstance, clearAll, report and
 * getAbInfo do not check it.
 */
package com.huawei.hianalytics.abconfig;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.hianalytics.process.HiAnalyticsInstance;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 埋点服务
 */
public class AbConfigManager implements AbConfigService {

    public Context context;

    public HiAnalyticsInstance analyticsInstance;

    public HiAnalyticsInstance eventInstance;

    public HAAbConfigOptions options;

    /**
     * abtest 数据 缓存
     */
    public LinkedHashMap<String, AbConfigItem> cacheJoinLabMap
            = new LinkedHashMap<String, AbConfigItem>();

    /**
     * exp 数据 缓存
     */
    public LinkedHashMap<String, AbConfigItem> expConfigMap = new LinkedHashMap<String, AbConfigItem>();

    /**
     * Stores the references as given: eventInstance receives caller events, while
     * analyticsInstance receives join events and report calls.
     */
    public AbConfigManager(Context context, HiAnalyticsInstance eventInstance,
                           HiAnalyticsInstance analyticsInstance, HAAbConfigOptions options) {
        this.context = context;
        this.analyticsInstance = analyticsInstance;
        this.options = options;
        this.eventInstance = eventInstance;
    }

    @Override
    public HiAnalyticsInstance getInstance() {
        return this.eventInstance;
    }

    /**
     * 获取配置结果
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return 配置值
     */
    @Override
    public String getValueAsString(String key, String defaultValue) {
        if (!options.abTestEnabled) {
            HiLog.i("HAABConfigImpl", "abtest is disable");
            return defaultValue;
        }
        AbConfigItem abConfigItem = null;
        AbConfigCache cache = AbConfigCache.instance;
        // Reads the cached response under the same monitor SuccessCallback holds while it stores a
        // new response.
        synchronized (cache) {
            if (key != null) {
                AbConfigResponse response = cache.getCache();
                if (response != null && response.result != null) {
                    // 先查找实验配置，再查找特性配置
                    List<AbConfigItem> expConfigValues = response.result.expConfigValues;
                    if (expConfigValues != null) {
                        // The first item whose paramKey equals key is taken; later duplicates in
                        // the list are ignored.
                        for (AbConfigItem item : expConfigValues) {
                            if (key.equals(item.paramKey)) {
                                abConfigItem = item;
                                break;
                            }
                        }
                    }
                    if (abConfigItem == null) {
                        List<AbConfigItem> featureConfigValues = response.result.featureConfigValues;
                        if (featureConfigValues != null) {
                            for (AbConfigItem item : featureConfigValues) {
                                if (key.equals(item.paramKey)) {
                                    abConfigItem = item;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    HiLog.d("SharedPrefUtil",
                            "cacheAbConfigResponse is null or cacheAbConfigResponse.getResult() is null");
                }
            }
        }

        // A null key, a missing cache response or no matching item all yield defaultValue, and
        // nothing is recorded or reported.
        if (abConfigItem == null) {
            return defaultValue;
        }

        // Only experiment items mark a join, and each one replaces any earlier item for the same
        // layerId; reading a key from layer L1 twice keeps one L1 entry and sends $JoinABTest on
        // each read. An item with an empty layerId is still stored, but buildAbJson skips it, so
        // its payload arrays are empty.
        if (TextUtils.equals(ConfigType.EXP_CONFIG.configKey, abConfigItem.configType)) {
            cacheJoinLabMap.put(abConfigItem.layerId, abConfigItem);
            expConfigMap.clear();
            expConfigMap.put(abConfigItem.layerId, abConfigItem);
            JSONObject payLoad = JsonUtils.buildAbJson(expConfigMap);
            if (analyticsInstance != null) {
                // The join event goes through analyticsInstance with event type 0, not through
                // eventInstance.
                analyticsInstance.onEvent(0, "$JoinABTest", payLoad);
            }
        }
        HiLog.d("HAABConfigImpl", "getValueAsString mCacheJoinLabMap size:" + cacheJoinLabMap.size());
        // Feature items are returned without being recorded; the value is null when the server
        // sent no paramValue.
        return abConfigItem.paramValue;
    }

    /**
     * 设置事件
     *
     * @param eventType   事件类型
     * @param eventID     事件 ID
     * @param customEvent map<String ,String>
     * @param hasAb       是否包含ab信息
     */
    @Override
    public void onStreamEvent(int eventType, String eventID, Map<String, String> customEvent, boolean hasAb) {
        if (!options.abTestEnabled) {
            HiLog.i("HAABConfigImpl", "abtest is disable");
            return;
        }

        if (eventInstance == null) {
            return;
        }

        // ab_info is merged into a fresh JSONObject built from customEvent, so the caller's map is
        // unchanged; an ab_info key already in customEvent is overwritten.
        if (hasAb && !cacheJoinLabMap.isEmpty()) {
            JSONObject ab = JsonUtils.mapToJson(customEvent);
            JSONObject abInfo = JsonUtils.buildAbJson(cacheJoinLabMap);
            JsonUtils.mergeJson(abInfo, ab);
            eventInstance.onStreamEvent(eventType, eventID, ab);
        } else {
            eventInstance.onStreamEvent(eventType, eventID, JsonUtils.mapToJson(customEvent));
        }
    }

    /**
     * 设置事件
     *
     * @param eventType   事件类型
     * @param eventID     事件 ID
     * @param customEvent json对象
     * @param hasAb       是否包含ab信息
     */
    @Override
    public void onStreamEvent(int eventType, String eventID, JSONObject customEvent, boolean hasAb) {
        if (!options.abTestEnabled) {
            HiLog.i("HAABConfigImpl", "abtest is disable");
            return;
        }

        if (eventInstance == null) {
            return;
        }

        // Unlike the Map variant, this merges ab_info straight into the caller's JSONObject, so
        // the object passed in is changed.
        if (hasAb && !cacheJoinLabMap.isEmpty()) {
            JSONObject abInfo = JsonUtils.buildAbJson(cacheJoinLabMap);
            JsonUtils.mergeJson(abInfo, customEvent);
        }
        eventInstance.onStreamEvent(eventType, eventID, customEvent);
    }

    /**
     * 启动收集器
     *
     * @param period 定时时间 s
     */
    @Override
    public void startCollector(long period) {
        if (!options.abTestEnabled) {
            HiLog.i("HAABConfigImpl", "abtest is disable");
            return;
        }
        HiLog.i("HAABConfigImpl", "abtest is enable");
        // Double-checked creation of the process-wide timer: the inner check stops two threads
        // that both saw null from each building one.
        if (AbConfigTimer.instance == null) {
            synchronized (AbConfigTimer.class) {
                if (AbConfigTimer.instance == null) {
                    AbConfigTimer.instance = new AbConfigTimer(context, options);
                }
            }
        }
        AbConfigTimer timer = AbConfigTimer.instance;
        // The new period is written even when the timer is already scheduled, but the running
        // schedule is left as it is, because scheduling happens only while future is null.
        timer.interval = period;
        if (timer.future == null) {
            String msg;
            // A period of zero or below is refused. With period 3600 the timer runs at once and
            // then every 3600 seconds.
            if (timer.interval <= 0L) {
                msg = "refusing to start with period 0 s";
            } else {
                HiLog.d("AbConfigTimer", "starting collector with period " + timer.interval + "s");
                msg = "reporter timer started failed";
                // A scheduling failure, such as a rejected task, is caught and falls through to
                // the failure warning; a successful start returns before it.
                try {
                    timer.future = timer.executor.scheduleAtFixedRate(timer, 0L, timer.interval, TimeUnit.SECONDS);
                    return;
                } catch (Throwable e) {
                    // 启动失败，下面记录日志
                }
            }
            HiLog.w("AbConfigTimer", msg);
        }
    }

    /**
     * 更新数据
     *
     * @param abInfoList abInfo
     */
    @Override
    public void updateAbInfo(List<AbInfoModel> abInfoList) {
        if (!options.abTestEnabled) {
            HiLog.i("HAABConfigImpl", "abtest is disable");
            return;
        }

        if (abInfoList == null || abInfoList.isEmpty()) {
            HiLog.w("HAABConfigImpl", "abInfoList is null");
            return;
        }

        // Each model is matched against stored items by their layerId field, not by map key, so a
        // model with a null layerId always takes the insert path.
        for (AbInfoModel item : abInfoList) {
            if (item == null) {
                continue;
            }

            String layerId = item.getLayerId();
            String strategyId = item.getStrategyId();
            int bucketId = item.getBucketId();

            boolean isFound = false;

            for (Map.Entry<String, AbConfigItem> entry : cacheJoinLabMap.entrySet()) {

                AbConfigItem abConfigItem = entry.getValue();

                if (abConfigItem.layerId != null && abConfigItem.layerId.equals(layerId)) {
                    abConfigItem.bucketId = bucketId;
                    abConfigItem.strategyId = strategyId;
                    isFound = true;
                    HiLog.d("HAABConfigImpl", "update mCacheJoinLabMap success");
                    break;
                }
            }

            // New items carry only strategyId, bucketId and, when given, layerId. The key is
            // layerId, else strategyId, else default_key: layerId "" with strategyId "S9" is
            // stored under S9 and replaces an earlier S9 entry.
            if (!isFound) {
                AbConfigItem abConfigItem = new AbConfigItem();
                abConfigItem.strategyId = strategyId;
                abConfigItem.bucketId = bucketId;
                if (TextUtils.isEmpty(layerId)) {
                    String key = strategyId == null ? "default_key" : strategyId;
                    cacheJoinLabMap.put(key, abConfigItem);
                } else {
                    abConfigItem.layerId = layerId;
                    cacheJoinLabMap.put(layerId, abConfigItem);
                }
                HiLog.d("HAABConfigImpl", "add to mCacheJoinLabMap success");
            }
        }
        HiLog.d("HAABConfigImpl", "mCacheJoinLabMap size:" + cacheJoinLabMap.size());
    }

    /**
     * 清除所有缓存 (包括mCacheJoinLabMap)
     */
    @Override
    public void clearAll() {
        // Removes the persisted response under the package-name key in the preference file
        // SuccessCallback writes; commit finishes the write before the join map is cleared.
        AbConfigCache cache = AbConfigCache.instance;
        cache.context.getSharedPreferences("com.huawei.abtestconfig", Context.MODE_PRIVATE).edit()
                .remove(AbConfigCache.getPackageName(cache.context)).commit();
        cacheJoinLabMap.clear();
        HiLog.d("HAABConfigImpl", "clearAll success");
    }


    /**
     * onEvent 事件统计
     *
     * @param eventType       事件类型
     * @param eventID         事件ID
     * @param customEvents    事件参数 String 响应实体类
     * @param isExpEventParam 是否包含experiments参数
     */
    @Override
    public void onEvent(int eventType, String eventID, Map<String, String> customEvents, boolean isExpEventParam) {
        if (!options.abTestEnabled) {
            HiLog.i("HAABConfigImpl", "abtest is disable");
            return;
        }

        JSONObject payLoad;
        // The payload is always a fresh JSONObject from customEvents, with ab_info merged in only
        // when requested and at least one group is joined.
        if (isExpEventParam
                && !cacheJoinLabMap.isEmpty()) {
            payLoad = JsonUtils.mapToJson(customEvents);
            JSONObject abInfo = JsonUtils.buildAbJson(cacheJoinLabMap);
            JsonUtils.mergeJson(abInfo, payLoad);
        } else {
            payLoad = JsonUtils.mapToJson(customEvents);
        }
        if (eventInstance != null) {
            eventInstance.onEvent(eventType, eventID, payLoad);
        }

    }

    /**
     * onEvent 事件统计
     *
     * @param eventType       事件类型
     * @param eventID         事件ID
     * @param customEvents    事件参数 JSONObject 响应实体类
     * @param isExpEventParam 是否包含experiments参数
     */
    @Override
    public void onEvent(int eventType, String eventID, JSONObject customEvents, boolean isExpEventParam) {
        if (!options.abTestEnabled) {
            HiLog.i("HAABConfigImpl", "abtest is disable");
            return;
        }

        // As in the JSON stream variant, ab_info is written into the caller's object in place.
        if (isExpEventParam
                && !cacheJoinLabMap.isEmpty()) {
            JSONObject abInfo = JsonUtils.buildAbJson(cacheJoinLabMap);
            JsonUtils.mergeJson(abInfo, customEvents);
        }
        if (eventInstance != null) {
            eventInstance.onEvent(eventType, eventID, customEvents);
        }
    }

    /**
     * 执行 上报操作
     */
    @Override
    public void report() {

        // Calls onReport(0) on analyticsInstance, the instance that receives $JoinABTest, rather
        // than on eventInstance; nothing happens without it.
        if (analyticsInstance == null) {
            return;
        }

        analyticsInstance.onReport(0);
    }

    /**
     * 获取AbInfo 信息 缓存
     *
     * @return ab 信息
     */
    @Override
    public List<AbInfoModel> getAbInfo() {
        // Any exception from the cache, including a missing cache instance, is logged and becomes
        // a new empty list.
        try {
            return AbConfigCache.instance.getAbInfoList();
        } catch (Exception e) {
            HiLog.w("HAABConfigImpl", "get abConfigInfo failed");
        }
        return new ArrayList<AbInfoModel>();
    }
}
