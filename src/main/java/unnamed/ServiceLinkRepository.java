package unnamed;

import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.SEADHubAppInfo;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.search.model.suggestion.AppSuggestionData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Service-link ads (SEAD) for the apps of a query, matched to app suggestions by package. No ad
 * is served in this build, so a query has no service-link ads.
 */
public final class ServiceLinkRepository {
    private ServiceLinkRepository() {
    }

    public static List<SEADInfo> getServiceLinkList(String query) {
        return new ArrayList<>(0);
    }

    /** Package of the first app an ad names, or null. */
    static String getPackageName(SEADInfo info) {
        List<SEADHubAppInfo> apps = info == null ? null : info.getAppInfoList();
        if (CollectionUtils2.isEmpty2(apps) || apps.get(0) == null) {
            return null;
        }
        return apps.get(0).getPackagename();
    }

    public static List<String> getPackageNames(List<SEADInfo> infos) {
        List<String> names = new ArrayList<>(infos.size());
        for (SEADInfo info : infos) {
            String name = getPackageName(info);
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    public static SEADInfo findSeadInfo(String packageName, List<SEADInfo> infos) {
        for (SEADInfo info : infos) {
            if (Objects.equals(packageName, getPackageName(info))) {
                return info;
            }
        }
        return null;
    }

    public static boolean isSeadInfoMatch(AppSuggestionData suggestion, SEADInfo info) {
        return suggestion != null && Objects.equals(suggestion.getPackageName(), getPackageName(info));
    }
}
