package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.search.model.server.TypeSwitch;
import com.huawei.search.model.server.load.ChannelConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores the multi-channel (docker) configuration from the common config response and the user's
 * docker state: the selected docker button, the channel selected under each button and each
 * button's channel display type. Channel configs are keyed by their enter type (the startup app id).
 */
public class ConfigRepository {
    private static final String SP = "multiChannelConfig";
    private static final String KEY_CONFIGS = "channel_configs";
    private static final String KEY_VERSION = "channel_configs_version";
    private static final String KEY_DOCK_BUTTON = "dock_button_key";
    private static final String DEFAULT_DOCK_BUTTON = "dockerButtonSearch";

    /** Type code of the multi-channel config in the common config request. */
    private static final int TYPE_MULTI_CHANNEL = 13;

    private static volatile Map<String, ChannelConfig> channelMap;

    public static TypeSwitch generatorMultiTabConfig() {
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(TYPE_MULTI_CHANNEL);
        typeSwitch.setVersion(SharedPrefsUtil.getString(SP, KEY_VERSION, "1"));
        return typeSwitch;
    }

    public static void saveMultiChannelConfigs(List<ChannelConfig> configs) {
        if (configs == null) {
            return;
        }
        SharedPrefsUtil.putString(SP, KEY_CONFIGS, JSON.toJSONString(configs));
        channelMap = null;
        // the launcher state re-reads the configs at the next start
        ServiceRegistry.getLogModule().onChanged();
    }

    /** Reads the stored configs; a later config with the same enter type is merged over. */
    public static Map<String, ChannelConfig> loadChannelConfigMap() {
        Map<String, ChannelConfig> map = new HashMap<>();
        String json = SharedPrefsUtil.getString(SP, KEY_CONFIGS, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                for (ChannelConfig config : JSON.parseArray(json, ChannelConfig.class)) {
                    map.merge(String.valueOf(config.getEnterType()), config,
                            (a, b) -> (ChannelConfig) ChannelConfigMerger.INSTANCE.apply(a, b));
                }
            } catch (com.alibaba.fastjson.JSONException e) {
                HiSearchLog.logErrorMessage("ConfigRepository", "bad channel configs");
            }
        }
        channelMap = map;
        return map;
    }

    public static Map<String, ChannelConfig> getChannelMap() {
        Map<String, ChannelConfig> map = channelMap;
        return map != null ? map : loadChannelConfigMap();
    }

    /** Fields the newer config leaves empty are taken from the older one. */
    public static void mergeChannelConfig(ChannelConfig older, ChannelConfig newer) {
        if (newer.getDockerInfo() == null) {
            newer.setDockerInfo(older.getDockerInfo());
        }
        if (newer.getEnterPage() == null) {
            newer.setEnterPage(older.getEnterPage());
        }
        if (newer.getEnterType() == null) {
            newer.setEnterType(older.getEnterType());
        }
        if (newer.getIsDisplayDocker() == null) {
            newer.setIsDisplayDocker(older.getIsDisplayDocker());
        }
        if (newer.getIsDockerFloatOnKeyBoard() == null) {
            newer.setIsDockerFloatOnKeyBoard(older.getIsDockerFloatOnKeyBoard());
        }
        if (newer.getKeyStatus() == null) {
            newer.setKeyStatus(older.getKeyStatus());
        }
    }

    /** The docker style is on by default when a channel config asks to show the docker. */
    public static boolean getDefaultDockerStyle() {
        for (ChannelConfig config : getChannelMap().values()) {
            if ("1".equals(config.getIsDisplayDocker())) {
                return true;
            }
        }
        return false;
    }

    public static void saveDockButtonKey(String dockButtonKey) {
        SharedPrefsUtil.putString(SP, KEY_DOCK_BUTTON, dockButtonKey);
    }

    public static void saveLastDockButtonKey(String dockButtonKey) {
        saveDockButtonKey(dockButtonKey);
    }

    public static String getLastDockButtonKey() {
        return SharedPrefsUtil.getString(SP, KEY_DOCK_BUTTON, "");
    }

    public static String getDockerChannelKey() {
        return getLastDockButtonKey();
    }

    public static String getDockerButtonType() {
        return getLastDockButtonKey();
    }

    public static String getDockerName() {
        String key = getLastDockButtonKey();
        return TextUtils.isEmpty(key) ? DEFAULT_DOCK_BUTTON : key;
    }

    public static void saveSelectedChannel(String dockButtonKey, String channelKey) {
        SharedPrefsUtil.putString(SP, "channel_" + dockButtonKey, channelKey);
    }

    public static String getChannelKey(String dockButtonKey) {
        return SharedPrefsUtil.getString(SP, "channel_" + dockButtonKey, "");
    }

    public static String getLastChannelKey(String dockButtonKey) {
        return getChannelKey(dockButtonKey);
    }

    public static String getDockerSuffix(String dockerName) {
        return getChannelKey(dockerName);
    }

    /** The page the user is on: the selected docker button. */
    public static String getSourcePage() {
        return getDockerName();
    }

    public static String getPageName() {
        return getDockerName();
    }

    public static String getAppPageName() {
        return getDockerName();
    }

    public static String getTab(String sourcePage) {
        return getChannelKey(sourcePage);
    }

    /** Display type "1" shows the button's channels as a list. */
    public static boolean isChannelListMode(String dockButtonKey) {
        return "1".equals(SharedPrefsUtil.getString(SP, "display_" + dockButtonKey, ""));
    }

    public static void saveChannelDisplayType(String dockButtonKey, String displayType) {
        SharedPrefsUtil.putString(SP, "display_" + dockButtonKey, displayType);
    }

    public static void markDisplayTypeApplied(String dockButtonKey) {
        SharedPrefsUtil.putBoolean(SP, "display_applied_" + dockButtonKey, true);
    }
}
