/*
 * Times how long items stay exposed and passes the finished records to AgdReporter. startExposure
 * opens a timed AgdReportBean under a source number and a key; endExposure closes that one record,
 * while endExposureExcept and endAllExposure close whole groups. A closed record gets an end time
 * and duration, goes to AgdReporter.reportWithCache and is then removed. Open records live in the
 * shared exposureMap, so a record is reported only if it was started and its key is still present
 * when an end method runs.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 负责曝光记录的统计
 *
 */
public class ExposureManager {
    /**
     * Open exposures grouped by source number, then by a caller-chosen key; buckets are created on
     * demand and stay in the array after they are emptied.
     */
    public final static SparseArray<ConcurrentHashMap<String, AgdReportBean>> exposureMap = new SparseArray<>();
    
    public static void startExposure(
        int source, String key, String url, int dataSource, String resultsTag) {
        // Both url and key must be non-empty, otherwise nothing is recorded.
        if (TextUtils.isEmpty(url)) {
            Logger2.logInfo("AgdExposureUtils", "url is Null", new Object[0]);
            return;
        }
        if (TextUtils.isEmpty(key)) {
            Logger2.logInfo("AgdExposureUtils", "key is Null", new Object[0]);
            return;
        }
        ConcurrentHashMap<String, AgdReportBean> tempMap = null;
        // A bucket is created when the source is absent or mapped to null.
        if (exposureMap.indexOfKey(source) < 0) {
            tempMap = new ConcurrentHashMap<>();
            exposureMap.put(source, tempMap);
        } else {
            tempMap = exposureMap.get(source);
            if (tempMap == null) {
                tempMap = new ConcurrentHashMap<>();
                exposureMap.put(source, tempMap);
            }
        }
        AgdReportBean agdReportBean = new AgdReportBean();
        agdReportBean.setStartTime(System.currentTimeMillis());
        agdReportBean.setStatus(0);
        agdReportBean.setUrl(url);
        agdReportBean.setResultsTag(resultsTag);
        agdReportBean.setSource(source);
        if (40 == agdReportBean.getSource()) {
            Logger2.logInfo("ag_test_log", "exposureStart name: " + agdReportBean.getName(), new Object[0]);
        }
        // A negative dataSource means no ext info is attached.
        if (dataSource >= 0) {
            addExtInfo(agdReportBean, dataSource);
        }
        // A record already under this key is replaced without being reported, so its timing starts
        // over.
        tempMap.put(key, agdReportBean);
        Logger2.logVerbose(
            "AgdExposureUtils",
            "exposureStart source " + source + ";containsKey key " + key,
            new Object[0]);
    }
    
    public static void endExposure(int source, String key) {
        if (TextUtils.isEmpty(key)) {
            Logger2.logInfo("AgdExposureUtils", "key is Null", new Object[0]);
            return;
        }
        // Ending a key whose source or record was never started only returns or logs.
        if (exposureMap.indexOfKey(source) < 0) {
            return;
        }
        ConcurrentHashMap<String, AgdReportBean> tempMap = exposureMap.get(source);
        if (tempMap == null) {
            return;
        }
        if (tempMap.containsKey(key)) {
            Logger2.logVerbose(
                "AgdExposureUtils",
                "exposureEnd source " + source + ";containsKey key " + key,
                new Object[0]);
            AgdReportBean agdReportBean = tempMap.get(key);
            if (agdReportBean == null) {
                Logger2.logErrorMessage("AgdExposureUtils", "exposureEnd bean is null");
                return;
            }
            // An end time already set is kept; 0 means not yet ended. Example: start 1000 and end
            // 4500 give a duration of 3500 ms.
            if (agdReportBean.getEndTime() == 0L) {
                agdReportBean.setEndTime(System.currentTimeMillis());
            }
            agdReportBean.setDuration(agdReportBean.getEndTime() - agdReportBean.getStartTime());
            if (40 == agdReportBean.getSource()) {
                Logger2.logInfo("ag_test_log", "exposureEnd name: " + agdReportBean.getName(),
                    new Object[0]);
            }
            AgdReporter.reportWithCache(agdReportBean);
            // Once the key is removed, a second endExposure for it only logs that the key is
            // missing.
            tempMap.remove(key);
        } else {
            Logger2.logInfo("AgdExposureUtils", "don't containsKey key " + key, new Object[0]);
        }
    }
    
    /**
     * Closes and reports every open record in every source except 10, 20, 30 and exceptSource,
     * whose records stay open.
     */
    public static void endExposureExcept(int exceptSource) {
        Logger2.logInfo("AgdExposureUtils", "map size is" + exposureMap.size(), new Object[0]);
        for (int exposureIndex = 0; exposureIndex < exposureMap.size(); exposureIndex++) {
            final int key = exposureMap.keyAt(exposureIndex);
            if (10 == key ||
                20 == key ||
                30 == key || key == exceptSource) {
                continue;
            }
            ConcurrentHashMap<String, AgdReportBean> tempMap = exposureMap.get(key);
            if (tempMap != null) {
                final Iterator<ConcurrentHashMap.Entry<String, AgdReportBean>> it =
                    tempMap.entrySet().iterator();
                while (it.hasNext()) {
                    final ConcurrentHashMap.Entry<String, AgdReportBean> agdReportBeanEntry =
                        it.next();
                    AgdReportBean agdReportBean = agdReportBeanEntry.getValue();
                    Logger2.logInfo("AgdExposureUtils",
                        "exposureEnd All pos is " + agdReportBeanEntry.getKey(), new Object[0]);
                    if (agdReportBean.getEndTime() == 0L) {
                        agdReportBean.setEndTime(System.currentTimeMillis());
                    }
                    agdReportBean.setDuration(agdReportBean.getEndTime() - agdReportBean.getStartTime());
                    AgdReporter.reportWithCache(agdReportBean);
                    it.remove();
                }
                tempMap.clear();
            }
        }
    }
    
    /**
     * Only records under source 40 are closed and reported; every other source keeps its open
     * records.
     */
    public static void endAllExposure() {
        Logger2.logInfo("AgdExposureUtils", "map size is" + exposureMap.size(), new Object[0]);
        for (int exposureIndex = 0; exposureIndex < exposureMap.size(); exposureIndex++) {
            final int key = exposureMap.keyAt(exposureIndex);
            if (key == 40) {
                ConcurrentHashMap<String, AgdReportBean> tempMap = exposureMap.get(key);
                if (tempMap != null) {
                    final Iterator<ConcurrentHashMap.Entry<String, AgdReportBean>> it =
                        tempMap.entrySet().iterator();
                    while (it.hasNext()) {
                        final ConcurrentHashMap.Entry<String, AgdReportBean> agdReportBeanEntry =
                            it.next();
                        AgdReportBean agdReportBean = agdReportBeanEntry.getValue();
                        Logger2.logInfo("AgdExposureUtils",
                            "exposureEnd All pos is " + agdReportBeanEntry.getKey(), new Object[0]);
                        if (agdReportBean.getEndTime() == 0L) {
                            agdReportBean.setEndTime(System.currentTimeMillis());
                        }
                        agdReportBean.setDuration(agdReportBean.getEndTime() - agdReportBean.getStartTime());
                        AgdReporter.reportWithCache(agdReportBean);
                        Logger2.logInfo("ag_test_log", "exposureEnd name: " + agdReportBean.getName(),
                            new Object[0]);
                        it.remove();
                    }
                    tempMap.clear();
                }
            }
        }
    }
    
    /**
     * Builds the ext info: the upper-cased device model and dataSource as text go into a
     * TextHandler, which fastjson serializes and which is then URL-encoded as UTF-8. Locale.ROOT
     * keeps the upper-casing independent of the device language.
     */
    public static void addExtInfo(AgdReportBean agdReportBean, int dataSource) {
        TextHandler textHandler = new TextHandler();
        String model = Build.MODEL.toUpperCase(Locale.ROOT);
        textHandler.handleFirst(model);
        textHandler.handleSecond(String.valueOf(dataSource));
        String jsonResult = "";
        try {
            jsonResult = JSON.toJSONString(textHandler);
        } catch (JSONException e) {
            Logger2.logErrorMessage("AgdExposureUtils", "addExtInfo toJSONString error");
        }
        // If serialization fails or yields empty text, the bean gets no ext info.
        if (TextUtils.isEmpty(jsonResult)) {
            return;
        }
        try {
            agdReportBean.setExtInfo(URLEncoder.encode(jsonResult, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger2.logErrorMessage("AgdExposureUtils", "addExtInfo URLEncode exception");
        }
    }
	
}
