/*
 * Keeps process-wide suggestion state in static fields. Hot suggestions are held as a map and
 * synonym suggestions as one flattened list, both parsed from JSON stored in shared preferences. A
 * current suggestion item is also held and used to build a suffix string. init loads both
 * dictionaries. Each setter runs only when parsing yields a value, so unreadable JSON leaves the
 * previous collections in place. The initialized flag changes only through setInitialized.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.huawei.search.model.server.PredictHotSuggested;
import com.huawei.search.model.server.PredictSynSuggested;
import com.huawei.search.shortvideo.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PredictSuggestedMapping {
    public static SuggestionItem mappingProvider;
    public static boolean initialized;
    public static Map<String, List<PredictHotSuggested>> hotSuggestMap = new HashMap<>();
    public static List<PredictSynSuggested> synSuggestList = new ArrayList<>();

    static {
        initialized = false;
    }

    /**
     * Returns "" unless the keyboard is shown, the current page type is 1 and a mapping item is
     * set. Otherwise it joins the extracted suffix and one of two string resources with "-". The
     * resource is chosen by whether a package named by the item's title is installed.
     */
    public static String buildSuffix(Context context, String keyword) {
        String suffix = "";
        if (null == context) {
            return suffix;
        }

        if (KeyboardUtil.isKeyboardShown() && CategoryUtils.getCurrentPageType() == 1
                && getMappingProvider() != null) {
            String bestSuggestion = extractSuffix(keyword, getMappingProvider().getKeyword());
            boolean packageMatch = PackageUtil.isPackageInstalled(getMappingProvider().getTitle());
            String label = packageMatch ? context.getString(2131821538)
                    : context.getString(2131821537);
            suffix = bestSuggestion + "-" + label;
        }

        return suffix;
    }

    public static String extractSuffix(String keyword, String suggestion) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(suggestion)) {
            return "";
        } else if (suggestion.toLowerCase(Locale.ENGLISH).startsWith(keyword.toLowerCase(Locale.ENGLISH))) {
            return suggestion.substring(keyword.length(), suggestion.length());
        } else {
            // Without a prefix match, the suggestion comes back with a leading "-". Example: "map"
            // and "City Maps" give "-City Maps".
            return suggestion.equalsIgnoreCase(keyword) ? suggestion : "-" + suggestion;
        }
    }

    public static void loadHotSuggestions() {
        String hotSuggestJson = SharedPrefsUtil.getString("com.huawei.search", "appSuggHotDict", "");
        GsonUtil.fromJsonWithToken(hotSuggestJson, new TypeToken<HashMap<String,
                List<PredictHotSuggested>>>() {})
                .ifPresent(PredictSuggestedMapping::setHotSuggestions);
    }

    public static void setMappingProvider(SuggestionItem suggestion) {
        mappingProvider = suggestion;
    }

    public static void setSynSuggestions(List<PredictSynSuggested> synSuggestions) {
        synSuggestList = synSuggestions;
    }

    public static void setHotSuggestions(Map<String, List<PredictHotSuggested>> hotSuggestions) {
        hotSuggestMap = hotSuggestions;
    }

    public static void setInitialized(boolean ifInitialized) {
        initialized = ifInitialized;
    }

    public static void loadSynSuggestions() {
        String synSuggestJson = SharedPrefsUtil.getString("com.huawei.search", "appSuggSynDict", "");
        GsonUtil.fromJsonWithToken(synSuggestJson, new TypeToken<HashMap<String,
                List<PredictSynSuggested>>>() {}).ifPresent(map -> {
            List<PredictSynSuggested> suggestions = new ArrayList<>();
            map.forEach((k, v) -> {
                // Every list in the map is appended in the map's iteration order, and the grouping
                // keys are dropped.
                suggestions.addAll((Collection) v);
            });
            setSynSuggestions(suggestions);
        });
    }

    public static Map<String, List<PredictHotSuggested>> getHotSuggestions() {
        return hotSuggestMap;
    }

    public static List<PredictSynSuggested> getSynSuggestions() {
        return synSuggestList;
    }

    public static SuggestionItem getMappingProvider() {
        return mappingProvider;
    }

    public static void init() {
        HiSearchLog.logInfo("PredictSuggestedMappingUtil", "init predict data");
        loadHotSuggestions();
        loadSynSuggestions();
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
