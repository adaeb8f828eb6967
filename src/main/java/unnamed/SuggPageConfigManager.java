package unnamed;

import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.SuggPageConfig;
import com.huawei.search.model.server.TypeSwitch;

import java.util.List;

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
}
