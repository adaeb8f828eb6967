/*
 * Stores server-supplied force-refresh timestamps in one shared-preferences file, keyed by a
 * per-feature prefix plus an id. Later calls compare a new timestamp against the stored one to
 * decide whether a refresh is due. The class also saves a trigger interval and converts a level to
 * a bit mask.
 */
package unnamed;

import com.huawei.search.model.server.TypeSwitch;

import java.util.List;
import java.util.Map;

public class RefreshTimeUtil {
    private static final String SP_FORCE_REFRESH_TIME_FILE_NAME = "force_refresh_time";

    private static final String COMMON_CONFIG_REFRESH_TIME_KEY_PREFIX = "common_config_force_refresh_time_key";

    private static final String HOT_WORDS_REFRESH_TIME_KEY_PREFIX = "hot_words_force_refresh_time_key";

    public static int levelToMask(int value) {
        // Shifts one left by four minus the level; for example, level 1 gives 8 and level 4 gives
        // 1.
        return 1 << (4 - value);
    }

    public static void saveChangeLogTriggerInterval(Integer value) {
        // Unboxing throws on a null value.
        int interval = value.intValue();
        SharedPrefsUtil.putInt(SP_FORCE_REFRESH_TIME_FILE_NAME, "config_chang_log_trigger_interval", interval);
    }

    public static void saveHotWordsRefreshTime(Map<String, Long> map, String key) {
        if (CollectionUtils2.isEmpty(map) || !map.containsKey(key)) {
            return;
        }
        // Absent or null values are skipped, leaving any stored time unchanged.
        Long refreshTime = map.getOrDefault(key, null);
        if (refreshTime == null) {
            return;
        }
        SharedPrefsUtil.putLong(SP_FORCE_REFRESH_TIME_FILE_NAME, HOT_WORDS_REFRESH_TIME_KEY_PREFIX + key, refreshTime.longValue());
    }

    public static void saveCommonConfigRefreshTimes(Map<String, Long> map, List<TypeSwitch> list) {
        if (CollectionUtils2.isEmpty(map) || CollectionUtils2.isEmpty(list)) {
            return;
        }
        for (TypeSwitch typeSwitch : list) {
            if (typeSwitch == null) {
                continue;
            }
            // Each switch's type, as text, is both the lookup key in map and the suffix of the
            // stored key; null switches and missing times are skipped.
            String typeKey = String.valueOf(typeSwitch.getType());
            Long refreshTime = map.getOrDefault(typeKey, null);
            if (refreshTime == null) {
                continue;
            }
            SharedPrefsUtil.putLong(SP_FORCE_REFRESH_TIME_FILE_NAME, COMMON_CONFIG_REFRESH_TIME_KEY_PREFIX + typeKey, refreshTime.longValue());
        }
    }

    public static boolean isRefreshNeeded(String expectedMethod, String method, String key, long refreshTime) {
        int methodIndex = -1;
        if (!expectedMethod.equals(method)) {
            return false;
        }
        // A hash check precedes each string comparison. Names other than the two handled ones end
        // with methodIndex -1 and return false.
        int hashCode = method.hashCode();
        if (hashCode != 1282133891) {
            if (hashCode == 1779989458 && method.equals("getHotWords")) {
                methodIndex = 0;
            }
        } else if (method.equals("getCommonConfig")) {
            methodIndex = 1;
        }
        // Index 0 compares against the hot-words store and index 1 against the common-config
        // store. With nothing stored, the default 0 means any positive refreshTime triggers a
        // refresh.
        if (methodIndex != 0) {
            if (methodIndex == 1 && refreshTime > SharedPrefsUtil.getLong(SP_FORCE_REFRESH_TIME_FILE_NAME, COMMON_CONFIG_REFRESH_TIME_KEY_PREFIX + key, 0L)) {
                return true;
            }
        } else if (refreshTime > SharedPrefsUtil.getLong(SP_FORCE_REFRESH_TIME_FILE_NAME, HOT_WORDS_REFRESH_TIME_KEY_PREFIX + key, 0L)) {
            return true;
        }
        return false;
    }
}
