package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.LocalSearchCardsEntity;
import com.huawei.search.model.server.TypeSwitch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Server rules for local results (CommonConfigRsp.localSearchCards), one entry per version type
 * (0: web results shown, 1: web hidden), kept in shared preferences. With no saved rules the
 * built-in behaviour applies: rules unused, cloud app search closed, local config allowed.
 */
public final class SearchConfigRules {
    private static final String FILE = "SearchConfigRules";
    private static final String KEY_CARDS = "localSearchCards";
    private static volatile int webHidden;

    private SearchConfigRules() {
    }

    public static void setWebHidden(int hidden) {
        webHidden = hidden;
    }

    /** The version type sent with search requests: the current web-hidden state. */
    public static int getVersionType() {
        return webHidden;
    }

    public static void saveConfigRules(CommonConfigRsp rsp) {
        List<LocalSearchCardsEntity> cards = rsp == null ? null : rsp.getLocalSearchCards();
        if (cards != null) {
            SharedPrefsUtil.putString(FILE, KEY_CARDS, JsonUtil.toJson(cards));
        }
    }

    /** No switch is requested: the rules arrive with the general config response. */
    public static TypeSwitch createLocalCardSwitch() {
        return null;
    }

    static LocalSearchCardsEntity getRules(int versionType) {
        String json = SharedPrefsUtil.getString(FILE, KEY_CARDS, "");
        List<LocalSearchCardsEntity> list = TextUtils.isEmpty(json) ? null
                : JsonUtil.fromJson(json, List.class, LocalSearchCardsEntity.class);
        if (list != null) {
            for (LocalSearchCardsEntity entity : list) {
                if (entity != null && entity.getVersionType() == versionType) {
                    return entity;
                }
            }
        }
        return null;
    }

    public static boolean isUseConfigRules(int versionType) {
        return getRules(versionType) != null;
    }

    /** Local cards that the rules show first; the saved card entries name no packages. */
    public static List<String> getFilterList(int versionType) {
        return new ArrayList<>(10);
    }

    /** Default shown count per card type; the saved card entries name no card types, so none. */
    public static Map<String, Integer> getDefaultCounts(int versionType) {
        return null;
    }

    public static boolean shouldMergeResults(int versionType) {
        LocalSearchCardsEntity rules = getRules(versionType);
        return rules != null && !CollectionUtil.isEmpty(rules.getLocalSearchCardInfos());
    }

    public static List<String> getCategoryNames(int category) {
        return new ArrayList<>(10);
    }

    public static boolean isCloudOpen(int flag, String packageName) {
        return isUseConfigRules(flag);
    }

    public static boolean isAllowed(int flag, String packageName) {
        return isUseConfigRules(flag);
    }

    public static boolean isRestricted(int flag) {
        return false;
    }

    public static boolean isLocalConfigDisabled(int flag) {
        return false;
    }
}
