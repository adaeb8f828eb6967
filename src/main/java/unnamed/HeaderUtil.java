package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.SysParam;
import com.huawei.secure.android.common.webview.SafeGetUrl;
import com.huawei.weblibrary.bean.WebViewPopupWhiteInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request headers for web pages, and the web configs saved from the common config reply: the
 * popup white list and the per-type page configs (1 user agent, 2 open-app tip) read by getConfig.
 */
public class HeaderUtil {
    /** Referer sent with page loads: the app's own service address (the grs.url setting). */
    public static final String REFERER = System.getProperty("grs.url", "");
    private static final String SP_NAME = "WebTypeConfig";
    private static final String KEY_POPUP = "popup_white_list";
    private static final String[] TYPE_NAMES = {"", "type_user_agent_config", "type_open_app_tip_config"};

    public static Map<String, String> buildDefaultHeaders() {
        Map<String, String> headers = new HashMap<>(8);
        headers.put("Referer", REFERER);
        return headers;
    }

    /**
     * The page's own address is the referer once one is loaded; withPersonalFlags adds the user's
     * personalisation choices (ads, tracking, recommendations) as they are set.
     */
    public static Map<String, String> buildHeaders(SafeGetUrl safeUrl, boolean withPersonalFlags) {
        Map<String, String> headers = buildDefaultHeaders();
        String current = safeUrl == null ? "" : safeUrl.getUrlMethod();
        if (!TextUtils.isEmpty(current)) {
            headers.put("Referer", current);
        }
        if (withPersonalFlags) {
            headers.put("personalAdFlag", DeviceUtil3.getPersonalAdFlag());
            headers.put("isTrackingEnabled", DeviceUtil3.isTrackingEnabled() ? "1" : "0");
            headers.put("personalRecommendFlag", DeviceUtil3.getPersonalRecommendFlag());
        }
        return headers;
    }

    public static List<WebViewPopupWhiteInfo> getPopupWhiteList() {
        return JsonUtil.fromJsonList(SharedPrefsUtil.getString(SP_NAME, KEY_POPUP, ""), WebViewPopupWhiteInfo.class);
    }

    /** The saved config string of a type, "" when none was sent. */
    public static String getConfig(int type) {
        return type > 0 && type < TYPE_NAMES.length ? SharedPrefsUtil.getString(SP_NAME, TYPE_NAMES[type], "") : "";
    }

    public static void saveTypeConfig(CommonConfigRsp rsp) {
        if (rsp != null && rsp.getWebViewPopupWhiteListRes() != null) {
            SharedPrefsUtil.putString(SP_NAME, KEY_POPUP,
                    JsonUtil.toJson(rsp.getWebViewPopupWhiteListRes().getWebViewPopupWhiteList()));
        }
    }

    /** Keeps the system parameters named after a page config type. */
    public static void saveAppTypeConfig(CommonConfigRsp rsp) {
        if (rsp == null || rsp.getSysParamRes() == null || rsp.getSysParamRes().getSysParam() == null) {
            return;
        }
        for (SysParam param : rsp.getSysParamRes().getSysParam()) {
            for (int type = 1; type < TYPE_NAMES.length; type++) {
                if (TYPE_NAMES[type].equals(param.getName())) {
                    SharedPrefsUtil.putString(SP_NAME, TYPE_NAMES[type], param.getValue());
                }
            }
        }
    }
}
