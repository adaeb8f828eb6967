package unnamed;

import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.SuggPageConfig;
import com.huawei.search.model.server.TypeSwitch;

import com.huawei.search.model.server.DomainSuggPageConfig;
import com.huawei.search.model.server.SuggCardInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the suggestion page configs of the common config answer, and asks for them again by the
 * stored version.
 */
public final class SuggPageConfigManager {
    private static final String SP_FILE = "SuggPageConfig";

    /** Config type of the suggestion page configs in the common config request (numbered here). */
    private static final int TYPE = 24;

    private SuggPageConfigManager() {
    }

    public static TypeSwitch createTypeSwitch() {
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(TYPE);
        typeSwitch.setVersion(SharedPrefsUtil.getString(SP_FILE, "version", "1"));
        return typeSwitch;
    }

    /**
     * An answer without configs leaves the stored ones. The version is the highest versionType of
     * the configs.
     */
    public static void saveConfig(CommonConfigRsp rsp) {
        List<SuggPageConfig> configs = rsp == null ? null : rsp.getSuggPageConfig();
        if (CollectionUtils2.isEmpty2(configs)) {
            return;
        }
        int version = configs.stream().mapToInt(SuggPageConfig::getVersionType).max().orElse(1);
        SharedPrefsUtil.putString(SP_FILE, "config", JsonUtil.toJson(configs));
        SharedPrefsUtil.putString(SP_FILE, "version", String.valueOf(version));
    }

    private static final String[] TYPE_KEYS = {"app", "onlineApp", "contacts", "mms", "sugg", "more"};
    private static final int[] TYPE_COUNTS = {4, 2, 3, 3, 5, 1};
    private static final String[] CATEGORY_KEYS =
        {"document", "setting", "email", "calendar", "notepad", "phtotos", "music", "video"};

    /**
     * Section name to most cards shown, in display order: the card types (isType) or the content
     * categories. The stored config of pageType overrides the counts by position, from its local
     * rules (mode 0) or its cloud rules (other modes).
     */
    public static Map<String, Integer> createCountMap(boolean isType, int pageType, int mode) {
        String[] keys = isType ? TYPE_KEYS : CATEGORY_KEYS;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            counts.put(keys[i], isType ? TYPE_COUNTS[i] : 3);
        }
        List<SuggPageConfig> configs = JsonUtil.fromJson(SharedPrefsUtil.getString(SP_FILE, "config", ""),
            List.class, SuggPageConfig.class);
        for (SuggPageConfig config : configs == null ? new ArrayList<SuggPageConfig>() : configs) {
            for (DomainSuggPageConfig domain : config.getDomainSuggPageConfig() == null
                    ? new ArrayList<DomainSuggPageConfig>() : config.getDomainSuggPageConfig()) {
                List<SuggCardInfo> infos = mode == 0 ? domain.localSuggCardInfos : domain.matchSuggCardInfos;
                if (domain.pageType != pageType || infos == null) {
                    continue;
                }
                for (int i = 0; i < infos.size() && i < keys.length; i++) {
                    counts.put(keys[i], infos.get(i).getDisplayNumber());
                }
            }
        }
        return counts;
    }
}
