/*
 * Collects the fields of one interface-call analytics record through chained setters, then
 * report() copies them into an ordered map and hands the map to ReporterManager as a custom event
 * named by interfaceName. The Gson names on the fields match the keys report() uses. If no time
 * was set, report() fills it with the milliseconds elapsed since startTime, so callers should set
 * startTime before the measured call. If startTime stays 0, the value is the current epoch time.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsEvent2 {

    @SerializedName("interface_name")
    public String interfaceName;

    @SerializedName("request_info_1")
    public String requestInfo1;

    @SerializedName("request_info_2")
    public String requestInfo2;

    @SerializedName("request_info_3")
    public String requestInfo3;

    @SerializedName("result_info_1")
    public String resultInfo1;

    @SerializedName("result_info_2")
    public String resultInfo2;

    @SerializedName("result_info_3")
    public String resultInfo3;

    @SerializedName("error_info")
    public String errorInfo;

    @SerializedName("success")
    public String success;

    @SerializedName("time")
    public String time;


    /**
     * Set directly by callers, since no setter writes it; report() reads it only when time is
     * empty.
     */
    public long startTime;

    public static AnalyticsEvent2 create() {
        return new AnalyticsEvent2();
    }

    public AnalyticsEvent2 setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
        return this;
    }

    public AnalyticsEvent2 setRequestInfo1(String requestInfo1) {
        this.requestInfo1 = requestInfo1;
        return this;
    }

    public AnalyticsEvent2 setRequestInfo2(String requestInfo2) {
        this.requestInfo2 = requestInfo2;
        return this;
    }

    public AnalyticsEvent2 setResultInfo1(String resultInfo1) {
        this.resultInfo1 = resultInfo1;
        return this;
    }

    public AnalyticsEvent2 setResultInfo2(String resultInfo2) {
        this.resultInfo2 = resultInfo2;
        return this;
    }

    public AnalyticsEvent2 setResultInfo3(String resultInfo3) {
        this.resultInfo3 = resultInfo3;
        return this;
    }

    public AnalyticsEvent2 setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
        return this;
    }

    public AnalyticsEvent2 setSuccess(String success) {
        this.success = success;
        return this;
    }

    public AnalyticsEvent2 setTime(String time) {
        this.time = time;
        return this;
    }

    public void report() {
        // LinkedHashMap keeps the keys in the order they are put below, and fields never set still
        // go in as null values.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // 请求信息1
        map.put("request_info_1", requestInfo1);

        // 请求信息2
        map.put("request_info_2", requestInfo2);

        // 请求信息3
        map.put("request_info_3", requestInfo3);

        // 结果信息1
        map.put("result_info_1", resultInfo1);

        // 结果信息2
        map.put("result_info_2", resultInfo2);

        // 结果信息3
        map.put("result_info_3", resultInfo3);

        // 是否成功返回
        map.put("success", success);

        // 错误信息
        map.put("error_info", errorInfo);

        // 接口调用时间
        map.put(
                "time",
                TextUtils.isEmpty(time) ? ("" + (System.currentTimeMillis() - startTime)) : time);
        // By now an empty time has become the elapsed milliseconds, so startTime 1000 and a
        // current time of 1250 give "250".
        ReporterManager.getInstance().reportCustomEvent(interfaceName, map);
    }
}
