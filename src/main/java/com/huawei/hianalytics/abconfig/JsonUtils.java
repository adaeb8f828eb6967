/*
 * Helpers for the remote A/B config request and for event payloads. headRequest builds a trace id,
 * runs AbConfigRequest once on its own single-thread executor and attaches success, failure and
 * cancel callbacks that share that id. parseResponse and parseConfigValues turn the server JSON
 * into an AbConfigResponse holding experiment and feature item lists. buildAbJson, mapToJson and
 * mergeJson shape the ab_info event payloads, while notifyFailure and reportAbEvent pass outcomes
 * to the registered listener and to a $requestABTest status event.
 */
package com.huawei.hianalytics.abconfig;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.abconfig.internal.interfaces.RemoteCallBack;
import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.secure.android.common.ssl.SSFCompatiableSystemCA;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Task;
import unnamed.TaskExecutors;
import unnamed.Tasks2;

/**
 * json 工具类
 */
public class JsonUtils {

    /**
     * 将返回的字符串转换为对象
     *
     * @param resp 返回的字符串
     * @return json 对象
     */
    public static AbConfigResponse parseResponse(String resp) {
        // Returns null for an empty string, text that is not a JSON object, a missing or
        // non-object result, or any item that is not an object. A code that cannot be read as an
        // int becomes 0, and a missing array becomes an empty list.
        try {
            if (TextUtils.isEmpty(resp)) {
                return null;
            }
            JSONObject respJsonObj = new JSONObject(resp);
            AbConfigResponse abConfigResponse = new AbConfigResponse();
            int code = 0;
            try {
                code = respJsonObj.getInt("code");
            } catch (Exception e) {
                HiLog.w("JsonUtils", "jsonGetInt");
            }
            abConfigResponse.code = code;
            abConfigResponse.message = jsonGetString(respJsonObj, "message");
            JSONObject resultJsonObject = respJsonObj.getJSONObject("result");

            AbConfigResult abConfigResult = new AbConfigResult();
            List<AbConfigItem> expConfigList = new ArrayList<AbConfigItem>();
            List<AbConfigItem> featureConfigList = new ArrayList<AbConfigItem>();

            JSONArray expConfigValues = new JSONArray();
            if (resultJsonObject != null) {
                try {
                    expConfigValues = resultJsonObject.getJSONArray("expConfigValues");
                } catch (Exception e) {
                    HiLog.w("JsonUtils", "jsonGetArray");
                }
            }

            JSONArray featureConfigValues = new JSONArray();
            if (resultJsonObject != null) {
                try {
                    featureConfigValues = resultJsonObject.getJSONArray("featureConfigValues");
                } catch (Exception e) {
                    HiLog.w("JsonUtils", "jsonGetArray");
                }
            }

            // Each item is tagged with its list's type, which getValueAsString later uses to tell
            // experiment items apart.
            parseConfigValues(expConfigList, expConfigValues, ConfigType.EXP_CONFIG);
            parseConfigValues(featureConfigList, featureConfigValues, ConfigType.FEATURE_CONFIG);

            abConfigResult.expConfigValues = expConfigList;
            abConfigResult.featureConfigValues = featureConfigList;
            abConfigResponse.result = abConfigResult;

            return abConfigResponse;
        } catch (Exception e) {
            HiLog.w("JsonUtils", "getResponseToObj");
        }
        return null;
    }

    /**
     * 掩盖地址信息
     */
    public static String maskAddresses(String str, Pattern pattern) {
        String rstString = str;
        Matcher matcher = pattern.matcher(rstString);
        if (matcher.find()) {
            String match = matcher.group();

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < match.length(); i++) {
                if (i % 3 == 0) {
                    sb.append("*");
                } else {
                    sb.append(match.charAt(i));
                }
            }
            String finalStr = sb.toString();
            rstString = rstString.replace(match, finalStr);
            rstString = maskAddresses(rstString, Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}"));
        }
        return rstString;
    }

    /**
     * Returns null when obj is null or the key is absent, logging the failure instead of throwing.
     */
    public static String jsonGetString(JSONObject obj, String key) {
        String value = null;
        try {
            if (obj != null) {
                value = obj.getString(key);
            }
        } catch (Exception e) {
            HiLog.w("JsonUtils", "jsonGetString");
        }
        return value;
    }

    /**
     * 创建连接
     */
    public static HttpsURLConnection createConnection(Context context, String x_trace_id, String url)
            throws IOException, KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException {
        // Builds a POST connection and calls connect before returning, so the caller receives an
        // already connected instance.
        URL urlObj = new URL(url);

        HttpsURLConnection con = (HttpsURLConnection) urlObj.openConnection();

        SSFCompatiableSystemCA sf = SSFCompatiableSystemCA.getInstance(context);

        // When the compatible system CA factory is unavailable, the connection keeps the
        // platform's default socket factory and hostname verifier.
        if (sf != null) {
            con.setSSLSocketFactory(sf);
            con.setHostnameVerifier(new StrictHostnameVerifier());
        }

        // Both connect and read time out after 15 seconds; the X-Trace-Id header carries the same
        // id the callbacks log.
        con.setConnectTimeout(15000);
        con.setReadTimeout(15000);
        con.setDoOutput(true);
        con.setDoInput(true);
        con.setRequestMethod("POST");
        con.setUseCaches(false);
        con.setInstanceFollowRedirects(true);
        con.setRequestProperty("Charset", "UTF-8");
        con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        con.setRequestProperty("X-Trace-Id", x_trace_id);
        con.connect();

        return con;
    }

    /**
     * 构建埋点参数
     *
     * @param mCacheJoinLabMap map 缓存
     * @return JSon 对象 包含埋点参数
     */
    public static JSONObject buildAbJson(LinkedHashMap<String, AbConfigItem> mCacheJoinLabMap) {
        // Output shape is {"ab_info":{"arr_strategy_id":[...],"arr_bucket_id":[...]}}, one slot
        // per entry in map order. An entry keyed L1 with layerId L1, bucket 5 and strategy S1 adds
        // "S1" and "L1_5"; a null layerId gives "null_5".
        if (mCacheJoinLabMap == null) {
            return new JSONObject();
        }
        JSONObject message = new JSONObject();
        JSONObject abInfosJson = new JSONObject();

        JSONArray arrayItemStrategyId = new JSONArray();
        JSONArray arrayItemBucketId = new JSONArray();
        String msg = "JsonUtils getABJsonFromMap with exception";
        try {
            for (Map.Entry<String, AbConfigItem> entry : mCacheJoinLabMap.entrySet()) {
                // Entries with a null or empty key are left out of both arrays.
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                arrayItemStrategyId.put(entry.getValue().strategyId);
                arrayItemBucketId.put(entry.getValue().layerId + "_" + entry.getValue().bucketId);
            }

            abInfosJson.put("arr_strategy_id", arrayItemStrategyId);
            abInfosJson.put("arr_bucket_id", arrayItemBucketId);
            message.put("ab_info", abInfosJson);
            return message;
        } catch (ConcurrentModificationException cmException) {
            msg = "JsonUtils getABJsonFromMap with concurrentModificationException";
        } catch (JSONException jsonException) {
            msg = "JsonUtils getABJsonFromMap with jsonException";
        } catch (Exception exception) {
            // 使用默认的异常描述
        }
        HiLog.w("JsonUtils", msg);
        return message;
    }

    /**
     * 将 map 转换成json 对象
     *
     * @param customEvents 事件参数 String 响应实体类
     * @return JSon
     */
    public static JSONObject mapToJson(Map<String, String> customEvents) {
        // A null map gives an empty object. Entries with a null or empty key are dropped, and a
        // null value leaves no entry because JSONObject.put with null removes the name.
        if (customEvents == null) {
            return new JSONObject();
        }

        JSONObject message = new JSONObject();
        String msg = "JsonUtils getJsonFromMap with exception";
        try {
            for (Map.Entry<String, String> entry : customEvents.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                message.put(entry.getKey(), entry.getValue());
            }
            return message;
        } catch (ConcurrentModificationException cmException) {
            msg = "JsonUtils getJsonFromMap with concurrentModificationException";
        } catch (JSONException jsonException) {
            msg = "JsonUtils getJsonFromMap with jsonException";
        } catch (Exception exception) {
            // 使用默认的异常描述
        }
        HiLog.w("JsonUtils", msg);
        return message;

    }

    public static void headRequest(Context context, HAAbConfigOptions options) {
        ExecutorService executorService =
                Executors.newSingleThreadExecutor();

        StringBuilder sb = new StringBuilder(32);
        // counter & 8191 stays within 0..8191, so num is always four digits from 1000 to 9191; a
        // counter value of 8193 gives 1 and num 1001. The id is requestId, then the current
        // milliseconds, then num.
        int num = 1000 + (RequestIdGenerator.counter.incrementAndGet() & 8191);
        String xTraceId = sb.append(RequestIdGenerator.requestId).append(System.currentTimeMillis())
                .append(num).toString();

        AbConfigRequest req = new AbConfigRequest(context, options, xTraceId);
        Task<Object> task = new Tasks2().callAsync(executorService, req);
        // shutdown lets the submitted request finish but accepts nothing more, so the thread ends
        // once the request does.
        executorService.shutdown();

        // The success callback runs on the background task executor; the failure and cancel
        // listeners are added without an executor.
        task.addOnSuccessListener(TaskExecutors.background(), new SuccessCallback(xTraceId, options));

        task.addOnFailureListener(new FailureCallback(xTraceId, options));

        task.addOnCanceledListener(new CancelCallback(xTraceId, options));
    }

    public static void parseConfigValues(List<AbConfigItem> configValues, JSONArray arrays, ConfigType type)
            throws JSONException {
        // Throws JSONException if an element is not an object, which makes parseResponse return
        // null for the whole response.
        for (int i = 0; i < arrays.length(); i++) {
            JSONObject exp = arrays.getJSONObject(i);
            AbConfigItem item = new AbConfigItem();
            item.paramKey = jsonGetString(exp, "paramKey");
            item.paramValue = jsonGetString(exp, "paramValue");
            jsonGetString(exp, "paramType");

            item.strategyId = jsonGetString(exp, "strategyId");

            int bucketId = 0;
            // bucketId is read as a string and then parsed, so both 7 and "7" give 7; a missing or
            // unparsable value gives 0.
            if (exp != null && exp.has("bucketId")) {
                try {
                    bucketId = Integer.parseInt(exp.getString("bucketId"));
                } catch (Exception e) {
                    HiLog.w("JsonUtils", "jsonGetStringInt");
                }
            }

            item.bucketId = bucketId;

            item.layerId = jsonGetString(exp, "layerId");

            item.configType = type.configKey;

            configValues.add(item);
        }
    }

    /**
     * 将两个json合并
     *
     * @param source 源
     * @param target 目标
     */
    public static void mergeJson(JSONObject source, JSONObject target) {
        try {
            // Copies top-level keys only, overwriting same-name keys in target; on error the keys
            // already copied stay.
            Iterator<?> iterator = source.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                target.put(key, source.get(key));
            }
        } catch (Exception e) {
            HiLog.w("JsonUtils", "JsonUtils fail to merge two JSONObject");
        }

    }

    public static void reportAbEvent(HAAbConfigOptions options, int code, String xTraceId, String msg) {
        // The status event needs both a provided instance and reportStatusCodeEnabled; otherwise
        // nothing is sent.
        HiAnalyticsInstance analyticsInstance = InstanceProvider.get().getInstance();
        if (analyticsInstance == null) {
            return;
        }
        if (!options.reportStatusCodeEnabled) {
            return;
        }

        // The map keeps insertion order: code, xTraceId, msg and eventId, the last repeating the
        // event name.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("code", String.valueOf(code));
        map.put("xTraceId", xTraceId);
        map.put("msg", msg);
        map.put("eventId", "$requestABTest");
        analyticsInstance.onEvent(options.eventType, "$requestABTest", map);
    }

    public static void notifyFailure(HAAbConfigOptions options, int code, String xTraceId, String msg) {
        // 回调监听
        RemoteCallBack remoteCallBack = options.remoteCallBack;
        // With a listener, it gets the original code and message. Without one, the status event
        // reports 201 and a fixed text, so a cancel with no listener is reported as 201, not -109.
        if (remoteCallBack != null) {
            remoteCallBack.onGetRemoteConfigFailed(code, msg);
        } else {
            code = 201;
            msg = "failed not Call back";
        }
        // 判定状态码上报开关
        reportAbEvent(options, code, xTraceId, msg);
    }

}
