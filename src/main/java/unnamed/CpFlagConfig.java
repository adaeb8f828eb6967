package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.model.server.HotResult;
import com.huawei.search.model.server.HotSearchTab;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Cp flags of the hot word tabs. Tabs whose cp flag is in the SEAD set get SEAD exposure reports
 * and their view-more words appended as SEAD words; no flag is configured on this build.
 */
public class CpFlagConfig {
    private static final Set<String> SEAD_CP_FLAGS = new HashSet<>();
    private static final CpFlagConfig INSTANCE = new CpFlagConfig();
    private final Map<String, String> cpFlagApps = new HashMap<>();

    public static Set<String> getSeadCpFlags() {
        return SEAD_CP_FLAGS;
    }

    public static CpFlagConfig getInstance() {
        return INSTANCE;
    }

    /** Cp flag by package of the locally configured cp apps (none on this build). */
    public Map<String, String> loadCpFlagApps(Context context) {
        return new HashMap<>(cpFlagApps);
    }

    /** A tab without a cp flag takes the one configured for its package. */
    public static void mergeCpFlags(HotResult hotResult, Map<String, String> flagsByPackage) {
        if (hotResult == null || hotResult.getHotSearchTabs() == null || flagsByPackage.isEmpty()) {
            return;
        }
        for (HotSearchTab tab : hotResult.getHotSearchTabs()) {
            if (tab != null && TextUtils.isEmpty(tab.getCpFlag()) && flagsByPackage.containsKey(tab.getPkgName())) {
                tab.setCpFlag(flagsByPackage.get(tab.getPkgName()));
            }
        }
    }
}
