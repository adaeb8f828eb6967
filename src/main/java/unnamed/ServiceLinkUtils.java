package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.search.model.server.AliasConfig;
import com.huawei.search.model.server.AliasConfigRes;
import com.huawei.search.model.server.AliasDisplayName;
import com.huawei.search.model.server.AppServiceLink;
import com.huawei.search.model.server.ServiceLink;
import com.huawei.search.model.server.ServiceLinkRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App alias and service-link configuration from the common-config response: saved to preferences,
 * loaded into memory, and looked up by package name.
 */
public class ServiceLinkUtils {
    private static final String SP = "ServiceLinkConfig";
    private static final Gson GSON = new Gson();
    private static volatile Map<String, AliasConfig> aliasMap = Collections.emptyMap();
    private static volatile Map<String, List<ServiceLink>> serviceLinkMap = Collections.emptyMap();
    private static volatile Map<String, List<ServiceLink>> globalServiceLinkMap = Collections.emptyMap();

    public static void save(AliasConfigRes aliasConfigRes, ServiceLinkRes serviceLinkRes) {
        if (aliasConfigRes != null) {
            SharedPrefsUtil.putString(SP, "alias", GSON.toJson(aliasConfigRes.getSettingsAliasConfigs()));
            SharedPrefsUtil.putString(SP, "aliasVersion", aliasConfigRes.getVersion());
        }
        if (serviceLinkRes != null) {
            SharedPrefsUtil.putString(SP, "links", GSON.toJson(serviceLinkRes.getAppServiceLink()));
            SharedPrefsUtil.putString(SP, "linkVersion", serviceLinkRes.getVersion());
        }
        loadAliasConfig();
        loadServiceLinks();
    }

    public static String getServiceLinkVersion() {
        return SharedPrefsUtil.getString(SP, "linkVersion", "0");
    }

    public static void loadAliasConfig() {
        List<AliasConfig> configs = GSON.fromJson(SharedPrefsUtil.getString(SP, "alias", "[]"),
            new TypeToken<List<AliasConfig>>() { }.getType());
        Map<String, AliasConfig> aliases = new HashMap<>();
        Map<String, List<ServiceLink>> links = new HashMap<>();
        for (AliasConfig config : configs == null ? Collections.<AliasConfig>emptyList() : configs) {
            if (config != null && config.getAppPackage() != null) {
                aliases.put(config.getAppPackage(), config);
                if (config.getServiceLinks() != null) {
                    links.put(config.getAppPackage(), config.getServiceLinks());
                }
            }
        }
        aliasMap = aliases;
        serviceLinkMap = links;
    }

    public static void loadServiceLinks() {
        List<AppServiceLink> appLinks = GSON.fromJson(SharedPrefsUtil.getString(SP, "links", "[]"),
            new TypeToken<List<AppServiceLink>>() { }.getType());
        Map<String, List<ServiceLink>> links = new HashMap<>();
        for (AppServiceLink appLink : appLinks == null ? Collections.<AppServiceLink>emptyList() : appLinks) {
            if (appLink != null && appLink.getAppPackage() != null && appLink.getServiceLinks() != null) {
                links.put(appLink.getAppPackage(), appLink.getServiceLinks());
            }
        }
        globalServiceLinkMap = links;
    }

    /** Fills the in-memory maps before the first search. */
    public static void loadUninstallInfo() {
        loadAliasConfig();
    }

    public static void loadUninstallInfoCache() {
        loadServiceLinks();
    }

    public static void clearAliasConfig() {
        SharedPrefsUtil.clearPreferences(SP);
        reset();
    }

    public static void reset() {
        aliasMap = Collections.emptyMap();
        serviceLinkMap = Collections.emptyMap();
        globalServiceLinkMap = Collections.emptyMap();
    }

    public static Map<String, List<ServiceLink>> getServiceLinkMap() {
        return serviceLinkMap;
    }

    public static Map<String, List<ServiceLink>> getGlobalServiceLinkMap() {
        return globalServiceLinkMap;
    }

    public static Map<String, List<ServiceLink>> getFallbackServiceLinkMap() {
        return globalServiceLinkMap;
    }

    /** Keeps the links whose minimum version the installed app meets. */
    public static List<ServiceLink> filterServiceLinks(List<ServiceLink> links, String packageName) {
        List<ServiceLink> result = new ArrayList<>();
        if (links == null) {
            return result;
        }
        for (ServiceLink link : links) {
            if (link != null && (TextUtils.isEmpty(link.getMiniVersion())
                || AppInstallUtil.compareVersion(packageName, link.getMiniVersion()) >= 0)) {
                result.add(link);
            }
        }
        return result;
    }

    public static List<ServiceLink> buildServiceLinks(List<ServiceLink> links, String packageName) {
        return filterServiceLinks(links, packageName);
    }

    /** Display name configured for the language, or null. */
    public static String getAppName(String packageName, String language) {
        AliasConfig config = aliasMap.get(packageName);
        if (config == null || config.getDisplayNames() == null) {
            return null;
        }
        for (AliasDisplayName name : config.getDisplayNames()) {
            if (name != null && TextUtils.equals(name.getQuery(), language)) {
                return name.getNewName();
            }
        }
        return null;
    }

    public static String getAppLabel(String packageName, String region) {
        return getAliasName(packageName, region);
    }

    public static boolean isAliasConfigEmpty() {
        return aliasMap.isEmpty();
    }

    public static String getAliasName(String packageName, String region) {
        AliasConfig config = aliasMap.get(packageName);
        return config == null ? null : config.getName();
    }
}
