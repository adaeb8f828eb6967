/*
 * Builds JavaScript call expressions as strings for a card page to evaluate. Each public helper
 * passes a fixed method name to getScript, which maps the name to its call text.
 */
package com.huawei.hms.searchopenness.seadhub.card.quickcard;

import com.huawei.hms.searchopenness.seadhub.log.Logger;

/**
 * ScriptUtil
 *
 */
public class ScriptUtil {

    public static final String TAG = "ScriptUtil";

    public static final String METHOD_REFRESH = "refreshPage";

    public static final String METHOD_EXPOSURE = "nativeExposure";
    public static final String METHOD_REFRESH_ICON_CLICK = "refreshIconClick";

    /**
     * getExposureScript
     *
     * @param position position
     * @return script
     */
    public static String getExposureScript(String position) {
        return getScript(METHOD_EXPOSURE, position);
    }

    /**
     * getRefreshClickScript
     *
     * @return script
     */
    public static String getRefreshClickScript() {
        return getScript(METHOD_REFRESH_ICON_CLICK, null);
    }

    /**
     * getRefreshScript
     *
     * @param searchWord searchWord
     * @return script
     */
    public static String getRefreshScript(String searchWord) {
        return getScript(METHOD_REFRESH, searchWord);
    }

    /**
     * param is joined in as raw source and is not quoted. getRefreshScript("'shoes'") gives
     * refreshPage('shoes'), and a null param gives refreshPage(null). methodName must not be null,
     * because a switch on a null String throws NullPointerException.
     */
    public static String getScript(String methodName, String param) {
        switch (methodName) {
            case METHOD_REFRESH:
                return "refreshPage(" + param + ")";
            case METHOD_REFRESH_ICON_CLICK:
                // Takes no argument, so any param is ignored.
                return "refreshIconClick()";
            case METHOD_EXPOSURE:
                return "nativeExposure(" + param + ")";
            default:
                Logger.e(TAG, "getScript failed, unrecognized method type");
                break;
        }
        // An unrecognised method name yields an empty script after logging.
        return "";
    }
}
