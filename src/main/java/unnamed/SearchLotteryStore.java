/*
 * Keeps state in the "SearchLotteryInfo" preferences file: the time of the last
 * operation-event-config request, the last search time, search and widget bonus counters, a pop-up
 * host, and JSON copies of the operation event config and the pop-up info. Objects are written as
 * JSON through JsonUtils2 and read back with fastjson, and a parse failure yields null.
 * shouldRequestOperationEventConfig allows a config request at most hourly outside child mode, and
 * getTypeSwitchIfNeeded uses it to decide whether to return a request switch.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.search.model.server.OperationEventConfig;
import com.huawei.search.model.server.PopUpInfo;
import com.huawei.search.model.server.TypeSwitch;

import java.util.Map;

/**
 * Store search for lottery related information
 *
 */
public class SearchLotteryStore {
    
    private static final String TAG = "SearchLotteryConfig";
    
    private static final String SEARCH_LOTTERY_SP = "SearchLotteryInfo";
    
    private static final String LAST_TIME_REQUEST_OPERATION_EVENT_CONFIG =
        "last_time_request_operation_event_config";
    
    private static final String LAST_SEARCH_TIME = "last_search_time";
    
    private static final String OPERATION_EVENT_CONFIG = "operation_event_config";
    
    private static final String NORMAL_POP_UP_INFO = "normal_pop_up_info";
    
    private static final String WIDGET_POP_UP_INFO = "widget_pop_up_info";
    
    private static final String WIDGET_BONUSES_TIMES = "widget_bonuses_times";
    
    private static final String SEARCH_TIMES = "search_times";
    
    private static final String POP_UP_HOST = "pop_up_host";
    
    /**
     * Wipes every entry in the file except the last request time, which is read before the clear
     * and written back after, so the hourly limit survives the reset.
     */
    public static void resetOperationEventTime() {
        long time = SharedPrefsUtil.getLong(SEARCH_LOTTERY_SP,
            LAST_TIME_REQUEST_OPERATION_EVENT_CONFIG, 0L);
        SharedPrefsUtil.clearPreferences(SEARCH_LOTTERY_SP);
        SharedPrefsUtil.putLong(SEARCH_LOTTERY_SP,
            LAST_TIME_REQUEST_OPERATION_EVENT_CONFIG, time);
    }
    
    public static boolean shouldRequestOperationEventConfig() {
        // In child mode no request is ever due, whatever the stored time.
        if (ChildModeUtil.isChildMode()) {
            Logger2.logInfo(TAG, "shouldRequest: is not support ", new Object[0]);
            return false;
        }
        // A missing value reads as 0, so the first check returns true.
        long time = SharedPrefsUtil.getLong(SEARCH_LOTTERY_SP,
            LAST_TIME_REQUEST_OPERATION_EVENT_CONFIG, 0L);
        // request at most once per hour
        return System.currentTimeMillis() - time >=
            3600000L;
    }
    
    /**
     * Passing true stores 0, which makes the next check return true outside child mode; false
     * stores the current time and starts a new hour.
     */
    public static void updateOperationEventRequestTime(boolean init) {
        SharedPrefsUtil.putLong(SEARCH_LOTTERY_SP,
            LAST_TIME_REQUEST_OPERATION_EVENT_CONFIG,
            init ? 0L : System.currentTimeMillis());
    }
    
    public static long getLastSearchTime() {
        return SharedPrefsUtil.getLong(SEARCH_LOTTERY_SP, LAST_SEARCH_TIME, 0L);
    }
    
    public static void setLastSearchTime(long lastSearchTime) {
        SharedPrefsUtil.putLong(SEARCH_LOTTERY_SP, LAST_SEARCH_TIME, lastSearchTime);
    }
    
    public static OperationEventConfig getOperationEventConfig() {
        String json = SharedPrefsUtil.getString(SEARCH_LOTTERY_SP, OPERATION_EVENT_CONFIG, "");
        OperationEventConfig config = null;
        try {
            // A JSONException is logged and null is returned.
            config = JSON.parseObject(json, OperationEventConfig.class);
        } catch (JSONException e) {
            Logger2.logErrorMessage(TAG, "getOperationEventConfig parseObject error");
        }
        return config;
    }
    
    public static void setOperationEventConfig(OperationEventConfig operationEventConfig) {
        SharedPrefsUtil.putString(SEARCH_LOTTERY_SP, OPERATION_EVENT_CONFIG,
            JsonUtils2.toJson(operationEventConfig));
    }
    
    public static Map<Integer, PopUpInfo> getNormalPopUpInfo() {
        String json = SharedPrefsUtil.getString(SEARCH_LOTTERY_SP, NORMAL_POP_UP_INFO, "");
        Map<Integer, PopUpInfo> popUpInfoMap = null;
        try {
            // PopUpInfoMapType's getType supplies the Map<Integer, PopUpInfo> target type for the
            // parse; a JSONException yields null.
            popUpInfoMap = JSON.parseObject(json, new PopUpInfoMapType().getType());
        } catch (JSONException e) {
            Logger2.logErrorMessage(TAG, "getNormalPopUpInfoMap parseObject error");
        }
        return popUpInfoMap;
    }
    
    public static void setNormalPopUpInfo(Map<Integer, PopUpInfo> popUpInfoMap) {
        SharedPrefsUtil.putString(SEARCH_LOTTERY_SP, NORMAL_POP_UP_INFO,
            JsonUtils2.toJson(popUpInfoMap));
    }
    
    public static PopUpInfo getWidgetPopUpInfo() {
        String json = SharedPrefsUtil.getString(SEARCH_LOTTERY_SP, WIDGET_POP_UP_INFO, "");
        PopUpInfo popUpInfo = null;
        try {
            // A JSONException is logged and null is returned.
            popUpInfo = JSON.parseObject(json, PopUpInfo.class);
        } catch (JSONException e) {
            Logger2.logErrorMessage(TAG, "getWidgetPopUpInfo parseObject error");
        }
        
        return popUpInfo;
    }
    
    public static void setWidgetPopUpInfo(PopUpInfo popUpInfo) {
        SharedPrefsUtil.putString(SEARCH_LOTTERY_SP, WIDGET_POP_UP_INFO,
            JsonUtils2.toJson(popUpInfo));
    }
    
    /**
     * Counter stored as an int, 0 when missing.
     */
    public static int getSearchTimes() {
        return SharedPrefsUtil.getInt(SEARCH_LOTTERY_SP, SEARCH_TIMES, 0);
    }
    
    public static void setSearchTimes(int searchTimes) {
        SharedPrefsUtil.putInt(SEARCH_LOTTERY_SP, SEARCH_TIMES, searchTimes);
    }
    
    /**
     * Counter stored as an int, 0 when missing.
     */
    public static int getWidgetBonusesTimes() {
        return SharedPrefsUtil.getInt(SEARCH_LOTTERY_SP, WIDGET_BONUSES_TIMES, 0);
    }
    
    public static void setWidgetBonusesTimes(int widgetBonusesTimes) {
        SharedPrefsUtil.putInt(SEARCH_LOTTERY_SP, WIDGET_BONUSES_TIMES,
            widgetBonusesTimes);
    }
    
    public static void setPopUpHost(String host) {
        SharedPrefsUtil.putString(SEARCH_LOTTERY_SP, POP_UP_HOST, host);
    }
    
    public static String getPopUpHost() {
        return SharedPrefsUtil.getString(SEARCH_LOTTERY_SP, POP_UP_HOST, "");
    }
    
    /**
     * Removes only the normal pop-up entry; other keys in the file stay.
     */
    public static void removeNormalPopUpInfo() {
        SharedPrefsUtil.removePreference(SEARCH_LOTTERY_SP, NORMAL_POP_UP_INFO);
    }
    
    public static void removeWidgetPopUpInfo() {
        SharedPrefsUtil.removePreference(SEARCH_LOTTERY_SP, WIDGET_POP_UP_INFO);
    }
    
    /**
     * Returns a switch of type 18, version "1" only while a request is due, otherwise null;
     * createDefaultTypeSwitch builds the same switch without checking the hourly limit.
     */
    public static TypeSwitch getTypeSwitchIfNeeded() {
        if (shouldRequestOperationEventConfig()) {
            TypeSwitch typeSwitch = new TypeSwitch();
            typeSwitch.setType(18);
            typeSwitch.setVersion("1");
            return typeSwitch;
        }
        return null;
    }
    
    public static TypeSwitch createDefaultTypeSwitch() {
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(18);
        typeSwitch.setVersion("1");
        return typeSwitch;
    }
	
}
