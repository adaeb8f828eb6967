package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.AliasConfig;
import com.huawei.search.model.server.AliasConfigRes;
import com.huawei.search.model.server.CommonConfigRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Page URLs, mini version and page-URL aliases of apps, keyed by package, taken from the app alias
 * configs of the common config. Kept in memory and in preferences, so they survive a restart.
 */
public class PackageUrlUtils {
    private static final String SP_NAME = "PackageUrlConfig";

    private static final String KEY_APP_ALIAS_CONFIGS = "appAliasConfigs";

    private static final Map<String, AliasConfig> CONFIGS = new ConcurrentHashMap<>();

    private static volatile boolean storeReady;

    public static boolean isStoreReady() {
        return storeReady;
    }

    /** Loads the stored configs into memory. */
    public static synchronized void initStore() {
        List<AliasConfig> list = null;
        try {
            list = JsonUtil.parseList(SharedPrefsUtil.getString(SP_NAME, KEY_APP_ALIAS_CONFIGS, ""), AliasConfig.class);
        } catch (com.alibaba.fastjson.JSONException e) {
            HiSearchLog.error("PackageUrlUtils", "initStore parse error");
        }
        fill(list);
        storeReady = true;
    }

    public static void preload() {
        if (!storeReady) {
            initStore();
        }
    }

    /** Replaces the configs with those of the response; a response without app aliases keeps them. */
    public static synchronized void saveCommonConfig(CommonConfigRsp rsp) {
        AliasConfigRes res = rsp == null ? null : rsp.getAppAliasConfigs();
        if (res == null || res.getSettingsAliasConfigs() == null) {
            return;
        }
        fill(res.getSettingsAliasConfigs());
        SharedPrefsUtil.putString(SP_NAME, KEY_APP_ALIAS_CONFIGS, JsonUtil.toJson(res.getSettingsAliasConfigs()));
        storeReady = true;
    }

    public static synchronized void clearCache() {
        CONFIGS.clear();
        storeReady = false;
        SharedPrefsUtil.clearPreferences(SP_NAME);
    }

    public static String getHomePageUrl(String packageName) {
        AliasConfig config = get(packageName);
        return config == null ? "" : config.getHomePageUrl();
    }

    public static String getDetailPageUrl(String packageName) {
        AliasConfig config = get(packageName);
        return config == null ? "" : config.getDetailPageUrl();
    }

    public static String getMiniVersion(String packageName) {
        AliasConfig config = get(packageName);
        return config == null ? "" : config.getMiniVersion();
    }

    /** Page-URL aliases by package; packages without such aliases are left out. */
    public static HashMap<String, List<String>> getAppAliasesForPageUrlMap() {
        preload();
        HashMap<String, List<String>> map = new HashMap<>();
        for (AliasConfig config : CONFIGS.values()) {
            if (config.getAliasesForPageUrl() != null) {
                map.put(config.getAppPackage(), config.getAliasesForPageUrl());
            }
        }
        return map;
    }

    /** Names of the apps that have the query as an alias (in no set order). */
    public static List<String> getPackageUrls(String query) {
        preload();
        List<String> names = new ArrayList<>();
        for (AliasConfig config : CONFIGS.values()) {
            if (config.getAliases() != null && !TextUtils.isEmpty(config.getName())
                    && config.getAliases().stream().anyMatch(alias -> alias != null && alias.equalsIgnoreCase(query))) {
                names.add(config.getName());
            }
        }
        return names;
    }

    /** Extra intent rules delivered online; the common config carries none, so there are none. */
    public static Optional<StringBuilder> getIntentRuleExtension() {
        return Optional.empty();
    }

    private static AliasConfig get(String packageName) {
        preload();
        return TextUtils.isEmpty(packageName) ? null : CONFIGS.get(packageName);
    }

    private static void fill(List<AliasConfig> list) {
        CONFIGS.clear();
        if (list == null) {
            return;
        }
        for (AliasConfig config : list) {
            if (config != null && !TextUtils.isEmpty(config.getAppPackage())) {
                CONFIGS.put(config.getAppPackage(), config);
            }
        }
    }
}
