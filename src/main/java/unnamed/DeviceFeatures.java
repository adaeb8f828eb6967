/*
 * Stored system parameters are read back through value and on. A switch is on only when its stored
 * text is exactly "1", and its own default applies only while the key is missing or empty. Region
 * and screen questions skip the stored parameters and ask DeviceUtil5. Several getters are plain
 * aliases of another getter, so changing one rule changes all of its aliases. clearFeatureCache
 * wipes the stored parameters, which returns every switch to its default until the next
 * saveSysParamConfig.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.SysParam;
import com.huawei.search.model.server.SysParamRes;

import java.util.List;

/**
 * Feature switches from the server's system parameters. saveSysParamConfig stores every parameter
 * of the common config answer by name in the "SysParamConfig" preferences, which the getters (and
 * other readers of that file) read back. "1" is on, "0" is off. The parameter naming the web views'
 * host white-list file has that file fetched.
 */
public class DeviceFeatures {
    static final String SP = "SysParamConfig";
    static final String SHOPPING_WHITE_LIST_URL = "shoppingUrlWhiteListObsUrl";
    /**
     * The instance holds no state; its two instance getters read the same stored parameters as the
     * static ones.
     */
    static final DeviceFeatures INSTANCE = new DeviceFeatures();

    public static DeviceFeatures getInstance() {
        return INSTANCE;
    }

    public static void saveSysParamConfig(CommonConfigRsp rsp) {
        // A null answer, a missing parameter block or a null list stores nothing and leaves
        // earlier values in place. Nothing is cleared first, so names absent from a new answer
        // keep their old values.
        SysParamRes res = rsp == null ? null : rsp.getSysParamRes();
        List<SysParam> params = res == null ? null : res.getSysParam();
        if (params == null) {
            return;
        }
        for (SysParam param : params) {
            // Parameters with a null or empty name are skipped, since the name is the storage key.
            if (param != null && !TextUtils.isEmpty(param.getName())) {
                SharedPrefsUtil.putString(SP, param.getName(), param.getValue());
                // The address is stored like any other parameter; for this one name it is also
                // handed to the white-list fetch.
                if (SHOPPING_WHITE_LIST_URL.equals(param.getName())) {
                    // the web views' host white lists are a file at this address: fetched and kept
                    ShoppingWhiteListConfig.fetchObsConfig(param.getValue());
                }
            }
        }
    }

    public static void clearFeatureCache() {
        SharedPrefsUtil.clearPreferences(SP);
    }

    static String value(String key) {
        // Missing keys read as "", which on() treats as not set.
        return SharedPrefsUtil.getString(SP, key, "");
    }

    static boolean on(String key, boolean defaultOn) {
        String value = value(key);
        // Examples: "1" gives true and "0" gives false. "true" and " 1" also give false. A missing
        // or empty key gives defaultOn.
        return TextUtils.isEmpty(value) ? defaultOn : "1".equals(value);
    }

    /** Online features (web engines, news cards, preset web resources) are offered in China only. */
    public static boolean isSupported() {
        return DeviceUtil5.isDomestic();
    }

    public static boolean isFeatureSupported() {
        return isSupported();
    }

    public static boolean isFeatureEnabled() {
        return isSupported();
    }

    public static boolean isLargeScreen() {
        return DeviceUtil5.isLargeScreen();
    }

    public static boolean isFoldDevice() {
        return DeviceUtil5.isFoldableDevice();
    }

    public static boolean isLargeScreenEnabled() {
        return DeviceUtil5.isLargeScreen();
    }

    public static boolean isLiteMode() {
        return DeviceUtil5.isLiteDevice();
    }

    public static boolean isProgressSupported() {
        // Defaults to on: with no stored value, download progress counts as supported.
        return on("downloadProgressSwitch", true);
    }

    public static boolean isAppProgressShown() {
        return isProgressSupported();
    }

    public static String getComplaintUrl() {
        return value("complaintUrl");
    }

    public static String getHotWordPlayInterval() {
        return value("hotWordPlayInterval");
    }

    public static String getSceneListUrl() {
        return value("sceneListUrl");
    }

    public static String getAppListUrl() {
        return value("appListUrl");
    }

    public static boolean isInstantSearchEnabled() {
        return on("instantSearchSwitch", true);
    }

    public static boolean isNewSerpSupported() {
        return on("newSerpSwitch", false);
    }

    public static boolean isManualSearch() {
        return on("manualSearchSwitch", false);
    }

    public static boolean isAppMarketEnabled() {
        return on("appMarketSwitch", true);
    }

    public static boolean isSuggestionDisabled() {
        // Inverted switch: with no stored value the default true makes this false, so suggestions
        // stay enabled.
        return !on("suggestionSwitch", true);
    }

    public static boolean isRoundCornerStyle() {
        return on("roundCornerStyle", true);
    }

    public static boolean isDisplayWebEngineList() {
        return on("displayWebEngineList", false);
    }

    public static boolean isWebEngineListSupported() {
        // Needs both the domestic region and the switch; the switch alone cannot turn the list on
        // outside it.
        return isSupported() && on("webEngineListSwitch", true);
    }

    public static boolean isWebEngineListEnabled() {
        return isWebEngineListSupported();
    }

    public static boolean isEngineSwitchSupported() {
        return isWebEngineListSupported();
    }

    public static boolean isSearchEngineSupported() {
        return isWebEngineListSupported();
    }

    public static boolean isUaSwitchEnabled() {
        return on("uaSwitch", false);
    }

    public static boolean needAppendUserAgent() {
        return isUaSwitchEnabled();
    }

    public static boolean isUserAgentAppendEnabled() {
        return isUaSwitchEnabled();
    }

    public static boolean isDefaultHeadersEnabled() {
        return on("defaultHeadersSwitch", false);
    }

    public static boolean isUrlTemplateEnabled() {
        return on("urlTemplateSwitch", false);
    }

    public static boolean isDisabledFeature() {
        return !isSupported();
    }

    public static boolean isSearchWebEnabled() {
        return on("searchWebSwitch", true);
    }

    public static boolean isSearchFeatureEnabled() {
        return isSearchWebEnabled();
    }

    public static boolean shouldHideKeyboard() {
        return on("hideKeyboardSwitch", false);
    }

    public static boolean isWhyThisAdSupported() {
        return on("whyThisAdSwitch", false);
    }

    public static boolean isFloatAsrEnabled() {
        return on("floatAsrSwitch", true);
    }

    public boolean isPersonalizedRecoSupported() {
        return on("personalizedRecoSwitch", true);
    }

    public boolean isHotWordEnabled() {
        return on("hotWordSwitch", true);
    }
}
