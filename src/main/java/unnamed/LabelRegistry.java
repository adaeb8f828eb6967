/*
 * Keeps two label lists, shown and hidden, in one preferences file as single newline-joined
 * strings, and reads each back into a new mutable list; a shared instance also holds a map from
 * label key to text resource.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The personalized recommendation labels the user shows and hides, and each label's text
 * resource.
 */
public class LabelRegistry {
    private static final String SP = "personalize_labels";
    private static final String KEY_SELECTED = "selected";
    private static final String KEY_UNSELECTED = "unselected";
    /**
     * Joining ["news", "sports"] stores "news\nsports"; a label that itself holds a newline comes
     * back split in two.
     */
    private static final String SEPARATOR = "\n";
    private static final LabelRegistry INSTANCE = new LabelRegistry();

    private final Map<String, Integer> labelMap = new HashMap<>();

    public static LabelRegistry getInstance() {
        return INSTANCE;
    }

    /** Label key to its text resource. */
    public Map<String, Integer> getLabelMap() {
        return labelMap;
    }

    public static void saveLabels(List<String> selected, List<String> unselected) {
        SharedPrefsUtil.putString(SP, KEY_SELECTED, TextUtils.join(SEPARATOR, selected));
        SharedPrefsUtil.putString(SP, KEY_UNSELECTED, TextUtils.join(SEPARATOR, unselected));
    }

    private static List<String> load(String key) {
        String saved = SharedPrefsUtil.getString(SP, key, "");
        // An empty or missing value gives an empty list; split also drops trailing empty labels,
        // so ["a", ""] reads back as ["a"].
        return TextUtils.isEmpty(saved) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split(SEPARATOR)));
    }

    public static List<String> loadSelectedLabels(Context context) {
        return load(KEY_SELECTED);
    }

    public static List<String> loadUnselectedLabels(Context context) {
        return load(KEY_UNSELECTED);
    }
}
