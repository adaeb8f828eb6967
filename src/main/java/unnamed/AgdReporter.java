/*
 * Sends elapsed-time and click reports as asynchronous GET requests built from URL templates, and
 * keeps failed reports in a shared map so they can be sent again. reportTime and reportClick fill
 * a bean and hand it to reportWithCache, which sends it and then resends each pending bean.
 * Offline sends and failed responses call updateRetryCount, while a successful response removes
 * the bean. Both of these paths lock on AgdReporter.class.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.search.model.server.RspBean;
import com.huawei.search.network.NetworkStatusChangedManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSONException;

public class AgdReporter {
    /**
     * Maps each unsent bean, matched by its equals and hashCode, to its remaining retry budget.
     * Failures 1 to 5 of one bean leave counts of 3, 2, 1 and 0, and the fifth removes it.
     */
    public static final ConcurrentHashMap<AgdReportBean, Integer> pendingReports =
            new ConcurrentHashMap<>();

    // 还未上报成功的数据
    public static ConcurrentHashMap getPendingReports() {
        return pendingReports;
    }

    /**
     * 上报耗时
     * @param id 事件ID
     * @param time 耗时
     */
    public static void reportTime(String id, long time) {
        AgdReportBean bean = new AgdReportBean();
        // Type 0 marks a time report: buildReportUrl fills __TIME__ and needs a time above 200.
        bean.setType(0);
        bean.setId(id);
        bean.setTime(time);
        reportWithCache(bean);
    }

    /**
     * 上报点击事件
     * @param clickType 点击类型
     * @param id 事件ID
     * @param information 插入的信息
     */
    public static void reportClick(String clickType, String id, int information) {
        AgdReportBean bean = new AgdReportBean();
        // Any non-zero type makes buildReportUrl fill __CLICKTYPE__ instead.
        bean.setType(1);
        bean.setId(id);
        bean.setClickType(clickType);
        // A negative value adds no ext info.
        if (information >= 0) {
            addExtInfo(bean, information);
        }
        reportWithCache(bean);
    }

    public static void retryReport(AgdReportBean bean) {
        // Only adjusts the retry count; the resend itself happens on a later reportWithCache pass.
        updateRetryCount(bean);
    }

    public static void addExtInfo(AgdReportBean bean, int information) {
        TextHandler textHandler = new TextHandler();
        // Ext info is the JSON of the upper-cased device model and the number, URL-encoded so it
        // can sit inside the URL.
        textHandler.handleFirst(Build.MODEL.toUpperCase(Locale.ROOT));
        textHandler.handleSecond(String.valueOf(information));
        String jsonReport = JsonUtil.toJson(textHandler);
        if (TextUtils.isEmpty(jsonReport)) {
            return;
        }
        try {
            bean.setExtInfo(URLEncoder.encode(jsonReport, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            HiSearchLog.error("AgdReportUtils", "addExtInfo URLEncode exception");
        }
    }

    /**
     * The class-level lock, shared with the success path in sendReport, keeps the check, read and
     * write of a count from interleaving.
     */
    public static synchronized void updateRetryCount(AgdReportBean agdReportBean) {
        if (agdReportBean == null) {
            HiSearchLog.error("AgdReportUtils", "bean is null");
            return;
        }
        if (pendingReports.containsKey(agdReportBean)) {
            Integer retryCount = pendingReports.get(agdReportBean);
            if (retryCount == null) {
                retryCount = 0;
            }
            if (retryCount == 0) {
                pendingReports.remove(agdReportBean);
            } else {
                pendingReports.put(agdReportBean, retryCount - 1);
            }
        } else {
            // On a first failure the bean gets a budget of 3.
            pendingReports.put(agdReportBean, 3);
        }
    }

    public static String buildReportUrl(AgdReportBean bean) {
        if (TextUtils.isEmpty(bean.getUrl())) {
            HiSearchLog.info("AgdReportUtils", "url is null, return");
            return "";
        }

        String generalUrl = bean.getUrl();
        if (bean.getType() == 0) {
            long time = bean.getTime();
            // Returning "" makes sendReport drop the bean without caching it: a time of 150 gives
            // "", while 350 turns __TIME__ into 350.
            if (time <= 200) {
                HiSearchLog.info("AgdReportUtils", "time < 200, return");
                return "";
            }
            generalUrl = generalUrl.replace("__TIME__", String.valueOf(time));
        } else {
            String type = bean.getClickType();
            if (type == null) {
                type = "";
            }
            generalUrl = generalUrl.replace("__CLICKTYPE__", type);
        }
        String extInfo = bean.getExtInfo();
        // With no ext info, any __EXTINFO__ placeholder is left in the URL as it is.
        if (extInfo != null) {
            generalUrl = generalUrl.replace("__EXTINFO__", extInfo);
        }
        return generalUrl;
    }

    public static void sendReport(AgdReportBean agdReportBean) {
        if (agdReportBean == null) {
            HiSearchLog.error("AgdReportUtils", "bean is null or url is null");
            return;
        }
        final String generalUrl = buildReportUrl(agdReportBean);
        // Empty or invalid URLs are dropped and are not counted for retry.
        if (TextUtils.isEmpty(generalUrl)) {
            HiSearchLog.info("AgdReportUtils", "generalUrl is null, return");
            return;
        }
        if (!UrlValidator.isValidUrl(generalUrl)) {
            return;
        }

        // Offline, nothing is sent; the bean is only counted for a later retry.
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            HiSearchLog.info("AgdReportUtils", "network error,cache report\uff1a");
            updateRetryCount(agdReportBean);
            return;
        }
        HttpClient httpClient = new HttpClient.Builder().build();
        Request request = httpClient.newRequest().method("GET").url(generalUrl).build();
        // The callback runs asynchronously after sendReport has returned, so the loop in
        // reportWithCache does not wait for results.
        httpClient.newSubmit(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Submit<ResponseBody> submit, Throwable throwable) {
                HiSearchLog.error("AgdReportUtils", "load url failure" + throwable.getMessage());
                retryReport(agdReportBean);
            }

            @Override
            public void onResponse(Submit<ResponseBody> submit, Response<ResponseBody> response) throws IOException {
                if (response.getBody() == null) {
                    HiSearchLog.error("AgdReportUtils", "response.body() is null, cache report");
                    retryReport(agdReportBean);
                    return;
                }
                StringBuilder builder = new StringBuilder();
                // Lines are joined without separators; a read error is only logged, and the text
                // read so far is still parsed.
                try (BufferedReader bufferedReader = new BufferedReader(response.getBody().charStream());) {
                    String responseLine = null;
                    while ((responseLine = bufferedReader.readLine()) != null) {
                        builder.append(responseLine);
                    }
                } catch (Exception e) {
                    HiSearchLog.error("AgdReportUtils", "JsonUtil.toObject error");
                }
                RspBean rspBean;
                try {
                    rspBean = JsonUtil.toObject(builder.toString(), RspBean.class);
                } catch (JSONException jsonException) {
                    HiSearchLog.error("AgdReportUtils", "JsonUtil.toObject error, cache report");
                    retryReport(agdReportBean);
                    return;
                }
                // rtnCode 0 and -1 both count as delivered; any other code keeps the bean in the
                // retry cycle.
                if (rspBean.getRtnCode() == 0 || rspBean.getRtnCode() == -1) {
                    HiSearchLog.info("AgdReportUtils", "load url success, result is " + rspBean.getRtnCode());
                    synchronized (AgdReporter.class) {
                        getPendingReports().remove(agdReportBean);
                    }
                } else {
                    HiSearchLog.error("AgdReportUtils", "rtnCode error, cache report");
                    retryReport(agdReportBean);
                }
            }
        });
    }

    public static void reportWithCache(AgdReportBean bean) {
        // The new bean is sent first; the loop then resends each pending bean, which may include
        // this one again.
        sendReport(bean);
        if (pendingReports.size() > 0) {
            // ConcurrentHashMap iterators are weakly consistent, so callbacks that change the map
            // during the loop cause no ConcurrentModificationException.
            Iterator<Map.Entry<AgdReportBean, Integer>> iterator = getPendingReports().entrySet().iterator();
            HiSearchLog.info("AgdReportUtils", "report cache" + getPendingReports().size());
            while (iterator.hasNext()) {
                Map.Entry<AgdReportBean, Integer> next = iterator.next();
                sendReport(next.getKey());
            }
        }
    }
}
